/*
 * Renders the stations of one line as a vertical track, numbering each row from one, hiding the
 * connector above the first row and below the last, and marking the row whose station matches the
 * current station or the chosen topic station. Binding records the current station's row in
 * curStationPosition, while setTopic stores the topic id and position and asks for the old and new
 * rows to be rebound so only those two change.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralretor.gz.framework.ui.models.UiLine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class LineStationAdapter extends BaseQuickAdapter<UiLine, BaseViewHolder> {

    /**
     * Station id compared against each row's station during binding; it stays null until setTopic
     * is called, so before then no row with a non-null id is marked as topic.
     */
    public String topicId;

    /**
     * -1 means no topic row has been set yet; setTopic only refreshes the old row when this is
     * above -1.
     */
    public int topicPosition = -1;

    public int curStationPosition = -1;

    public LineStationAdapter() {
        super(LayoutIds.line_item, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull UiLine uiLine) {
        StringBuilder sb = new StringBuilder();
        // Position and name are joined with no separator, so row index 0 with station name X shows
        // 1X.
        holder.setText(IdRes.line_item_tv_station_name, (holder.getLayoutPosition()+1)+uiLine.getStation().getRouteStationName());
        if (holder.getLayoutPosition() == 0) {
            holder.getView(IdRes.line_item_view_start).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(IdRes.line_item_view_start).setVisibility(View.VISIBLE);
        }
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.getView(IdRes.line_item_view_end).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(IdRes.line_item_view_end).setVisibility(View.VISIBLE);
        }
        // The current station takes priority: a station that is both current and topic shows only
        // the current marker and label.
        if (Intrinsics.areEqual(uiLine.getStation().getStationID(), uiLine.getCurStationID())) {
            holder.getView(IdRes.line_item_iv_point_topic).setVisibility(View.VISIBLE);
            holder.setText(IdRes.line_item_tv_station_cur, StringResourceIds.msg_cur_station2);
            holder.getView(IdRes.line_item_tv_station_cur).setVisibility(View.VISIBLE);
            holder.getView(IdRes.line_item_iv_point).setVisibility(View.GONE);
            sb.append(getContext().getString(StringResourceIds.msg_cur_station2));
            curStationPosition = holder.getLayoutPosition();
        } else {
            holder.getView(IdRes.line_item_iv_point_topic).setVisibility(View.GONE);
            holder.getView(IdRes.line_item_tv_station_cur).setVisibility(View.GONE);
            holder.getView(IdRes.line_item_iv_point).setVisibility(View.VISIBLE);
            if (Intrinsics.areEqual(uiLine.getStation().getStationID(), topicId)) {
                holder.setText(IdRes.line_item_tv_station_cur, StringResourceIds.msg_topic_station);
                holder.setVisible(IdRes.line_item_tv_station_cur, true);
                sb.append(getContext().getString(StringResourceIds.msg_topic_station));
            } else {
                holder.setVisible(IdRes.line_item_tv_station_cur, false);
            }
        }
        // The label, if any, comes first and the station name follows, giving the text announced
        // for accessibility.
        holder.itemView.setContentDescription(sb.append(uiLine.getStation().getRouteStationName()).toString());
        // Resetting it on every bind keeps a recycled view from keeping an
        // earlier height.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    // Refreshes the previously marked row and the newly marked one.
    public final void setTopic(@NotNull String topicId, int topicPosition) {
        this.topicId = topicId;
        // The old row is refreshed before topicPosition is overwritten; otherwise its index would
        // be lost and its topic label would stay on screen.
        if (this.topicPosition > -1) {
            notifyItemChanged(this.topicPosition);
        }
        notifyItemChanged(topicPosition);
        this.topicPosition = topicPosition;
        if (curStationPosition > -1) {
        }

    }

}
