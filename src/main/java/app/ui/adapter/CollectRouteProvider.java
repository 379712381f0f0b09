/*
 * List adapter that shows each saved route's name and bound-for destination in a route_line_item
 * row and repeats both in the content description. It registers the row's cancel button so that
 * the adapter's child click listener receives taps on it.
 */
package app.ui.adapter;

import android.view.View;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectRouteProvider extends BaseQuickAdapter<CollectBusRouteBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, CollectBusRouteBean route) {
        if(route == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        } else {
            // Unlike the rows in BusLineProvider, the bound-for prefix is added even when the end
            // station name is empty.
            String direction = getContext().getString(StringResourceIds.msg_boundFor) + route.getEndStationName();
            helper.setText(IdRes.route_line_item_tv_name,route.getRouteName()).setText(IdRes.route_line_item_tv_direction, direction);
            View itemView = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            itemView.setContentDescription(route.getRouteName() + "," + direction);
        }
    }

    public CollectRouteProvider() {
        super(LayoutIds.route_line_item);
        addChildClickViewIds(IdRes.route_line_item_btn_cancel_collect);
    }
}
