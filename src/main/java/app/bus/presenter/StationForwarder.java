/*
 * Relays station choices to the service's dataHelper, skipping the call while that field is null.
 * For a plain station choice it also refreshes the riding notification, but only while the view
 * model has a ride line. The notification's title names the line and its final stop, and its
 * content repeats that text on the first line, followed by the BusMessages arrival text for the
 * chosen station and target.
 */
package app.bus.presenter;

import com.ralretor.gz.framework.data.http.result.beans.Line;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.framework.ui.models.UiStation;

import app.bus.listener.StationListener;

public final class StationForwarder implements StationListener {
    public final BusService service;

    public StationForwarder(BusService service) {
        super();
        this.service = service;
    }

    @Override
    public void onRouteStationSelected(RouteStation routeStation) {
        StationListener it = this.service.dataHelper;
        if (it != null) {
            it.onRouteStationSelected(routeStation);
        }
    }

    @Override
    public void onStationSelected(UiStation uiStation) {
        StationListener it = this.service.dataHelper;
        if (it != null) {
            it.onStationSelected(uiStation);
        }

        Line rideLine = this.service.busStateViewModel.getRideLine();
        if (rideLine != null) {
            // The final stop is the last element of the ride line's station list; Kotlin's last
            // throws NoSuchElementException when that list is empty.
            String title = (new StringBuilder("您正在乘坐")
                    .append(rideLine.getRouteName())
                    .append("公交,开往")
                    .append(kotlin.collections.CollectionsKt.last(rideLine.getRouteStations()).getRouteStationName())).toString();
            StringBuilder contentBuilder = new StringBuilder("您正在乘坐")
                    .append(rideLine.getRouteName())
                    .append("公交,开往")
                    .append(kotlin.collections.CollectionsKt.last(rideLine.getRouteStations()).getRouteStationName())
                    .append('\n');
            String content = contentBuilder.append(BusMessages.buildArrivalMessage(this.service, uiStation, this.service.busStateViewModel.getTopicStation()))
                    .toString();
            this.service.showNotification("正在乘车中", title, content);
        }
    }


}
