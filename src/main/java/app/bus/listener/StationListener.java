/*
 * Callback pair for a chosen station, either as a RouteStation bean or as a UiStation model.
 */
package app.bus.listener;

import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.ui.models.UiStation;

public interface StationListener {

    void onRouteStationSelected(RouteStation routeStation);

    void onStationSelected(UiStation station);


}
