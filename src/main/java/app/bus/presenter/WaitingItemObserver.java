/*
 * Sends one analytics event named WaitIot for each waiting item in each new list value; an empty
 * list sends nothing. Each event is tagged with the current city name, the theme value from global
 * data, the station with its direction, and the route code.
 */
package app.bus.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingItem;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.service.BusService;

import app.accessibility.EventTracker;
import settings.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class WaitingItemObserver<T> implements Observer<T> {

    public final BusService service;
    public final LiveData cityLiveData;

    public WaitingItemObserver(BusService service, LiveData cityLiveData) {
        super();
        this.service = service;
        this.cityLiveData = cityLiveData;
    }

    @Override
    public void onChanged(T value) {
        List<RequestWaitingItem> items = (List<RequestWaitingItem>) value;

        for (RequestWaitingItem item : items) {
            HashMap<String, String> map = new HashMap<>();
            // The city LiveData must already hold a City, since its name is read for every item.
            map.put("SelectedCity", ((City) this.cityLiveData.getValue()).getName());
            map.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
            // For station X and direction 1 this gives X(1); a null station name throws
            // NullPointerException.
            map.put("WaitingStation", Objects.requireNonNull(item.getStationName()) + '(' + item.getDir() + ')');
            map.put("BusLines", item.getRouteCode());
            EventTracker.trackEvent(map, "WaitIot", this.service);
        }
    }
}
