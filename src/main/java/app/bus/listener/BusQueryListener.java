/*
 * Callback contract for bus query results: a chosen route, station data keyed by BusRoute, lists
 * of buses keyed by BusRoute, and an error given as plain text.
 */
package app.bus.listener;

import com.ralretor.gz.framework.data.http.result.beans.Bus;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.ui.models.UiBusRoute;
import com.ralretor.gz.framework.ui.models.UiStation;

import java.util.HashMap;
import java.util.List;

public interface BusQueryListener {

    void onRouteSelected(UiBusRoute route);

    void onStationsLoaded(HashMap<BusRoute, UiStation> stations);

    void onBusesLoaded(HashMap<BusRoute, List<Bus>> busMap);

    void onError(String error);
}
