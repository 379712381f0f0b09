package app.ui.adapter;

import android.view.View;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.accessibility.VoiceOverHelper;

import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectGroupItemProvider extends d.d.a.c.a.a {
    /**
     * Defaults to 0, so the first row shows as selected until this is set.
     */
    public int selectedPosition;

    @Override
    public void b(BaseViewHolder helper, Object item) {
        CollectGroupBean groupItem = (CollectGroupBean)item;
        if(groupItem != null) {
            CollectGroupBean group = groupItem;
            helper.setText(IdRes.bus_collect_item_tv2, group.getGroupName());
            // The check icon appears on the selected row only. The same comparison drives the
            // announced state.
            helper.setVisible(IdRes.bus_collect_item_iv2, this.selectedPosition == helper.getLayoutPosition());
            VoiceOverHelper.Utils utils = VoiceOverHelper.utils;
            View view = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            String groupName = group.getGroupName();
            boolean isSelected = this.selectedPosition == helper.getLayoutPosition();
            // mask 24: the last two arguments take their default values
            VoiceOverHelper.Utils.announceCheckedWithDefaults(utils, view, groupName, isSelected, false, null, 24);
        } else {
            Intrinsics.throwParameterIsNullException("item");
            throw null;
        }
    }

    public CollectGroupItemProvider() {
        super(LayoutIds.bus_collcet_item2, null, 2);
    }
}
