/*
 * Implements the collect DAO over Room for two tables, CollectGroupBean and CollectBusRouteBean.
 * The constructor prebuilds statement adapters that all share one RoomDatabase: inserts use INSERT
 * OR REPLACE, group deletes and updates match on id, and route deletes and updates match on the
 * four columns groupId, region, routeCode and direction. insertGroups writes a batch of groups in
 * one transaction, and getGroups reads every group row into a fresh list.
 */
package app.cache.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CollectDaoImpl implements CollectDao {
  /**
   * Shared by every adapter and method here, and read by CollectGroupLiveData to run its query and
   * register for table changes.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter groupInsertAdapter;

  public final EntityInsertionAdapter routeInsertAdapter;

  public final EntityDeletionOrUpdateAdapter groupDeleteAdapter;

  public final EntityDeletionOrUpdateAdapter routeDeleteAdapter;

  public final EntityDeletionOrUpdateAdapter groupUpdateAdapter;

  public CollectDaoImpl(RoomDatabase _db) {
    this.database = _db;
    // Parameter indexes are 1-based and must follow the column list of the INSERT, so index 3 is
    // type; reordering either side silently stores values in the wrong columns.
    this.groupInsertAdapter = new EntityInsertionAdapter<CollectGroupBean>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CollectGroupBean`(`id`,`updateTime`,`type`,`groupName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectGroupBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUpdateTime());
        stmt.bindLong(3, value.getType());
        if (value.getGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupName());
        }
      }
    };
    // Writes all eight route columns; the five text fields may be null and are stored as NULL,
    // while id, groupId and direction are always bound as numbers.
    this.routeInsertAdapter = new EntityInsertionAdapter<CollectBusRouteBean>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CollectBusRouteBean`(`id`,`groupId`,`region`,`routeCode`,`routeName`,`startStationName`,`endStationName`,`direction`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBusRouteBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        if (value.getRegion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegion());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRouteCode());
        }
        if (value.getRouteName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRouteName());
        }
        if (value.getStartStationName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartStationName());
        }
        if (value.getEndStationName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndStationName());
        }
        stmt.bindLong(8, value.getDirection());
      }
    };
    // Deletes a group by id alone; every other field of the passed bean is ignored.
    this.groupDeleteAdapter = new EntityDeletionOrUpdateAdapter<CollectGroupBean>(_db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CollectGroupBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectGroupBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deleting a route needs groupId, region, routeCode and direction all to match. Because an SQL
    // comparison with NULL is never true, a bean whose region or routeCode is null matches no row,
    // so nothing is deleted.
    this.routeDeleteAdapter = new EntityDeletionOrUpdateAdapter<CollectBusRouteBean>(_db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CollectBusRouteBean` WHERE `groupId` = ? AND `region` = ? AND `routeCode` = ? AND `direction` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBusRouteBean value) {
        stmt.bindLong(1, value.getGroupId());
        if (value.getRegion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegion());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRouteCode());
        }
        stmt.bindLong(4, value.getDirection());
      }
    };
    this.groupUpdateAdapter = new EntityDeletionOrUpdateAdapter<CollectGroupBean>(_db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes just this statement and raises an error on a constraint conflict,
        // such as setting an id another row already uses.
        return "UPDATE OR ABORT `CollectGroupBean` SET `id` = ?,`updateTime` = ?,`type` = ?,`groupName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectGroupBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUpdateTime());
        stmt.bindLong(3, value.getType());
        if (value.getGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupName());
        }
        // The fifth parameter repeats the id for the WHERE clause, so the row is found by the same
        // id it is rewritten with and the id itself does not change.
        stmt.bindLong(5, value.getId());
      }
    };
    // The route update adapter is built but not kept.
    new EntityDeletionOrUpdateAdapter<CollectBusRouteBean>(_db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CollectBusRouteBean` SET `id` = ?,`groupId` = ?,`region` = ?,`routeCode` = ?,`routeName` = ?,`startStationName` = ?,`endStationName` = ?,`direction` = ? WHERE `groupId` = ? AND `region` = ? AND `routeCode` = ? AND `direction` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBusRouteBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        if (value.getRegion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegion());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRouteCode());
        }
        if (value.getRouteName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRouteName());
        }
        if (value.getStartStationName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartStationName());
        }
        if (value.getEndStationName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndStationName());
        }
        stmt.bindLong(8, value.getDirection());
        // Parameters 9 to 12 bind the same groupId, region, routeCode and direction again for the
        // WHERE clause, so rows are found by the bean's own key values and only id and the three
        // name columns can take new values.
        stmt.bindLong(9, value.getGroupId());
        if (value.getRegion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegion());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRouteCode());
        }
        stmt.bindLong(12, value.getDirection());
      }
    };
  }

  @Override
  public void insertGroups(CollectGroupBean... groups) {
    // One transaction covers the whole batch: if any row fails, endTransaction runs without
    // setTransactionSuccessful and every row of the call is rolled back. An empty varargs array
    // commits an empty transaction.
    database.beginTransaction();
    try {
      groupInsertAdapter.insert(groups);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CollectGroupBean> getGroups() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CollectGroupBean", 0);
    final Cursor cursor = database.query(query);
    try {
      // The cursor count only presizes the list; an empty table returns an empty list, never null.
      final List<CollectGroupBean> groups = new ArrayList<CollectGroupBean>(cursor.getCount());
      while (cursor.moveToNext()) {
        groups.add(new CollectGroupBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
            cursor.getLong(cursor.getColumnIndexOrThrow("updateTime")),
            cursor.getInt(cursor.getColumnIndexOrThrow("type")),
            cursor.getString(cursor.getColumnIndexOrThrow("groupName"))));
      }
      return groups;
    } finally {
      // Both run in finally so the cursor and the pooled query are freed even if a column lookup
      // throws.
      cursor.close();
      query.release();
    }
  }
}
