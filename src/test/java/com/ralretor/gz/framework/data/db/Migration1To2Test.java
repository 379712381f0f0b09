/*
 * Builds a version 1 database file by hand with raw SQL, then opens it through BusDatabase so Room
 * migrates it to the current schema. Assertions go through CollectViewModel and its repository's
 * DAO: the existing group and its route survive, a second group is added, and the route table's
 * index keeps its name. TestDatabases resets before the test and closes after it, so the hand-made
 * file never meets an instance that is already open.
 */
package com.ralretor.gz.framework.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.navigation.collect.CollectViewModel;
import app.resource.StringResourceIds;

@RunWith(RobolectricTestRunner.class)
public class Migration1To2Test {

    @Before
    public void noDatabase() {
        TestDatabases.reset();
    }

    @After
    public void close() {
        TestDatabases.close();
    }

    @Test
    public void version1FileKeepsItsRoutesAndGainsTheOtherGroup() {
        Application app = RuntimeEnvironment.getApplication();
        // Version 1: the route table keyed by id alone, with no foreign key.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ht_listen2bus.db"), null);
        v1.execSQL("CREATE TABLE `AppConfigBean` (`createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `configJson` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
        v1.execSQL("CREATE TABLE `SplashAdBean` (`createTime` INTEGER NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
        v1.execSQL("CREATE TABLE `DebugBean` (`createTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `configJson` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
        v1.execSQL("CREATE TABLE `CollectGroupBean` (`id` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `groupName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE INDEX `index_CollectGroupBean_id` ON `CollectGroupBean` (`id`)");
        v1.execSQL("CREATE TABLE `CollectBusRouteBean` (`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `region` TEXT NOT NULL, `routeCode` TEXT NOT NULL, `routeName` TEXT NOT NULL, `startStationName` TEXT NOT NULL, `endStationName` TEXT NOT NULL, `direction` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE INDEX `index_CollectBusRouteBean_groupId` ON `CollectBusRouteBean` (`groupId`)");
        v1.execSQL("INSERT INTO CollectGroupBean VALUES (1, 1, 0, '上班路线')");
        v1.execSQL("INSERT INTO CollectBusRouteBean VALUES (10, 1, 'gz', 'B1', 'B1路', '火车站', '体育中心', 0)");
        // setVersion stores SQLite's user_version, which Room reads to decide which migrations to
        // run; it is written before the file is closed.
        v1.setVersion(1);
        v1.close();

        // Opening the database here is what runs the migration from version 1.
        BusDatabase.Companion.getInstance(app);
        CollectViewModel model = new CollectViewModel();
        List<CollectGroupBean> groups = model.repository.collectDao.getGroups();
        // Two groups: the migrated 上班路线 at index 0 and, at index 1, the added group with type -1
        // and the name from msg_collect_otherLine.
        assertEquals(2, groups.size());
        assertEquals(-1, groups.get(1).getType());
        assertEquals(app.getString(StringResourceIds.msg_collect_otherLine), groups.get(1).getGroupName());
        // The route must come back equal field for field, and it must be found through the first
        // group with region gz, which shows its groupId of 1 still links it to that group.
        assertEquals(Collections.singletonList(new CollectBusRouteBean(10, 1, "gz", "B1", "B1路", "火车站", "体育中心", 0)),
                model.queryCollectBusRouteByGroup(groups.get(0), "gz"));
        // Room's validation lets any "index_" name pass, so the migrated name is read directly.
        Cursor index = BusDatabase.instance.query("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = 'CollectBusRouteBean' AND name LIKE 'index%'", null);
        index.moveToFirst();
        assertEquals("index_CollectBusRouteBean_groupId", index.getString(0));
        index.close();
    }
}
