/*
 * List adapter that binds each UiRoute into a bus_line_item row with the route name, the
 * destination, the distance to the nearest bus and a status line. It then joins those texts into
 * the row's content description. The status comes from a fixed order of checks on the route's
 * recent bus, running from still loading to a formatted stop value.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

import com.ralretor.gz.framework.ui.models.UiRoute;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BusLineProvider extends BaseQuickAdapter<UiRoute, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, UiRoute route) {
        // A null item throws at once, in the same form as a Kotlin non-null parameter check.
        if(route == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        } else {
            helper.setText(IdRes.bus_line_tv_name, TextUtils.isEmpty(route.getRoute().getRouteName())?"":route.getRoute().getRouteName());
            // An empty end station leaves the detail text blank instead of showing the bound-for
            // prefix on its own.
            String detailText = TextUtils.isEmpty(route.getRoute().getEndStationName())?"":getContext().getString(StringResourceIds.msg_boundFor)+ route.getRoute().getEndStationName();
            helper.setText(IdRes.bus_line_tv_detail, detailText);
            TextView distanceView = (TextView)helper.getView(IdRes.bus_line_distance);
            String distanceText;
            // The distance is shown only when a recent bus exists and its distance is not zero or
            // negative. Otherwise the view is hidden and distanceText stays empty for the
            // description.
            if(route.getRecentBus() != null && !(route.getRecentBus().getDistance() <= 0)) {
                String distanceFormat = getContext().getString(StringResourceIds.busstation_distance);
                Intrinsics.checkExpressionValueIsNotNull(distanceFormat, "context.getString(R.string.busstation_distance)");
                Object[] distanceArgs = new Object[]{Double.valueOf(route.getRecentBus().getDistance())};
                distanceText = String.format(distanceFormat, Arrays.copyOf(distanceArgs, 1));
                Intrinsics.checkExpressionValueIsNotNull(distanceText, "java.lang.String.format(format, *args)");
                distanceView.setText(distanceText);
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
                distanceText = "";
            }


            // The checks run in this order: no recent bus gives bus_loading_msg, the "empty_data"
            // bus code gives bus_empty_msg, and adType -1 gives bus_outbound. busStop is examined
            // only when none of these match.
            if(route.getRecentBus() == null ) {
                helper.setText(IdRes.bus_line_status, StringResourceIds.bus_loading_msg);
            } else if(Intrinsics.areEqual("empty_data", route.getRecentBus().getBusCode())) {
                helper.setText(IdRes.bus_line_status, StringResourceIds.bus_empty_msg);
            } else if(route.getRecentBus().getAdType() == -1) {
                helper.setText(IdRes.bus_line_status, StringResourceIds.bus_outbound);
            } else {
                // busStop -1 selects bus_didNotStart and 0 selects bus_isArriving; any other value
                // is formatted into bus_num, so 3 fills its placeholder with 3.
                switch(route.getRecentBus().getBusStop()) {
                    case -1:
                        helper.setText(IdRes.bus_line_status, StringResourceIds.bus_didNotStart);
                        break;
                    case 0:
                        helper.setText(IdRes.bus_line_status, StringResourceIds.bus_isArriving);
                        break;
                    default:
                        String stopText = getContext().getString(StringResourceIds.bus_num);
                        Intrinsics.checkExpressionValueIsNotNull(stopText, "context.getString(R.string.bus_num)");
                        Object[] stopArgs = new Object[]{route.getRecentBus().getBusStop()};
                        stopText = String.format(stopText, Arrays.copyOf(stopArgs, 1));
                        Intrinsics.checkExpressionValueIsNotNull(stopText, "java.lang.String.format(format, *args)");
                        helper.setText(IdRes.bus_line_status, stopText);
                }
            }

            View itemView = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            // The status text is read back from its view, so this line must stay after the status
            // branch. A hidden distance leaves the last field empty.
            itemView.setContentDescription((new StringBuilder()).append(route.getRoute().getRouteName()).append(',').append(detailText).append(',').append(((TextView) helper.getView(IdRes.bus_line_status)).getText()).append(',').append(distanceText).toString());
        }
    }

    public BusLineProvider() {
        super(LayoutIds.bus_line_item);
    }
}
