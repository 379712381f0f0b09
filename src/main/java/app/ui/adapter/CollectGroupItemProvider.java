/*
 * List adapter for collect groups shown in bus_collcet_item2 rows. It marks the row at
 * selectedPosition with a visible icon and reports the same checked state to accessibility
 * services through VoiceOverHelper.
 */
package app.ui.adapter;

import android.view.View;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.accessibility.VoiceOverHelper;

import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectGroupItemProvider extends BaseQuickAdapter<CollectGroupBean, BaseViewHolder> {
    /**
     * Not set in the constructor, so it starts at 0 and the first row shows as selected until the
     * owner changes it.
     */
    public int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, CollectGroupBean group) {
        if(group != null) {
            helper.setText(IdRes.bus_collect_item_tv2, group.getGroupName());
            // The layout position is compared here, so when selectedPosition changes, the rows
            // must be bound again for the mark to move.
            helper.setVisible(IdRes.bus_collect_item_iv2, this.selectedPosition == helper.getLayoutPosition());
            View view = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            boolean isSelected = this.selectedPosition == helper.getLayoutPosition();
            // mask 24: the last two arguments take their default values
            VoiceOverHelper.utils.announceChecked(view, group.getGroupName(), isSelected, false, null);
        } else {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        }
    }

    public CollectGroupItemProvider() {
        super(LayoutIds.bus_collcet_item2);
    }
}
