/*
 * Fills each waiting-route row with the route name, its direction, the nearest waiting station and
 * the next bus's status. It builds an accessibility description by appending to the row's
 * description in the same order the texts appear. Rows without a usable station end early with a
 * placeholder status.
 */
package app.ui.adapter;

import com.ralretor.gz.framework.ui.models.UiRoute;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

public final class WaitingRouteAdapter extends BaseQuickAdapter<UiRoute, BaseViewHolder> {

    public WaitingRouteAdapter() {
        super(LayoutIds.waiting_route_item, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull UiRoute uiRoute) {
        holder.setText(IdRes.waiting_route_item_tv_route_name, uiRoute.getRoute().getRouteName());
        String direction = getContext().getString(StringResourceIds.msg_boundFor) + uiRoute.getRoute().getEndStationName();
        holder.setText(IdRes.waiting_route_item_tv_route_direction, direction);
        holder.itemView.setContentDescription(uiRoute.getRoute().getRouteName() + "," + direction);
        String station;
        // A missing station or one with status 2 shows the empty-station text and "..."; the early
        // return skips the bus part, so no bus status is shown.
        if (uiRoute.getRecentStation() == null || uiRoute.getRecentStation().getStatus() == 2) {
            holder.setText(IdRes.waiting_route_item_tv_station_name, holder.itemView.getContext().getString(StringResourceIds.msg_empty_station));
            holder.setText(IdRes.waiting_route_item_tv_route_status, "...");
            holder.itemView.setContentDescription(holder.itemView.getContentDescription().toString() + "," + holder.itemView.getContext().getString(StringResourceIds.msg_empty_station));
            return;
        }
        holder.setText(IdRes.waiting_route_item_tv_station_name, holder.itemView.getContext().getString(StringResourceIds.msg_waiting_station) + uiRoute.getRecentStation().getRouteStation().getRouteStationName());
        station = holder.itemView.getContext().getString(StringResourceIds.msg_waiting_station) + uiRoute.getRecentStation().getRouteStation().getRouteStationName();
        String busStatus;
        if (uiRoute.getRecentBus() != null) {
            // A stop count of 0 reads as arrived; any other count is placed between the next-bus
            // and station labels, so 3 becomes next-bus label, 3, station label.
            if (uiRoute.getRecentBus().getBusStop() == 0) {
                busStatus = holder.itemView.getContext().getString(StringResourceIds.msg_next_bus) + holder.itemView.getContext().getString(StringResourceIds.msg_bus_status_hasArrived);
            } else {
                busStatus = holder.itemView.getContext().getString(StringResourceIds.msg_next_bus) + uiRoute.getRecentBus().getBusStop() + holder.itemView.getContext().getString(StringResourceIds.msg_station);
            }
        } else {
            // No recent bus at all gives the not-started text, without the next-bus prefix.
            busStatus = holder.itemView.getContext().getString(StringResourceIds.msg_bus_status_didNotStart);

        }
        holder.setText(IdRes.waiting_route_item_tv_route_status, busStatus);
        String des = station + busStatus;
        // Appends after the route part set above, so the final description is name, direction,
        // then station and status joined without a separator.
        holder.itemView.setContentDescription(holder.itemView.getContentDescription().toString() + "," + des);

    }
}
