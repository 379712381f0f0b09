/*
 * Runs the app end to end under Robolectric, with time advanced only by idle and await. startApp
 * saves three global settings, shadows permissions, Bluetooth and the accelerometer, binds a real
 * BusService to MainActivity and loads the cities for the start position; exitApp restores the
 * settings and drops the process-wide scanner state. The tests act only through helpers:
 * waitFor1Lu starts waiting, beacon feeds the active scan, moveTo delivers a platform fix and
 * shake sends accelerometer readings. Assertions read the TTS shadow, the notification and the
 * server's IoT signals.
 */
package app.bus;

import static app.net.StubServer.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.framework.service.Persion4BusStateViewModel;
import com.ralretor.gz.framework.ui.models.UiBusRoute;
import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.nav.query.QueryViewModel;
import app.net.api.ApiClient;
import app.resource.IdRes;
import app.net.StubServer;
import app.speech.TtsSpeaker;
import busserver.BusInfoServer;
import d.g.a.pool.impl.PoolProvider;
import d.g.a.scan.BleScanner;
import d.g.a.scan.ThreadedScanDelegate;
import settings.AppConstants;

/**
 * The ride from the app's start: MainActivity bound to BusService, the stand-in server at 08:00
 * Beijing time, the platform location, Bluetooth and TextToSpeech shadows. Line 1路 (GZ001, towards
 * 东山口): bus 2001 has just passed 中山纪念堂 (stop 3), bus 2002 waits at the first stop.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    private Application application;
    private BusInfoServer server;
    private BluetoothAdapter adapter;
    private MainActivity main;
    private BusService service;
    private ThemeEnum theme;
    private boolean sound;
    private boolean vibrate;
    /**
     * Starts at the wall clock, and each moveTo adds 10 s before use, so every fix is newer than
     * the one before.
     */
    private long fixTime = System.currentTimeMillis();

    @Before
    public void startApp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Saved so that exitApp can put back what this test found; the shake test changes two of
        // these settings.
        theme = AppConstants.globalData.getCUR_THEME();
        sound = AppConstants.globalData.getOPEN_SHAKING_SOUND();
        vibrate = AppConstants.globalData.getOPEN_SHAKING_VIBRATE();
        AppConstants.globalData.setCUR_THEME(ThemeEnum.DISABLED);
        AppConstants.globalData.setFIRST_TIME_OPEN(false);
        // Granted up front so the app's permission checks pass without a prompt.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // BLE feature, an enabled adapter and advertising support: beacon() needs an active scan,
        // and the first test counts the advertiser's requests.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor getDefaultSensor(TYPE_ACCELEROMETER) would return null, and shake()
        // builds its events with that call.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The app's pages stand in blank: the ride runs in the activity and the service, and the pages'
        // own calls (nearby stations, the splash ad) stay out of this test; they have their own tests.
        application.registerActivityLifecycleCallbacks(new BlankPages());
        // BusService ready to be bound, as Android would (see launch.Launcher).
        Intent intent = new Intent(application, BusService.class);
        // Created first so its binder can be registered for the intent's component. MainActivity's
        // bindService then receives this instance's binder, which the assertSame below checks.
        service = Robolectric.buildService(BusService.class, intent).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The connection callback arrives through the main looper, so the looper runs before
        // mService is read.
        idle(1);
        assertSame(service, main.mService);
        // At 中山纪念堂 in Guangzhou, the city the position gives (as the station page sets it).
        moveTo(23.14544, 113.27189);
        SupportCity cities = first(ApiClient.instance.requestSupportCitys(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"), new com.google.gson.Gson().toJson(new Latlng(113.27189, 23.14544, 0L, 5f))))).getData();
        main.getSharedViewModel().updateSupportCity(cities);
    }

    /** One scanner per process: dropped as at the app's exit, so the next start builds its own. */
    @After
    public void exitApp() {
        AppConstants.globalData.setCUR_THEME(theme);
        AppConstants.globalData.setOPEN_SHAKING_SOUND(sound);
        AppConstants.globalData.setOPEN_SHAKING_VIBRATE(vibrate);
        BleScanner.instance = null;
        ThreadedScanDelegate.instance = null;
        PoolProvider.POOLS.clear();
    }

    @Test
    public void waitingAnnouncesTheApproachingBusAndWaitDismissesItForTheNext() throws Exception {
        // The server may already hold signals from startup, so later counts are taken relative to
        // this one.
        int iotBefore = server.iotSignals.size();
        BusRoute route = waitFor1Lu();
        // Title, text and big text of the service's notification while waiting.
        assertEquals(Arrays.asList("等候车辆中", "您正在等候:1条公交线路", "等候中线路包括：\n1路,开往 东山口"), notificationTexts());
        // Waiting again for a route already waited for lists it once.
        main.getSharedViewModel().addWaitingBusRoute(route);
        assertEquals(1, main.getSharedViewModel().getNearBus().getValue().size());

        // The beacon of bus 2001 is seen: the dialog, the speech, the BLE advertisement and the IoT signal.
        beacon("AA:00:00:00:20:01", 2001);
        await(() -> main.routeDialog.isShowing());
        String text = "1路进站了\n开往东山口";
        assertEquals(text, main.routeDialog.contentText.getText().toString());
        // The dialog text and the spoken text are expected to be the same string.
        assertEquals(text, spoken());
        // Exactly one advertisement request for this bus.
        assertEquals(1, shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount());
        await(() -> server.iotSignals.size() == iotBefore + 1);
        // The quoted "2001" shows the label appears as a quoted string in the signal's text.
        assertTrue(server.iotSignals.get(iotBefore).toString().contains("\"2001\""));

        // A shake while the dialog shows signals the bus again and repeats the text, with vibration as set.
        AppConstants.globalData.setOPEN_SHAKING_SOUND(true);
        AppConstants.globalData.setOPEN_SHAKING_VIBRATE(true);
        // Cleared so that spoken() after the shake proves the text was spoken again and was not
        // left from the arrival.
        shadowOf(TtsSpeaker.getInstance().textToSpeech).clearLastSpokenText();
        shake();
        assertEquals(text, spoken());
        // The vibrator shadow holds the last pattern the app asked for.
        assertArrayEquals(new long[]{100, 200, 100}, shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // The shake sends a second IoT signal.
        await(() -> server.iotSignals.size() == iotBefore + 2);

        // "Wait": bus 2001 is dismissed, the next one (2002) is announced when its beacon is seen.
        main.routeDialog.getDialog().findViewById(IdRes.dialog_bus_comming_btn_wait).performClick();
        // The wait click closes the dialog at once, with no looper run.
        assertFalse(main.routeDialog.isShowing());
        beacon("AA:00:00:00:20:02", 2002);
        await(() -> main.routeDialog.isShowing());
        // The dialog's text view carries the UiBusRoute it shows under tag_specifics, and the
        // label passed to beacon() is expected back as its labelMajor.
        assertEquals("2002", ((UiBusRoute) main.routeDialog.contentText.getTag(R.id.tag_specifics)).getBusTemp().getBus().getLabelMajor());
    }

    @Test
    public void boardingGuidesStopByStopToTheDestinationAndBackToNormal() throws Exception {
        // One view model instance across both trips, so its states are compared by identity.
        Persion4BusStateViewModel ride = service.busStateViewModel;
        // Trip 0 boards bus 2001 (MAC …20:01) and rides to the last stop; trip 1 boards 2002
        // (…20:02) and has a destination.
        for (int trip = 0; trip < 2; trip++) {
            waitFor1Lu();
            beacon("AA:00:00:00:20:0" + (trip + 1), 2001 + trip);
            await(() -> main.routeDialog.isShowing());
            main.routeDialog.getDialog().findViewById(IdRes.dialog_bus_comming_btn_board).performClick();
            // Boarding switches straight to the in-bus state.
            assertSame(ride.getStateInBus(), ride.getCurState().getValue());
            assertEquals(Arrays.asList("正在乘车中", "您正在乘坐1路公交", "您正在乘坐1路公交,开往东山口"), notificationTexts());
            if (trip == 1) {
                // The second ride ends at the destination chosen on the line's circuit diagram (as its page sets it).
                RouteStation destination = ride.getRideLine().getRouteStations().get(5);
                main.mService.setTopic(destination);
                main.setRouteStation(destination);
                // Each moveTo is one stop further along the line: 公园前, then 北京路, then 农讲所,
                // counting down the stops left.
                moveTo(23.14367, 113.27933);
                assertEquals("已到达公园前,下一站北京路,距目的站还有2站", spoken());
                assertEquals(Arrays.asList("正在乘车中", "您正在乘坐1路公交,开往东山口",
                        "您正在乘坐1路公交,开往东山口\n已到达公园前,下一站北京路,距目的站还有2站"), notificationTexts());
                moveTo(23.14189, 113.28678);
                assertEquals("已到达北京路,下一站是目的站农讲所", spoken());
                moveTo(23.14011, 113.29422);
                assertEquals("已到达目的站农讲所", spoken());
            } else {
                // Without a destination the ride ends at the line's last stop.
                moveTo(23.14011, 113.29422);
                assertEquals("已到达农讲所,下一站东山口", spoken());
                moveTo(23.13833, 113.30167);
                // The destination announcement follows the terminal one, so the terminal text is
                // looked for in the whole spoken list rather than as the last text.
                assertTrue(shadowOf(TtsSpeaker.getInstance().textToSpeech).getSpokenTextList().contains("已到达终点站东山口"));
                assertEquals("已到达目的站东山口", spoken());
            }
            assertSame(ride.getStateNormal(), ride.getCurState().getValue());
            // The ride's notification is gone once the state is back to normal.
            assertEquals(0, ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length);
            // Back at the starting point, so the next trip begins as the first did.
            moveTo(23.14544, 113.27189);
        }
    }

    /** Waits for 1路 towards 东山口, as its line page does, until its buses are polled. */
    private BusRoute waitFor1Lu() throws Exception {
        // Looked up through the server with a new QueryViewModel; the first matching route is the
        // one waited for.
        List<BusRoute> routes = first(new QueryViewModel().queryRoute(new RequestRoute("1路", "440100"))).getData();
        main.getSharedViewModel().addWaitingBusRoute(routes.get(0));
        assertSame(service.busStateViewModel.getStateWaitingBus(), service.busStateViewModel.getCurState().getValue());
        // Returns only after a poll has put at least one bus in the waiting state's nearBusTemps.
        await(() -> !service.busStateViewModel.getStateWaitingBus().nearBusTemps.isEmpty());
        return routes.get(0);
    }

    private List<String> notificationTexts() {
        // Looked up by the service's notificationId; a notification with no big text would throw
        // here on toString.
        Notification n = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(service.notificationId);
        return Arrays.asList(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT),
                n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    private String spoken() {
        // Null if nothing has been spoken since the last clear.
        return shadowOf(TtsSpeaker.getInstance().textToSpeech).getLastSpokenText();
    }

    /** A platform fix at that place; the app polls its position every 5 s. */
    private void moveTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(fixTime += 10_000);
        idle(5);
        // Set after idle(5) so the fix's elapsed time matches the advanced clock.
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Six seconds, longer than the 5 s poll, so at least one poll reads this fix.
        idle(6);
    }

    /** A frame of the app's beacon uuid whose label (major 0, minor) is a bus's, as the bus sends it. */
    private void beacon(String mac, int label) throws Exception {
        // The first active scan's callback; with no scan running, get(0) throws
        // IndexOutOfBoundsException.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanCallback();
        // From 0x4C on, the bytes follow the block Parser.parse reads: 4C 00 02 15, a 16-byte
        // uuid, major 0, two minor bytes computed from the label, and a power byte. The (byte)
        // cast keeps the low 8 bits, so a sum over 255 wraps.
        byte[] record = {2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15, 0x7b, 0x1c, 0x1c, 0x64, 0x07, 0x7e, 0x4d, 0x23,
                (byte) 0x9f, 0x49, 0x7e, 0x64, 0x4a, 0x13, (byte) 0xb5, (byte) 0xa9,
                0, 0, (byte) ((label & 0xff) + 0xA5), (byte) ((label >> 8) + 0x5A), (byte) 0xC5};
        // parseFromBytes is not in the public SDK, so it is reached by reflection.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice(mac), scanRecord, -60, 0));
    }

    /** Two accelerometer readings 100 ms apart, 30 m/s² apart: a shake. */
    private void shake() throws Exception {
        SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // x goes from 0 to 30 on the same sensor, and the sleep spaces the two readings in real
        // time.
        for (float x : new float[]{0f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0f, 0f}).build());
            Thread.sleep(100);
        }
        // Runs what the readings posted.
        idle(1);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock, running everything due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the app's clock a second at a time while the server answers, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, which is 200 s of looper time; the 20 ms sleeps give background work
        // real time to answer.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
            Thread.sleep(20);
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    /** Sets a fragment factory giving a blank page for each of the app's own pages. */
    private static final class BlankPages implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(@NonNull Activity activity, Bundle state) {
            ((FragmentActivity) activity).getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                @NonNull
                @Override
                public Fragment instantiate(@NonNull ClassLoader loader, @NonNull String className) {
                    // Any class under com.ralretor. becomes an empty Fragment, while library
                    // fragments are built normally.
                    return className.startsWith("com.ralretor.") ? new Fragment() : super.instantiate(loader, className);
                }
            });
        }

        @Override public void onActivityCreated(@NonNull Activity a, Bundle s) { }
        @Override public void onActivityStarted(@NonNull Activity a) { }
        @Override public void onActivityResumed(@NonNull Activity a) { }
        @Override public void onActivityPaused(@NonNull Activity a) { }
        @Override public void onActivityStopped(@NonNull Activity a) { }
        @Override public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle s) { }
        @Override public void onActivityDestroyed(@NonNull Activity a) { }
    }
}
