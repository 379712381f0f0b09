/*
 * Screen tests that run MainActivity under Robolectric against the HTTP server from StubServer.
 * start grants location permissions and hands over to startWithPermissionsAsTheyAre, which starts
 * the server, marks the launch as not the first, binds BusService, builds the activity and feeds
 * it a GPS fix. Helpers find the fragment shown in the navigation host, read view text, tap list
 * rows and return the last spoken text. Tests wait for network results with StubServer.await and
 * advance main-looper time with idle. The static controller and the shared server carry over from
 * one test to the next.
 */
package com.ralretor.gz.framework.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.other.bean.TBecon;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.framework.ui.fragment.circuitDiagram.CircuitDiagramFragment;
import com.ralretor.gz.framework.ui.fragment.query.QueryFragment;
import com.ralretor.gz.framework.ui.fragment.station.StationFragmentDetail;
import com.ralretor.gz.framework.ui.fragment.station.StationFragmentMain;
import com.ralretor.gz.framework.ui.fragment.waitingbus.WaitingBusFragment;
import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import app.bus.state.impl.WaitingBusState;
import app.net.StubServer;
import app.net.api.BusApi;
import retrofit2.Retrofit;
import app.speech.TtsSpeaker;
import settings.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /** MainActivity after a launch that is not the first, with location permission and a fix at lat, lon. */
    static MainActivity start(double lat, double lon) throws Exception {
        // Fine and coarse location are both granted; without them the app goes to the permission
        // page, as withoutLocationPermissionThePermissionPage shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return startWithPermissionsAsTheyAre(lat, lon);
    }

    /**
     * Kept static so a test can reach the controller that start built, for example to recreate the
     * activity.
     */
    static ActivityController<MainActivity> controller;

    static MainActivity startWithPermissionsAsTheyAre(double lat, double lon) throws Exception {
        StubServer.start();
        // Marks the launch as not the first, so the activity takes the path of a returning user.
        AppConstants.globalData.setFIRST_TIME_OPEN(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, BusService.class);
        // Robolectric's bindService connects only when a binder is registered for the component;
        // here it is the binder of a BusService created directly, so the activity gets a working
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(BusService.class, service).create().get().onBind(service));
        // setup takes the activity through create, start, post-create, resume and visible before
        // any location fix exists.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        fix(lat, lon);
        // Six seconds of looper time let delayed main-thread work after the fix run; elsewhere the
        // tests note that fixes arrive no faster than every 5 s.
        idle(6);
        return main;
    }

    public static void fix(double lat, double lon) {
        // A 5 m accurate GPS fix, with both time stamps set to now so it carries the current
        // clocks rather than zero.
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(lat);
        gps.setLongitude(lon);
        gps.setAccuracy(5f);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager
        // and keeps it as the last known location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
    }

    static void idle(int seconds) {
        // idleFor advances the paused main looper's clock and runs every task that falls due in
        // that span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Fragment shown(MainActivity main) {
        // R.id.content holds the navigation host, and its primary navigation fragment is the
        // destination currently on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stationsNearAPositionAndTheSplashCover() throws Exception {
        // The cover is deleted first, so the later decode can succeed only if this run downloaded
        // it.
        File cover = new File(AppConstants.coverDir);
        cover.delete();
        AppConstants.debugEnabled = true; // as the splash sets it when it may read the cover
        // On Android, Retrofit answers on the main thread (its platform's executor); on the JVM it would not.
        BusApi.Holder.service = ((Retrofit) app.net.http.RetrofitClient.Companion.getInstance().retrofitDownload.getValue()).newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(BusApi.class);
        // The first position: the spoken summary must report one station within 300 m, with 广州火车站
        // first in the list.
        MainActivity main = start(23.149, 113.257);
        StationFragmentMain station = (StationFragmentMain) shown(main);
        // Station results arrive asynchronously, so the adapter is polled while main-looper tasks
        // run.
        StubServer.await(() -> !station.stationAdapter.getData().isEmpty());
        View root = station.requireView();
        assertEquals("广州市", text(root, R.id.station_tv_city));
        assertEquals("广州火车站", station.stationAdapter.getData().get(0).getStationName());
        // The first entry groups two stops under one station name, the merged station the detail
        // tests switch between.
        assertEquals(2, station.stationAdapter.getData().get(0).getStations().size());
        RecyclerView list = root.findViewById(R.id.station_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("附近300米内有1个站台", spoken());
        // The region's ad is downloaded to the cover the splash shows next time, and its version kept.
        StubServer.await(() -> BitmapFactory.decodeFile(AppConstants.coverDir) != null);
        // Polled through Room's open helper until the stored ad version reaches 2.
        StubServer.await(() -> {
            try (Cursor row = BusDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT version FROM SplashAdBean")) {
                return row.moveToFirst() && "2".equals(row.getString(0));
            }
        });
        // A move of more than 100 m refetches: at 越秀公园 now.
        idle(5); // fixes come no faster than the 5 s interval
        // This fix is more than 100 m from the first one, so the station list is fetched again.
        fix(23.14722, 113.26444);
        idle(6);
        StubServer.await(() -> "越秀公园".equals(station.stationAdapter.getData().get(0).getStationName()));
    }

    static String spoken() {
        // Reads the shadow of the engine behind the current TtsSpeaker, which keeps only the last
        // text spoken.
        return shadowOf(TtsSpeaker.getInstance().textToSpeech).getLastSpokenText();
    }

    @Test
    public void aStationBeaconMovesTheQueryCentreOnAShake() throws Exception {
        // The first activity only gets data loaded; recreate then checks that a newly made station
        // page and model still react to a beacon.
        MainActivity first = start(23.149, 113.257);
        StubServer.await(() -> !((StationFragmentMain) shown(first)).stationAdapter.getData().isEmpty());
        MainActivity main = controller.recreate().get(); // the station page and its model are made anew
        StationFragmentMain station = (StationFragmentMain) shown(main);
        StubServer.await(() -> !station.stationAdapter.getData().isEmpty());
        // A main beacon (major 1) of 中山纪念堂's platform is heard, then a shake.
        ((UnPeekLiveData<List<TBecon>>) main.getSharedViewModel().getTbecons()).setValue(
                Collections.singletonList(new TBecon("1", "1005", null, null, null, -60, System.currentTimeMillis())));
        // A time posted to eventLiveData stands for a shake; with the beacon list just set, the
        // query centre moves to that beacon's station.
        main.eventLiveData.setValue(System.currentTimeMillis());
        StubServer.await(() -> "中山纪念堂".equals(station.stationAdapter.getData().get(0).getStationName()));
        // The shared position is fixed at the beacon's place too.
        assertEquals(23.14544, main.getSharedViewModel().getPosition().getValue().getLatitude(), 1e-6);
    }

    @Test
    public void theStationScreensButtons() throws Exception {
        MainActivity main = start(23.149, 113.257);
        StubServer.await(() -> !((StationFragmentMain) shown(main)).stationAdapter.getData().isEmpty());
        NavController nav = ActivityKt.findNavController(main, R.id.content);
        // The user icon opens the settings destination.
        shown(main).requireView().findViewById(R.id.station_user_icon).performClick();
        assertEquals(R.id.settingFragmentMain, nav.getCurrentDestination().getId());
        // popBackStack returns to the station page, and idling lets the transition finish before
        // shown looks up the fragment again.
        nav.popBackStack();
        idle(1);
        Thread.sleep(1000); // a second tap within a second is ignored
        shown(main).requireView().findViewById(R.id.station_check_city).performClick();
        assertEquals(R.id.citySelectionFragment, nav.getCurrentDestination().getId());
        nav.popBackStack();
        idle(1);
        // Refused while waiting for a bus.
        main.getSharedViewModel().addWaitingBusRoute(new BusRoute(0, "东山口", "GZ001", "1路", "广州火车站", "06:00", "23:00", 7));
        // Waiting has begun once the bus state is a WaitingBusState; the city tap below must then
        // be refused.
        StubServer.await(() -> main.getBusStateLiveData().getValue() instanceof WaitingBusState);
        Thread.sleep(1000);
        shown(main).requireView().findViewById(R.id.station_rl_city).performClick();
        // The destination stays on the station page, and the refusal is spoken instead of
        // navigating.
        assertEquals(R.id.stationFragmentMain, nav.getCurrentDestination().getId());
        assertEquals("候车中不能切换城市", spoken());
    }

    @Test
    public void withoutLocationPermissionThePermissionPage() throws Exception {
        // Robolectric gives each test a fresh application, so no location permission is held here
        // and the app lands on the permission page.
        MainActivity main = startWithPermissionsAsTheyAre(23.149, 113.257);
        assertEquals(R.id.permissionFragment, ActivityKt.findNavController(main, R.id.content).getCurrentDestination().getId());
    }

    static void tapRow(View root, int listId, int position) {
        // Idles before the click so the list has laid out rows and
        // findViewHolderForAdapterPosition finds one, and after it so the navigation or speech the
        // click causes has run.
        idle(1);
        RecyclerView list = root.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1);
    }

    /** From the station list at 广州火车站, the first station's detail. */
    static StationFragmentDetail detail(MainActivity main) throws Exception {
        StationFragmentMain station = (StationFragmentMain) shown(main);
        StubServer.await(() -> !station.stationAdapter.getData().isEmpty());
        tapRow(station.requireView(), R.id.station_rv, 0);
        StationFragmentDetail detail = (StationFragmentDetail) shown(main);
        // The wait covers the first line's recent bus as well, not just a non-empty list, because
        // the status text needs that bus.
        StubServer.await(() -> detail.getBusLineAdapter().getData().size() > 0
                && detail.getBusLineAdapter().getData().get(0).getRecentBus() != null);
        return detail;
    }

    static String status(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows, so a view
        // holder exists for the position.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Joined as "name status", for example "1路 未发车".
        return text(row, R.id.bus_line_tv_name) + " " + text(row, R.id.bus_line_status);
    }

    @Test
    public void stationLinesWithTheirStatuses() throws Exception {
        StationFragmentDetail detail = detail(start(23.149, 113.257));
        View root = detail.requireView();
        assertEquals("广州火车站", text(root, R.id.top_tv_title));
        // Only one line serves this platform.
        assertEquals(1, detail.getBusLineAdapter().getData().size());
        idle(1);
        assertEquals("1路 未发车", status(root, R.id.bus_station_detail_rv, 0));
        // The other platform of the merged station.
        root.findViewById(R.id.top_btn_right).performClick();
        // Waits until the first line shows direction 1 with its recent bus, meaning the other
        // platform's data has loaded.
        StubServer.await(() -> detail.getBusLineAdapter().getData().get(0).getRoute().getDirection() == 1
                && detail.getBusLineAdapter().getData().get(0).getRecentBus() != null);
        idle(1);
        // On that platform the nearest 1路 bus is three stops away.
        assertEquals("1路 还有3站", status(root, R.id.bus_station_detail_rv, 0));
    }

    @Test
    public void aLineWithNoBusLeftShowsNoDataAndTheRefreshGoesOn() throws Exception {
        // At 08:00 both buses of 12路 have left 公园前, its first stop; 1路 still has buses to come.
        StationFragmentDetail detail = detail(start(23.14367, 113.27933));
        View root = detail.requireView();
        assertEquals("公园前", text(root, R.id.top_tv_title));
        idle(1);
        assertEquals("1路 即将到站", status(root, R.id.bus_station_detail_rv, 0));
        assertEquals("12路 暂无车辆信息", status(root, R.id.bus_station_detail_rv, 1));
        // The current value object is kept so the next refresh can be spotted by identity.
        Object first = detail.viewModel.getStationDynamicBusLines().getValue();
        // Advancing by the dynamic refresh period lets the periodic refresh run; a new list object
        // shows it kept going even with a line that has no bus.
        idle(AppConstants.globalData.getDYNAMIC_REFRESH_TIME());
        StubServer.await(() -> detail.viewModel.getStationDynamicBusLines().getValue() != first);
    }

    @Test
    public void noStationsInRange() throws Exception {
        // A position with no station within 300 m: the summary speaks 0 while the city is still
        // resolved.
        StationFragmentMain station = (StationFragmentMain) shown(start(23.5, 113.5));
        StubServer.await(() -> "附近300米内有0个站台".equals(spoken()));
        assertEquals("广州市", text(station.requireView(), R.id.station_tv_city));
        assertTrue(station.stationAdapter.getData().isEmpty());
    }

    @Test
    public void outsideTheCitiesASearchLeavesNoLoadingDialog() throws Exception {
        MainActivity main = start(39.9, 116.4);
        StationFragmentMain station = (StationFragmentMain) shown(main);
        // Waits until the supported-city check has returned a value.
        StubServer.await(() -> station.getSharedViewModel().getSupportCity().getValue() != null);
        View root = station.requireView();
        assertEquals("当前城市暂不支持", text(root, R.id.station_tv_city));
        // The no-data panel replaces the station list when the city is not supported.
        assertEquals(View.VISIBLE, root.findViewById(R.id.station_rl_no_data).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.station_rv).getVisibility());

        ((RadioButton) main.findViewById(R.id.rb_query)).performClick();
        idle(1);
        QueryFragment query = (QueryFragment) shown(main);
        ((EditText) query.requireView().findViewById(R.id.line_query_edit)).setText("1");
        query.requireView().findViewById(R.id.line_query_btn_search).performClick();
        idle(1);
        // Every dialog shown during the search must be closed again, so no loading dialog stays
        // up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void serverFailingShowsTheNetworkPanelAndRefreshRecovers() throws Exception {
        // The port is kept so the server can come back on the same address RetrofitClient already
        // points at.
        int port = StubServer.start().port();
        // Stopped before the activity starts, so its first requests fail.
        StubServer.server.stop();
        MainActivity main;
        try {
            main = start(23.149, 113.257);
            StationFragmentMain station = (StationFragmentMain) shown(main);
            View root = station.requireView();
            StubServer.await(() -> root.findViewById(R.id.fragment_exception).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, root.findViewById(R.id.exception_fragment_root).getVisibility());
            // With the request failed, the city text stays empty.
            assertEquals("", text(root, R.id.station_tv_city));
        } finally {
            // Restarted in finally so a failed assertion cannot leave the shared server down for
            // later tests.
            StubServer.server.start(port);
        }
        StationFragmentMain station = (StationFragmentMain) shown(main);
        // The second button of the error panel retries; with the server back, the list fills and
        // the two panels swap visibility.
        station.requireView().findViewById(R.id.fragment_exception_btn_second).performClick();
        StubServer.await(() -> !station.stationAdapter.getData().isEmpty());
        assertEquals(View.VISIBLE, station.requireView().findViewById(R.id.exception_fragment_root).getVisibility());
        assertEquals(View.GONE, station.requireView().findViewById(R.id.fragment_exception).getVisibility());
    }

    @Test
    public void lineDiagramWithAChosenDestination() throws Exception {
        MainActivity main = start(23.149, 113.257);
        StationFragmentDetail detail = detail(main);
        // Tapping the line's row opens its diagram.
        tapRow(detail.requireView(), R.id.bus_station_detail_rv, 0);
        CircuitDiagramFragment diagram = (CircuitDiagramFragment) shown(main);
        StubServer.await(() -> !diagram.getLineAdapter().getData().isEmpty());
        idle(1);
        View root = diagram.requireView();
        assertEquals("运营时间:06:00-23:00", text(root, R.id.circuit_diagram_tv_operating));
        assertEquals("广州火车站开往东山口", text(root, R.id.circuit_diagram_tv_topic));
        assertEquals("下一站:越秀公园", text(root, R.id.circuit_diagram_tv_next_station));
        assertEquals("最近一辆:已到站", text(root, R.id.circuit_diagram_tv_next_bus)); // the bus waiting at the first stop
        assertEquals("当前站:广州火车站", text(root, R.id.circuit_diagram_btn_cur_station));
        // The stops show under the bus icons from the first fill on.
        assertTrue(root.findViewById(R.id.circuit_diagram_rv_line_content).getHeight() > 0);
        // Row 0 is the current station, which cannot be chosen as the destination.
        tapRow(root, R.id.circuit_diagram_rv_line_content, 0);
        assertEquals("不能选择当前站及之前的站点", spoken());
        assertNull(main.getRouteStation());
        // Row 3 is a later stop, so it becomes the destination station.
        tapRow(root, R.id.circuit_diagram_rv_line_content, 3);
        assertEquals("GZ04A", main.getRouteStation().getStationID());
        assertEquals("已将公园前设为目的站", spoken());
        // Repositioning speaks the current station again.
        root.findViewById(R.id.circuit_diagram_btn_reposition).performClick();
        assertTrue(spoken().startsWith("当前站:广州火车站"));
        // Switching direction reloads the diagram for the return trip, which starts at 东山口.
        root.findViewById(R.id.circuit_diagram_ibt_switch_direction).performClick();
        StubServer.await(() -> "东山口开往广州火车站".equals(text(root, R.id.circuit_diagram_tv_topic)));
        assertEquals("东山口", diagram.getLineAdapter().getData().get(0).getStation().getRouteStationName());
        // Favourite the line as shown: the other direction.
        Thread.sleep(1000); // a second tap within a second is ignored
        root.findViewById(R.id.circuit_diagram_ll_collect).performClick();
        NavController nav = ActivityKt.findNavController(main, R.id.content);
        assertEquals(R.id.collectRouteFragment, nav.getCurrentDestination().getId());
        // The favourite reaches the collect page as a Serializable argument under collectItem,
        // carrying the direction shown, 1, and its start station.
        CollectBusRouteBean favourite = (CollectBusRouteBean) nav.getCurrentBackStackEntry().getArguments().getSerializable("collectItem");
        assertEquals("GZ001 1 东山口", favourite.getRouteCode() + " " + favourite.getDirection() + " " + favourite.getStartStationName());
    }

    @Test
    public void waitingListAfterAddingALine() throws Exception {
        MainActivity main = start(23.149, 113.257);
        StationFragmentDetail detail = detail(main);
        tapRow(detail.requireView(), R.id.bus_station_detail_rv, 0);
        CircuitDiagramFragment diagram = (CircuitDiagramFragment) shown(main);
        StubServer.await(() -> !diagram.getLineAdapter().getData().isEmpty());
        // Adds the line to the waiting list before the waiting tab is opened.
        diagram.requireView().findViewById(R.id.circuit_diagram_btn_waiting).performClick();
        ((RadioButton) main.findViewById(R.id.rb_waitingForBus)).performClick();
        idle(1);
        WaitingBusFragment waiting = (WaitingBusFragment) shown(main);
        // getOldVoice fills once the waiting status has been spoken.
        StubServer.await(() -> !waiting.getOldVoice().isEmpty());
        assertEquals("1路", waiting.adapter.getData().get(0).getRoute().getRouteName());
        // The line spoken (unless the arrival dialog is up at that moment).
        assertEquals(Collections.singletonList("1路,开往东山口,在广州火车站候车,车辆已到站"), waiting.getOldVoice());
        main.eventLiveData.setValue(System.currentTimeMillis()); // a shake repeats the status lines
        // The repeat is shorter than the first announcement: it leaves out the waiting station and
        // ends with a newline.
        assertEquals("1路,开往东山口,已到站\n", spoken());
        // Emptied, the list gives way to the message; a line added again brings the content back.
        BusRoute route = waiting.adapter.getData().get(0).getRoute();
        // Clearing the waiting list makes the screen show its message instead of the content.
        main.getSharedViewModel().clearWaiting();
        idle(1);
        View root = waiting.requireView();
        assertEquals("暂无候车线路", text(root, R.id.fragment_exception_tv_msg1));
        // The content root stays hidden while the list is empty.
        assertEquals(View.GONE, root.findViewById(R.id.exception_fragment_root).getVisibility());
        main.getSharedViewModel().addWaitingBusRoute(route);
        // Adding the same route again must bring the content back with exactly one entry.
        StubServer.await(() -> root.findViewById(R.id.exception_fragment_root).getVisibility() == View.VISIBLE);
        assertEquals(1, waiting.adapter.getData().size());
    }

    @Test
    public void searchByName() throws Exception {
        MainActivity main = start(23.149, 113.257);
        StationFragmentMain station = (StationFragmentMain) shown(main);
        StubServer.await(() -> !station.stationAdapter.getData().isEmpty());
        ((RadioButton) main.findViewById(R.id.rb_query)).performClick();
        idle(1);
        QueryFragment query = (QueryFragment) shown(main);
        EditText edit = query.requireView().findViewById(R.id.line_query_edit);
        edit.setText("1");
        // The keyboard's search action starts the search, just as the search button does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubServer.await(() -> !query.routeAdapter.getData().isEmpty());
        // Six routes in the server data match the text "1", with 1路 first.
        assertEquals(6, query.routeAdapter.getData().size());
        assertEquals("1路", query.routeAdapter.getData().get(0).getRouteName());
        tapRow(query.requireView(), R.id.line_query_rv, 0);
        // A tap on a route goes straight to that line's diagram, titled with the route name.
        assertTrue(shown(main) instanceof CircuitDiagramFragment);
        assertEquals("1路", text(shown(main).requireView(), R.id.top_tv_title));
    }
}
