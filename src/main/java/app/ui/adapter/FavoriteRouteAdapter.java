/*
 * Binds each favorite bus route into a list row showing its name, a fixed collect label on the
 * button, and a direction line built from a bound-for prefix plus the end station; the button is
 * registered for child clicks so the host screen's child click listener receives its taps.
 */
package app.ui.adapter;

import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

public final class FavoriteRouteAdapter extends BaseQuickAdapter<BusRoute, BaseViewHolder> {


    public FavoriteRouteAdapter() {
        super(LayoutIds.route_line_item, null);
        this.addChildClickViewIds(IdRes.route_line_item_btn_cancel_collect);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull BusRoute busRoute) {
        holder.setText(IdRes.route_line_item_tv_name, busRoute.getRouteName());
        holder.setText(IdRes.route_line_item_btn_cancel_collect, StringResourceIds.msg_collect);
        String direction = getContext().getString(StringResourceIds.msg_boundFor) + busRoute.getEndStationName();
        holder.setText(IdRes.route_line_item_tv_direction, direction);
        // Screen readers announce the route name, then the direction, separated by a comma.
        holder.itemView.setContentDescription(busRoute.getRouteName() + "," + direction);
    }
}
