/*
 * Checks, under Robolectric, that settings held in AppConstants.globalData come back after a
 * simulated restart, and that a first launch seeds the collect groups. Every test calls start().
 * It closes the open database, writes default values into globalData, reopens BusDatabase, and
 * registers a new AppConfigController as BusConfigManager's local repository before calling
 * loadConfig, so stored values overwrite the defaults. The tests save through
 * BusConfigManager.resetConfig before each restart. The reset before each test and the close after
 * it keep data from one test out of the next.
 */
package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.TestDatabases;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.BusConfigManager;

@RunWith(RobolectricTestRunner.class)
public class AppConfigControllerTest {

    @Before
    public void noDatabase() {
        TestDatabases.reset();
    }

    @After
    public void close() {
        TestDatabases.close();
    }

    // A new process: default settings, then the database and the controller as BusConfigManager.init
    // makes them (the application's own start has given BusConfigManager its context).
    private static AppConfigController start() {
        // The previous run's database is closed first so that the getInstance call below reopens
        // it, the way a new process would.
        TestDatabases.close();
        // Defaults are written before loadConfig, so any setting that loadConfig does not restore
        // reads back as this default; the 300 expected after saving a distance of 100 depends on
        // that.
        AppConstants.globalData.setCUR_THEME(ThemeEnum.DISABLED);
        AppConstants.globalData.setOPEN_SHAKING_SOUND(true);
        AppConstants.globalData.setFIRST_TIME_OPEN(true);
        AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(300);
        BusDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        AppConfigController controller = new AppConfigController();
        // The manager keeps this controller as its local repository; the tests later save through
        // the manager's resetConfig, not through the controller directly.
        BusConfigManager.Companion.getInstance().appConfigLocalRepository = controller;
        controller.loadConfig();
        return controller;
    }

    @Test
    public void changedSettingsComeBackAfterANewStartButNotADistanceOf100() {
        start();
        AppConstants.globalData.setCUR_THEME(ThemeEnum.NORMAL);
        AppConstants.globalData.setOPEN_SHAKING_SOUND(false);
        AppConstants.globalData.setFIRST_TIME_OPEN(false);
        AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(500);
        BusConfigManager.Companion.getInstance().resetConfig();

        start();
        assertEquals(ThemeEnum.NORMAL, AppConstants.globalData.getCUR_THEME());
        assertFalse(AppConstants.globalData.getOPEN_SHAKING_SOUND());
        assertFalse(AppConstants.globalData.getFIRST_TIME_OPEN());
        assertEquals(500, AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE());

        // Saving 100 and restarting gives 300, the default written in start(), while the
        // shaking-sound value saved as false in the first round is still false.
        AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(100);
        BusConfigManager.Companion.getInstance().resetConfig();
        start();
        assertEquals(300, AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE());
        assertFalse(AppConstants.globalData.getOPEN_SHAKING_SOUND());
    }

    @Test
    public void firstOpenSeedsTheThreeGroupsOnce() {
        start();
        // Two starts run the first-open path twice, yet exactly three groups exist (not six), so
        // seeding happens only once.
        start();
        Application app = RuntimeEnvironment.getApplication();
        List<CollectGroupBean> groups = BusDatabase.instance.getCollectDao().getGroups();
        assertEquals(3, groups.size());
        assertEquals(app.getString(StringResourceIds.msg_collect_workLine), groups.get(0).getGroupName());
        assertEquals(app.getString(StringResourceIds.msg_collect_goHomeLine), groups.get(1).getGroupName());
        assertEquals(app.getString(StringResourceIds.msg_collect_otherLine), groups.get(2).getGroupName());
        // Only the third, "other" group is checked for type -1.
        assertEquals(-1, groups.get(2).getType());
    }
}
