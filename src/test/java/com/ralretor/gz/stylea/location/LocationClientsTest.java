/*
 * Checks that a GPS fix simulated on the platform LocationManager reaches the Latlng that
 * ShakeRepositoryImpl.getLocation reports. The path goes through an AMapLocationClient set on
 * LocationClients and a LocationListener built with 1 and the clients. The plain Application in
 * the config keeps the app's own Application start out of this test.
 */
package com.ralretor.gz.stylea.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ralretor.gz.framework.data.other.bean.Latlng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.repository.ShakeRepositoryImpl;
import listener.LocationListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationClientsTest {

    @Test
    public void platformFixReachesTheRepositoryLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The continuous client as MainActivity.onCreate starts it.
        LocationClients clients = new LocationClients();
        clients.mLocationClientContinue = new AMapLocationClient(app);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        option.setInterval(5000);
        clients.mLocationClientContinue.setLocationOption(option);
        clients.mLocationClientContinue.startLocation();
        // The listener is attached after startLocation, and that is enough because the fix is only
        // simulated and delivered further down.
        clients.mLocationClientContinue.setLocationListener(new LocationListener(1, clients));

        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(23.1);
        gps.setLongitude(113.3);
        gps.setAccuracy(5f);
        // A fixed time, so the timestamp can be compared exactly at the end.
        gps.setTime(1_700_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        // Idling the main looper delivers the simulated fix to the waiting listeners before the
        // repository is read.
        shadowOf(Looper.getMainLooper()).idle();

        // What SharedViewModel.updatePosition reads (no fresher fix cached in the repository).
        Latlng position = new ShakeRepositoryImpl(null, clients).getLocation();
        assertEquals(23.1, position.getLatitude(), 1e-9);
        assertEquals(113.3, position.getLongitude(), 1e-9);
        assertEquals(1_700_000_000_000L, position.getTimestamp());
    }
}
