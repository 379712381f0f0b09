/*
 * Migrates the schema from version 1 to 2 by rebuilding CollectBusRouteBean with a foreign key to
 * CollectGroupBean. The new table is created, rows are copied into it, the old table is dropped
 * and the new one renamed. Afterwards a default group is inserted, its name read from string
 * resources through the stored context.
 */
package com.ralretor.gz.framework.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.resource.StringResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class Migration1To2 extends Migration {
    public final Context context;

    /**
     * BusDatabase passes 1 and 2, so Room runs this only when upgrading a version-1 file.
     */
    public Migration1To2(int startVersion, int endVersion, Context context) {
        super(startVersion, endVersion);
        this.context = context;
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (supportSQLiteDatabase != null) {
            // Must match exactly what validateMigration expects for CollectBusRouteBean, or Room
            // throws once migration finishes.
            supportSQLiteDatabase.execSQL("CREATE TABLE CollectBusRouteBean_new (id INTEGER NOT NULL, groupId INTEGER NOT NULL, region TEXT NOT NULL,routeCode TEXT NOT NULL,routeName TEXT NOT NULL,startStationName TEXT NOT NULL,endStationName TEXT NOT NULL,direction INTEGER NOT NULL, PRIMARY KEY(groupId,region,routeCode,direction),FOREIGN KEY(groupId) REFERENCES CollectGroupBean(id) ON DELETE CASCADE) ");
            supportSQLiteDatabase.execSQL("INSERT INTO CollectBusRouteBean_new (id, groupId, region,routeCode,routeName,startStationName,endStationName,direction) SELECT id, groupId, region,routeCode,routeName,startStationName,endStationName,direction FROM CollectBusRouteBean");
            // Dropping the old table also drops its indexes, which is why the groupId index is
            // created again below.
            supportSQLiteDatabase.execSQL("DROP TABLE CollectBusRouteBean");
            supportSQLiteDatabase.execSQL("ALTER TABLE CollectBusRouteBean_new RENAME TO CollectBusRouteBean");
            // The index name must equal the one validateMigration expects.
            supportSQLiteDatabase.execSQL("CREATE INDEX index_CollectBusRouteBean_groupId ON CollectBusRouteBean (groupId)");
            ContentValues contentValues = new ContentValues();
            // The id comes from the clock in milliseconds. updateTime reads the clock separately,
            // so the two values can differ by a millisecond.
            contentValues.put("id", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("updateTime", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("type", Integer.valueOf(-1));
            contentValues.put("groupName", this.context.getString(StringResourceIds.msg_collect_otherLine));
            // REPLACE overwrites any existing group that has the same id instead of failing.
            supportSQLiteDatabase.insert("CollectGroupBean", SQLiteDatabase.CONFLICT_REPLACE, contentValues);
            return;
        }
        // A null database fails here with a NullPointerException.
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        throw null;
    }
}
