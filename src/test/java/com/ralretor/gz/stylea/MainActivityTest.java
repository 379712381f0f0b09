/*
 * Checks MainActivity's start-up routing, its bottom tabs and its exit on a second back press.
 * start walks through a real launch: the splash, a tap, a check that the splash asks for
 * MainActivity, the location grant and the BusService binder, and then MainActivity built from the
 * splash's intent. page reads the current nav destination. The exit test checks that leaving shows
 * a toast on the first back and finishes on the second. It also checks that leaving empties the
 * activity stack, releases text-to-speech, writes the config and network statistics to the
 * database, and kills the process.
 */
package com.ralretor.gz.stylea;

import android.Manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.framework.ui.fragment.MainScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.cache.db.dao.AppConfigDao;
import app.data.repository.AppConfigController;
import app.feedback.ActivityStack;
import app.net.StubServer;
import app.resource.IdRes;
import app.speech.TtsSpeaker;
import settings.AppConstants;
import settings.BusConfigManager;
import settings.DebugGlobal;
import settings.DebugGlobalHolder;
import settings.PageType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the controller from the latest start, so the exit test can destroy that activity at
     * the end.
     */
    private static ActivityController<MainActivity> controller;

    /** Splash, a tap on its counter, then the activity it asks for, with BusService bindable as on Android. */
    private static MainActivity start(boolean firstLaunch) {
        // Clearing the stack makes each start look like a new process, so activities from earlier
        // tests do not count.
        ActivityStack.instance = null; // a new process: no activities of earlier tests
        AppConstants.globalData.setFIRST_TIME_OPEN(firstLaunch);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(IdRes.splash_tv_num).performClick();
        // The splash only asks for the next activity; the test checks the request and builds that
        // activity itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent service = new Intent(app, BusService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(BusService.class, service).create().get().onBind(service));
        controller = Robolectric.buildActivity(MainActivity.class, next);
        MainActivity main = controller.setup().get();
        // Idling lets queued start-up work finish, such as the service connection and the first
        // navigation.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int page(MainActivity main) {
        return Navigation.findNavController(main, R.id.content).getCurrentDestination().getId();
    }

    @Test
    public void firstLaunchShowsLoginPageAfterwardsStationPage() {
        MainActivity main = start(true);
        assertEquals(R.id.goLoginFragment, page(main));
        // onServiceConnected ran whole: the ride view model lives in the bound service.
        assertNotNull(main.mService.busStateViewModel);
        assertNotNull(main.routeDialog);

        // A second start without the first-launch flag opens on the station screen.
        assertEquals(R.id.stationFragmentMain, page(start(false)));
    }

    @Test
    public void tabsSwitchPagesAndShowOnlyOnMainPages() {
        MainActivity main = start(false);
        View tabs = main.findViewById(R.id.rg_works);
        // Each tab click navigates to its page and marks only that tab selected.
        main.findViewById(R.id.rb_collection).performClick();
        assertEquals(R.id.collectFragment, page(main));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(main.findViewById(R.id.rb_collection).isSelected());

        main.findViewById(R.id.rb_stationPlatform).performClick();
        assertEquals(R.id.stationFragmentMain, page(main));
        assertTrue(main.findViewById(R.id.rb_stationPlatform).isSelected());
        assertFalse(main.findViewById(R.id.rb_collection).isSelected());

        // Setting the current page directly hides the tabs on the settings hub and shows them on
        // the query page.
        main.sharedViewModel.setCurPage(PageType.SETTING_MAIN);
        assertEquals(View.GONE, tabs.getVisibility());
        main.sharedViewModel.setCurPage(PageType.QUERY_PAGE);
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        StubServer.start();
        // The success count before start lets the wait below end only on a new answer.
        int answered = DebugGlobalHolder.defaultGlobal.httpSuccessTime;
        MainActivity main = start(false);
        // Sets the device position used by the station page's requests.
        MainScreensTest.fix(23.149, 113.257); // the station page asks for the city and the stations near
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StubServer.await(() -> DebugGlobalHolder.defaultGlobal.httpSuccessTime > answered);
        main.findViewById(R.id.rb_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PageType.COLLETC_PAGE, main.sharedViewModel.getCurPage().getValue());
        // The DAO is taken before exit so the saved config can be read afterwards.
        AppConfigDao saved = ((AppConfigController) BusConfigManager.getInstance().appConfigLocalRepository).appConfigDao;
        // 17 is set only in memory; finding it in the saved JSON after exit shows that the exit
        // writes the config.
        AppConstants.globalData.setDYNAMIC_REFRESH_TIME(17);
        main.onBackPressed();
        assertEquals("再次点击返回按钮退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back comes without a sleep, within a second of the first, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ActivityStack.instance.activities.isEmpty());
        assertNull(TtsSpeaker.getInstance());
        assertTrue(saved.loadConfig().getConfigJson().contains("\"DYNAMIC_REFRESH_TIME\":17"));
        // The newest DebugBean row must be a DEBUG_NET record whose counts match the in-memory
        // statistics and which has an end time set.
        try (Cursor row = BusDatabase.instance.query("SELECT type, configJson FROM DebugBean ORDER BY createTime DESC", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("DEBUG_NET", row.getString(0));
            DebugGlobal stats = new Gson().fromJson(row.getString(1), DebugGlobal.class);
            assertEquals(DebugGlobalHolder.defaultGlobal.httpPostTime, stats.httpPostTime);
            assertEquals(DebugGlobalHolder.defaultGlobal.httpSuccessTime, stats.httpSuccessTime);
            assertNotNull(stats.timeEndStr);
        }
        // The refresh time is put back to 10 for later tests.
        AppConstants.globalData.setDYNAMIC_REFRESH_TIME(10);
        // 500 ms of looper time lets the delayed process kill run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Destroying the finished activity must leave no location listeners registered.
        controller.destroy(); // the finished activity leaves no location client running
        assertTrue(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }
}
