/*
 * List adapter for collect groups in bus_collcet_item rows, where waitMode decides whether each
 * row shows the wait-all button and which text it carries. Selection state is reported to
 * accessibility services through VoiceOverHelper.
 */
package app.ui.adapter;

import android.view.View;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import app.accessibility.VoiceOverHelper;

import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectGroupProvider extends BaseQuickAdapter<CollectGroupBean, BaseViewHolder> {
    public int selectedPosition;
    /**
     * Mode -1 hides the button and registers no child click. Mode 0 shows it on every row with the
     * layout's own text. Mode 1 shows it only for groups whose type is above -1, labelled with
     * msg_delete.
     */
    public final int waitMode;
    public Integer[] waitTexts;

    @Override
    protected void convert(BaseViewHolder helper, CollectGroupBean group) {
        if(group != null) {
            // && binds tighter than ||, so the visibility test reads as mode 0, or mode 1 together
            // with a type above -1.
            BaseViewHolder groupHolder = helper.setText(IdRes.bus_collect_tv, group.getGroupName())
                    .setVisible(IdRes.bus_collect_wait_all, this.waitMode == 0 || this.waitMode == 1 && group.getType() > -1);
            if(this.waitMode > 0) {
                groupHolder.setText(IdRes.bus_collect_wait_all, this.waitTexts[this.waitMode].intValue());
            }

            View view = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            boolean isSelected = this.selectedPosition == helper.getLayoutPosition();
            // mask 16: the last argument takes its default value
            VoiceOverHelper.utils.announceChecked(view, group.getGroupName(), isSelected, true, null);
        } else {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        }
    }

    public CollectGroupProvider(int waitMode) {
        super(LayoutIds.bus_collcet_item);
        this.waitMode = waitMode;
        // Starting at -1 means no row reports itself as selected until the owner sets a position.
        this.selectedPosition = -1;
        this.waitTexts = new Integer[]{StringResourceIds.msg_waiting_all, StringResourceIds.msg_delete};
        if(this.waitMode > -1) {
            this.addChildClickViewIds(IdRes.bus_collect_wait_all);
        }

    }
}
