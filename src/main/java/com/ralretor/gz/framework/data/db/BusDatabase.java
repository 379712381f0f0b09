/*
 * Declares the Room database over five entity tables at schema version 2, with typed DAO accessors
 * for collections, app config and debug data. The Companion builds the database on first request
 * and caches it in a static volatile field for later calls. Room.databaseBuilder returns a
 * BusDatabase_Impl, which supplies the DAO bodies and schema handling.
 */
package com.ralretor.gz.framework.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ralretor.gz.framework.data.db.bean.AppConfigBean;
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.ralretor.gz.framework.data.db.bean.DebugBean;
import com.ralretor.gz.framework.data.db.bean.SplashAdBean;

import app.cache.db.Converters;
import app.cache.db.dao.AppConfigDao;
import app.cache.db.dao.CollectDao;
import app.cache.db.dao.DebugDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Database(entities = {AppConfigBean.class, SplashAdBean.class, CollectBusRouteBean.class, DebugBean.class, CollectGroupBean.class}, version = 2, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class BusDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    // Volatile so that the unlocked read in getInstance sees an instance fully published by the
    // thread that built it.
    public static volatile BusDatabase instance;

    public abstract CollectDao getCollectDao();

    public abstract AppConfigDao getAppConfigDao();

    public abstract DebugDao getDebugDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Returns the cached database when set; otherwise builds it while holding the Companion's
         * lock and stores it for later callers.
         */
        public final BusDatabase getInstance(Context context) {
            BusDatabase busDatabase = BusDatabase.instance;
            if (busDatabase != null) {
                return busDatabase;
            }
            synchronized (this) {
                // A null context fails here with a NullPointerException before any database work.
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Uses the application context so the database does not keep an Activity alive.
                // Registers the version 1 to 2 migration, without which Room refuses to open an
                // existing version-1 file. allowMainThreadQueries lets DAO calls run on the UI
                // thread.
                RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), BusDatabase.class, "ht_listen2bus.db").addMigrations(new Migration1To2(1, 2, context)).allowMainThreadQueries().build();
                Intrinsics.checkExpressionValueIsNotNull(build, "Room.databaseBuilder(\n  \u2026                 .build()");
                BusDatabase instance = (BusDatabase) build;
                BusDatabase.instance = instance;
                return instance;
            }
        }
    }
}
