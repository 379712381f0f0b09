/*
 * Relays every BusQueryListener callback unchanged to the service's mapHelper, reading that field
 * afresh on each call, so a helper set or cleared later takes effect at once; while the field is
 * null, the call is dropped.
 */
package app.bus.presenter;

import com.ralretor.gz.framework.data.http.result.beans.Bus;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.framework.ui.models.UiBusRoute;
import com.ralretor.gz.framework.ui.models.UiStation;

import app.bus.listener.BusQueryListener;

import java.util.HashMap;
import java.util.List;

public final class BusQueryForwarder implements BusQueryListener {
    public final BusService service;

    public BusQueryForwarder(BusService service) {
        super();
        this.service = service;
    }

    @Override
    public void onRouteSelected(UiBusRoute route) {
        // Copying the field into a local makes the null check and the call use the same reference.
        BusQueryListener it = service.mapHelper;
        if (it != null) {
            it.onRouteSelected(route);
        }
    }

    @Override
    public void onStationsLoaded(HashMap<BusRoute, UiStation> stations) {
        BusQueryListener it = this.service.mapHelper;
        if (it != null) {
            it.onStationsLoaded(stations);
        }
    }

    @Override
    public void onBusesLoaded(HashMap<BusRoute, List<Bus>> busMap) {
        BusQueryListener it = this.service.mapHelper;
        if (it != null) {
            it.onBusesLoaded(busMap);
        }
    }

    @Override
    public void onError(String error) {
        BusQueryListener it = this.service.mapHelper;
        if (it != null) {
            it.onError(error);
        }
    }

}
