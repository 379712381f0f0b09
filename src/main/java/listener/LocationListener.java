/*
 * A null fix is ignored and a failed one is only logged with the tag, code and info, so location
 * keeps the last good fix; only a success replaces it.
 */
package listener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.stylea.location.LocationClients;

import app.util.Logger;

/**
 * Stores each successful fix of one AMap client in LocationClients; tag 0 is the single client, 1 the
 * continuous one.
 */
public final class LocationListener implements AMapLocationListener {

    public final int tag;
    public final LocationClients clients;

    public LocationListener(int tag, LocationClients clients) {
        this.tag = tag;
        this.clients = clients;
    }

    @Override
    public void onLocationChanged(AMapLocation fix) {
        if (fix == null) return;
        if (fix.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Logger.log("定位失败 " + tag + ": " + fix.getErrorCode() + " " + fix.getErrorInfo());
            return;
        }
        // Latlng takes longitude before latitude, as RideTest's Latlng(113.27189, 23.14544, …)
        // does; time and accuracy come from the fix.
        clients.location = new Latlng(fix.getLongitude(), fix.getLatitude(), fix.getTime(), fix.getAccuracy());
    }
}
