/*
 * Exercises CollectViewModel against a Room BusDatabase that is reset and reopened before every
 * test and closed after it. Groups and favourite routes are inserted, then queried either by group
 * and region or by region, route code and direction, then updated and deleted. Some checks read
 * CollectDao directly through model.repository. The LiveData test polls with await because Room
 * fills the list off the main thread and posts it back.
 */
package app.navigation.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.TestDatabases;
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectViewModelTest {
    private CollectViewModel model;

    @Before
    public void freshDatabase() {
        TestDatabases.reset();
        // The database instance is opened before the view model is constructed.
        BusDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        model = new CollectViewModel();
    }

    @After
    public void close() {
        TestDatabases.close();
    }

    @Test
    public void favouriteAddedListedByGroupAndRegionThenRemoved() {
        CollectGroupBean work = new CollectGroupBean(1, 1, 0, "上班路线");
        model.insertCollectGroup(work);
        model.insertCollectGroup(new CollectGroupBean(2, 2, 0, "回家路线"));
        CollectBusRouteBean b1 = new CollectBusRouteBean(10, 1, "gz", "B1", "B1路", "火车站", "体育中心", 0);
        CollectBusRouteBean b2 = new CollectBusRouteBean(11, 1, "sz", "B2", "B2路", "东站", "西站", 1);
        CollectBusRouteBean b1Home = new CollectBusRouteBean(12, 2, "gz", "B1", "B1路", "火车站", "体育中心", 0);
        model.collect(b1);
        model.collect(b2);
        model.collect(b1Home);

        // b1 and b2 share group 1 but differ in region, so the region filter separates them;
        // b1Home belongs to group 2 and never appears here.
        assertEquals(Collections.singletonList(b1), model.queryCollectBusRouteByGroup(work, "gz"));
        assertEquals(Collections.singletonList(b2), model.queryCollectBusRouteByGroup(work, "sz"));
        // The key query ignores the group: b1 and b1Home both match region gz, code B1 and
        // direction 0, and come back in insertion order.
        assertEquals(Arrays.asList(b1, b1Home), model.queryCollectBusRouteByKey("gz", "B1", 0));
        // Changing only the last argument to 1 matches nothing, so the direction is part of the
        // key.
        assertTrue(model.queryCollectBusRouteByKey("gz", "B1", 1).isEmpty());

        model.deleteCollectItem(b1);
        assertTrue(model.queryCollectBusRouteByGroup(work, "gz").isEmpty());
        // Deleting b1 leaves its twin b1Home in group 2 untouched.
        assertEquals(Collections.singletonList(b1Home), model.queryCollectBusRouteByKey("gz", "B1", 0));
    }

    @Test
    public void groupRenamedThenDeletedTakesItsRoutes() {
        CollectGroupBean group = new CollectGroupBean(5, 5, 0, "上班路线");
        model.insertCollectGroup(group);
        model.collect(new CollectBusRouteBean(20, 5, "gz", "B3", "B3路", "甲", "乙", 0));

        // The update bean keeps the first value 5 but changes the second value and the name; a
        // single stored group with the new name shows an update rather than a second insert.
        model.updateCollectGroup(new CollectGroupBean(5, 6, 0, "早班"));
        List<CollectGroupBean> groups = model.repository.collectDao.getGroups();
        assertEquals(1, groups.size());
        assertEquals("早班", groups.get(0).getGroupName());

        // Deleting with the original bean, which still carries the old name, removes the group,
        // and route 20 of group 5 goes with it.
        model.deleteCollectGroup(group);
        assertTrue(model.repository.collectDao.getGroups().isEmpty());
        assertTrue(model.queryCollectBusRouteByKey("gz", "B3", 0).isEmpty());
    }

    @Test
    public void groupListShowsAnInsertWithoutReload() throws InterruptedException {
        LiveData<List<CollectGroupBean>> groups = model.queryCollectGroup();
        // An active observer makes Room run the query; without one, getValue would stay null.
        groups.observeForever(list -> { });
        // Waiting for the empty list first means the later size of 1 comes from the insert
        // reaching the same LiveData, with no new query call.
        await(groups, 0);

        model.insertCollectGroup(new CollectGroupBean(7, 7, -1, "其他路线"));
        await(groups, 1);
        assertEquals("其他路线", groups.getValue().get(0).getGroupName());
    }

    // The list is computed on Room's query executor and posted to the main looper.
    private static void await(LiveData<List<CollectGroupBean>> live, int size) throws InterruptedException {
        // Retries up to 300 times at 10 ms, about three seconds, idling the main looper each time
        // so the posted list can arrive.
        for (int i = 0; i < 300 && (live.getValue() == null || live.getValue().size() != size); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, live.getValue().size());
    }
}
