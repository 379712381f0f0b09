/*
 * Reads and writes stored collect groups and collected bus routes by reaching through the
 * repository's DAO, cast to CollectDaoImpl, to its Room database and adapters. The group list is
 * returned as LiveData. Lookups of routes by key or by group run a parameterised query
 * synchronously and map each cursor row into a CollectBusRouteBean. Route insertion, group update
 * and deletion, and route deletion each wrap a single adapter call in a transaction of their own.
 * Group insertion is handed to the DAO's insertGroups.
 */
package app.navigation.collect;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomSQLiteQuery;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import app.cache.db.dao.CollectDaoImpl;
import app.cache.db.dao.CollectGroupLiveData;
import app.data.repository.CollectRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CollectViewModel extends ViewModel {
    public final CollectRepository repository = new CollectRepository();

    public final LiveData<List<CollectGroupBean>> queryCollectGroup() {
        // The cast assumes the repository holds a CollectDaoImpl; any other DAO type throws
        // ClassCastException here.
        CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CollectGroupBean", 0);
        // The query has no arguments and is handed to CollectGroupLiveData instead of being
        // released here; the LiveData is built on the database's query executor.
        return new CollectGroupLiveData(dao, dao.database.getQueryExecutor(), query).getLiveData();
    }

    public final List<CollectBusRouteBean> queryCollectBusRouteByKey(
            @NonNull String region,
            @NonNull String routeCode,
            int direction
    ) {
        // checkNotNullParameter throws a NullPointerException naming the parameter, so the throw
        // null that follows is never reached.
        if (region == null) {
            Intrinsics.checkNotNullParameter(region, "region");
            throw null;
        }

        if (routeCode == null) {
            Intrinsics.checkNotNullParameter(routeCode, "routeCode");
            throw null;
        }

        CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
        // The argument count 3 matches the three placeholders; bind positions are 1-based and
        // follow the WHERE order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM CollectBusRouteBean WHERE region=? AND routeCode=? AND direction=?", 3);
        query.bindString(1, region);
        query.bindString(2, routeCode);
        query.bindLong(3, direction);
        // Runs synchronously on the calling thread and returns a cursor over the matching rows.
        Cursor cursor = dao.database.query(query);
        ArrayList<CollectBusRouteBean> routes;
        try {
            // Column positions are resolved once before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
            int regionIndex = cursor.getColumnIndexOrThrow("region");
            int routeCodeIndex = cursor.getColumnIndexOrThrow("routeCode");
            int routeNameIndex = cursor.getColumnIndexOrThrow("routeName");
            int startStationNameIndex = cursor.getColumnIndexOrThrow("startStationName");
            int endStationNameIndex = cursor.getColumnIndexOrThrow("endStationName");
            int directionIndex = cursor.getColumnIndexOrThrow("direction");
            // Presized to the row count; with no matches the method returns an empty list, not
            // null.
            routes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                routes.add(new CollectBusRouteBean(
                        cursor.getLong(idIndex),
                        cursor.getLong(groupIdIndex),
                        cursor.getString(regionIndex),
                        cursor.getString(routeCodeIndex),
                        cursor.getString(routeNameIndex),
                        cursor.getString(startStationNameIndex),
                        cursor.getString(endStationNameIndex),
                        cursor.getInt(directionIndex)));
            }
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the pooled query object
            // goes back to Room's pool.
            cursor.close();
            query.release();
        }
        return routes;
    }


    public final List<CollectBusRouteBean> queryCollectBusRouteByGroup(@NonNull CollectGroupBean group, @NonNull String region) {
        if (group == null) {
            Intrinsics.checkNotNullParameter(group, "group");
            throw null;
        }

        if (region == null) {
            Intrinsics.checkNotNullParameter(region, "region");
            throw null;
        }

        // Only the group's id is used to match rows; its other fields are ignored.
        long groupId = group.getId();
        CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM CollectBusRouteBean WHERE groupId=? AND region=?", 2);
        query.bindLong(1, groupId);
        query.bindString(2, region);
        Cursor cursor = dao.database.query(query);
        ArrayList<CollectBusRouteBean> routes;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
            int regionIndex = cursor.getColumnIndexOrThrow("region");
            int routeCodeIndex = cursor.getColumnIndexOrThrow("routeCode");
            int routeNameIndex = cursor.getColumnIndexOrThrow("routeName");
            int startStationNameIndex = cursor.getColumnIndexOrThrow("startStationName");
            int endStationNameIndex = cursor.getColumnIndexOrThrow("endStationName");
            int directionIndex = cursor.getColumnIndexOrThrow("direction");
            routes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                routes.add(new CollectBusRouteBean(
                        cursor.getLong(idIndex),
                        cursor.getLong(groupIdIndex),
                        cursor.getString(regionIndex),
                        cursor.getString(routeCodeIndex),
                        cursor.getString(routeNameIndex),
                        cursor.getString(startStationNameIndex),
                        cursor.getString(endStationNameIndex),
                        cursor.getInt(directionIndex)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return routes;
    }

    public final void collect(@NonNull CollectBusRouteBean collectBusRouteBean) {
        if (collectBusRouteBean == null) {
            Intrinsics.checkNotNullParameter(collectBusRouteBean, "collectBusRouteBean");
            throw null;
        }

        CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
        // The insert is committed only if setTransactionSuccessful is reached; if insert throws,
        // endTransaction rolls it back.
        dao.database.beginTransaction();
        try {
            dao.routeInsertAdapter.insert(collectBusRouteBean);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    public final void insertCollectGroup(@NonNull CollectGroupBean collectGroup) {

        if (collectGroup == null) {
            Intrinsics.checkNotNullParameter(collectGroup, "collectGroup");
            throw null;
        }

        // Wrapped in a one-element array for insertGroups; unlike the other writes, this method
        // opens no transaction of its own.
        CollectGroupBean[] collectGroups = {collectGroup};
        ((CollectDaoImpl) repository.collectDao).insertGroups(collectGroups);
    }

    public final void updateCollectGroup(CollectGroupBean collectGroup) {
        // A null group is ignored without error, whereas the insert and route methods throw on
        // null.
        if (collectGroup != null) {
            CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
            dao.database.beginTransaction();
            try {
                dao.groupUpdateAdapter.handle(collectGroup);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        }
    }

    public final void deleteCollectGroup(CollectGroupBean collectGroup) {
        if (collectGroup != null) {
            CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
            dao.database.beginTransaction();
            try {
                // Same commit-or-rollback pattern as collect, applied through the group delete
                // adapter.
                dao.groupDeleteAdapter.handle(collectGroup);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        }
    }

    public final void deleteCollectItem(@NonNull CollectBusRouteBean collectBusRouteBean) {
        if (collectBusRouteBean == null) {
            Intrinsics.checkNotNullParameter(collectBusRouteBean, "collectBusRouteBean");
            throw null;
        }

        CollectDaoImpl dao = (CollectDaoImpl) repository.collectDao;
        dao.database.beginTransaction();
        try {
            // Removes the route row through the route delete adapter inside its own transaction.
            dao.routeDeleteAdapter.handle(collectBusRouteBean);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

}
