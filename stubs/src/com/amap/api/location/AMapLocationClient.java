// Stand-in for the AMap location SDK (see AMapLocationClientOption).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/** Asks the platform's providers for fixes every option interval and hands them to the listener. */
public class AMapLocationClient {

    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) stopLocation();
            if (listener != null) listener.onLocationChanged(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap, no location server or cache is used: Hight_Accuracy registers only the platform
     * GPS and network providers, each every option.interval with no distance threshold, and fixes
     * arrive on the main looper.
     */
    public void startLocation() {
        try {
            if (option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, platformListener, Looper.getMainLooper());
            }
            if (option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                    && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.interval, 0f, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            AMapLocation failure = new AMapLocation(new Location(LocationManager.GPS_PROVIDER));
            failure.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            failure.errorInfo = e.getMessage();
            if (listener != null) listener.onLocationChanged(failure);
        }
    }

    public void stopLocation() {
        manager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
