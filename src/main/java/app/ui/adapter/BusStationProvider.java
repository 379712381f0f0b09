/*
 * List adapter that binds each StationMerge into a bus_station_item row showing the station name,
 * how many stations it merges and its distance. The formatted texts are joined into the row's
 * content description.
 */
package app.ui.adapter;

import android.view.View;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;

import com.ralretor.gz.framework.data.http.result.beans.StationMerge;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BusStationProvider extends BaseQuickAdapter<StationMerge, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, StationMerge station) {
        // A null item throws immediately, with a Kotlin-style non-null message.
        if(station == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        } else {
            helper.setText(IdRes.busstation_tv_name, station.getStationName());
            String countText = this.getContext().getString(StringResourceIds.busstation_num);
            Intrinsics.checkExpressionValueIsNotNull(countText, "context.getString(R.string.busstation_num)");
            // A null station list and an empty one both count as 0; three merged stations, for
            // example, format busstation_num with 3.
            Object[] formatArgs = new Object[]{station.getStations() != null && !station.getStations().isEmpty()?station.getStations().size():0};
            countText = String.format(countText, Arrays.copyOf(formatArgs, 1));
            Intrinsics.checkExpressionValueIsNotNull(countText, "java.lang.String.format(format, *args)");
            helper.setText(IdRes.busstation_tv_num, countText);
            String distanceFormat = this.getContext().getString(StringResourceIds.busstation_distance);
            Intrinsics.checkExpressionValueIsNotNull(distanceFormat, "context.getString(R.string.busstation_distance)");
            // The distance is boxed as a Double, so the format string always receives a
            // floating-point argument.
            formatArgs = new Object[]{Double.valueOf(station.getDistance())};
            String distanceText = String.format(distanceFormat, Arrays.copyOf(formatArgs, 1));
            Intrinsics.checkExpressionValueIsNotNull(distanceText, "java.lang.String.format(format, *args)");
            helper.setText(IdRes.busstation_tv_distance, distanceText);
            View itemView = helper.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            // The Chinese phrase, meaning "the nearest one", is placed before the distance in the
            // spoken description.
            itemView.setContentDescription(station.getStationName() + "," + countText + "," + "最近一个" + distanceText);
        }
    }

    public BusStationProvider() {
        super(LayoutIds.bus_station_item);
    }
}
