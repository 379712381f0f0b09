/*
 * Implements BusDatabase for Room: it defines the five tables and their indexes, checks the schema
 * after a migration, empties all tables on demand, and hands out DAO instances. createOpenHelper
 * builds a RoomOpenHelper delegate. Room calls createAllTables for a new file, validateMigration
 * after migrations, and onOpen whenever a connection opens. The identity hash written to
 * room_master_table lets Room detect an on-disk schema that differs from this code. Each DAO
 * getter creates its implementation on first use and caches it in a volatile field, locking on the
 * database while it does so.
 */
package com.ralretor.gz.framework.data.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.db.dao.AppConfigDao;
import app.cache.db.dao.AppConfigDaoImpl;
import app.cache.db.dao.CollectDao;
import app.cache.db.dao.CollectDaoImpl;
import app.cache.db.dao.DebugDao;
import app.cache.db.dao.DebugDaoImpl;
import app.cache.db.dao.SplashAdDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class BusDatabase_Impl extends BusDatabase {
    public volatile AppConfigDao _appConfigDao;
    public volatile DebugDao _debugDao;
    public volatile SplashAdDao splashAdDao;
    public volatile CollectDao collectDao;

    /**
     * Deletes every row from all five tables in one transaction, then compacts the file.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws if this is called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        boolean supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!supportsDeferForeignKeys) {
                writableDatabase.execSQL("PRAGMA foreign_keys = FALSE");
            }
            beginTransaction();
            if (supportsDeferForeignKeys) {
                writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // With deferral on, the order of these deletes does not trip the CollectBusRouteBean
            // to CollectGroupBean foreign key, since all rows are gone by commit.
            writableDatabase.execSQL("DELETE FROM `AppConfigBean`");
            writableDatabase.execSQL("DELETE FROM `SplashAdBean`");
            writableDatabase.execSQL("DELETE FROM `CollectBusRouteBean`");
            writableDatabase.execSQL("DELETE FROM `DebugBean`");
            writableDatabase.execSQL("DELETE FROM `CollectGroupBean`");
            setTransactionSuccessful();
        } finally {
            // Rolls back if setTransactionSuccessful was not reached, and commits otherwise.
            endTransaction();
            if (!supportsDeferForeignKeys) {
                // Runs even when a delete failed, so enforcement is always restored on old API
                // levels.
                writableDatabase.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint moves pending pages into the main file so the VACUUM that
            // follows can shrink it. VACUUM cannot run inside a transaction, hence the check.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Watches these five tables so that observable queries re-run when any of them changes.
        return new InvalidationTracker(this, "AppConfigBean", "SplashAdBean", "CollectBusRouteBean", "DebugBean", "CollectGroupBean");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate's version 2 must equal the @Database version. The first hash passed after
        // the delegate must equal the one createAllTables inserts into room_master_table, which
        // Room compares on open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only called for a newly created file, so the index statements below need no IF
                // NOT EXISTS.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AppConfigBean` (`createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `configJson` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SplashAdBean` (`createTime` INTEGER NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
                // The composite key lets the same routeCode exist in several groups and for each
                // direction, for example group 5 and group 7 each holding routeCode "A" with
                // direction 0. ON DELETE CASCADE removes a group's routes when the group row is
                // deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CollectBusRouteBean` (`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `region` TEXT NOT NULL, `routeCode` TEXT NOT NULL, `routeName` TEXT NOT NULL, `startStationName` TEXT NOT NULL, `endStationName` TEXT NOT NULL, `direction` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `region`, `routeCode`, `direction`), FOREIGN KEY(`groupId`) REFERENCES `CollectGroupBean`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes the foreign-key column so that cascading deletes and group lookups do
                // not scan the whole table.
                supportSQLiteDatabase.execSQL("CREATE  INDEX `index_CollectBusRouteBean_groupId` ON `CollectBusRouteBean` (`groupId`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DebugBean` (`createTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `configJson` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CollectGroupBean` (`id` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `groupName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Indexes id even though it is already the primary key. validateMigration expects
                // this index, so it must stay in step with that check.
                supportSQLiteDatabase.execSQL("CREATE  INDEX `index_CollectGroupBean_id` ON `CollectGroupBean` (`id`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed row id 42 holds the schema identity hash that Room checks each time the
                // database is opened.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"32fe36309fef1077c5768aecdfff0091\")");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // CollectBusRouteBean is dropped before CollectGroupBean, the table its foreign
                // key references.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AppConfigBean`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SplashAdBean`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CollectBusRouteBean`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DebugBean`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CollectGroupBean`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Forwards creation to any callbacks added to the builder; a null list means none
                // were added.
                List<? extends RoomDatabase.Callback> list = BusDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BusDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored before the invalidation tracker is set up on it and
                // before callbacks run.
                BusDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // SQLite enforces foreign keys per connection and leaves them off by default, so
                // without this the CASCADE on CollectBusRouteBean would do nothing.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                BusDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = BusDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BusDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // For each table, builds the expected TableInfo and compares it with what
            // TableInfo.read finds on disk; any mismatch throws IllegalStateException showing
            // both. The last Column argument is the position in the primary key, with 0 meaning
            // not part of it.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1));
                hashMap.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
                hashMap.put("configJson", new TableInfo.Column("configJson", "TEXT", true, 0));
                TableInfo tableInfo = new TableInfo("AppConfigBean", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "AppConfigBean");
                if (!tableInfo.equals(read)) {
                    throw new IllegalStateException("Migration didn't properly handle AppConfigBean(com.ralretor.gz.framework.data.db.bean.AppConfigBean).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1));
                hashMap2.put("version", new TableInfo.Column("version", "TEXT", true, 0));
                hashMap2.put("url", new TableInfo.Column("url", "TEXT", true, 0));
                TableInfo tableInfo2 = new TableInfo("SplashAdBean", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "SplashAdBean");
                if (!tableInfo2.equals(read2)) {
                    throw new IllegalStateException("Migration didn't properly handle SplashAdBean(com.ralretor.gz.framework.data.db.bean.SplashAdBean).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(8);
                // Key positions groupId 1, region 2, routeCode 3 and direction 4 reproduce PRIMARY
                // KEY(groupId, region, routeCode, direction).
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                hashMap3.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1));
                hashMap3.put("region", new TableInfo.Column("region", "TEXT", true, 2));
                hashMap3.put("routeCode", new TableInfo.Column("routeCode", "TEXT", true, 3));
                hashMap3.put("routeName", new TableInfo.Column("routeName", "TEXT", true, 0));
                hashMap3.put("startStationName", new TableInfo.Column("startStationName", "TEXT", true, 0));
                hashMap3.put("endStationName", new TableInfo.Column("endStationName", "TEXT", true, 0));
                hashMap3.put("direction", new TableInfo.Column("direction", "INTEGER", true, 4));
                HashSet hashSet = new HashSet(1);
                // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action,
                // the local columns and the referenced columns. These must match both
                // createAllTables and Migration1To2's table.
                hashSet.add(new TableInfo.ForeignKey("CollectGroupBean", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(1);
                // false marks the index as non-unique, matching CREATE INDEX without UNIQUE.
                hashSet2.add(new TableInfo.Index("index_CollectBusRouteBean_groupId", false, Arrays.asList("groupId")));
                TableInfo tableInfo3 = new TableInfo("CollectBusRouteBean", hashMap3, hashSet, hashSet2);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "CollectBusRouteBean");
                if (!tableInfo3.equals(read3)) {
                    throw new IllegalStateException("Migration didn't properly handle CollectBusRouteBean(com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1));
                hashMap4.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                hashMap4.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
                hashMap4.put("configJson", new TableInfo.Column("configJson", "TEXT", true, 0));
                TableInfo tableInfo4 = new TableInfo("DebugBean", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "DebugBean");
                if (!tableInfo4.equals(read4)) {
                    throw new IllegalStateException("Migration didn't properly handle DebugBean(com.ralretor.gz.framework.data.db.bean.DebugBean).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap5.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
                hashMap5.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                hashMap5.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0));
                HashSet hashSet3 = new HashSet(1);
                hashSet3.add(new TableInfo.Index("index_CollectGroupBean_id", false, Arrays.asList("id")));
                // CollectGroupBean has no foreign keys, only the index on id.
                TableInfo tableInfo5 = new TableInfo("CollectGroupBean", hashMap5, new HashSet(0), hashSet3);
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "CollectGroupBean");
                if (!tableInfo5.equals(read5)) {
                    throw new IllegalStateException("Migration didn't properly handle CollectGroupBean(com.ralretor.gz.framework.data.db.bean.CollectGroupBean).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
            }
        }, "32fe36309fef1077c5768aecdfff0091", "17f6933bc07555a6be90ba8807230e4e");
        // The open helper receives roomOpenHelper as its callback, so create, open and upgrade
        // events reach the delegate above; the configured factory builds the actual SQLite helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * Unlocked fast path on the volatile field, then a re-check under the lock, so at most one
     * CollectDaoImpl is created per database instance.
     */
    @Override // com.ralretor.gz.framework.data.db.BusDatabase
    public CollectDao getCollectDao() {
        CollectDao collectDao2;
        if (this.collectDao != null) {
            return this.collectDao;
        }
        synchronized (this) {
            if (this.collectDao == null) {
                this.collectDao = new CollectDaoImpl(this);
            }
            collectDao2 = this.collectDao;
        }
        return collectDao2;
    }

    @Override // com.ralretor.gz.framework.data.db.BusDatabase
    public AppConfigDao getAppConfigDao() {
        // Same lazy pattern as getCollectDao, producing one AppConfigDaoImpl per database.
        if (this._appConfigDao != null) {
            return this._appConfigDao;
        }
        synchronized (this) {
            if (this._appConfigDao == null) {
                this._appConfigDao = new AppConfigDaoImpl(this);
            }
            return this._appConfigDao;
        }
    }

    @Override // com.ralretor.gz.framework.data.db.BusDatabase
    public DebugDao getDebugDao() {
        // Same lazy pattern, producing one DebugDaoImpl per database.
        if (this._debugDao != null) {
            return this._debugDao;
        }
        synchronized (this) {
            if (this._debugDao == null) {
                this._debugDao = new DebugDaoImpl(this);
            }
            return this._debugDao;
        }
    }
}
