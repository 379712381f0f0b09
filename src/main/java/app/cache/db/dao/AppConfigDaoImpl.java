/*
 * Implements the config DAO over Room: a prebuilt insertion adapter writes createTime, updateTime
 * and configJson with INSERT OR REPLACE inside a transaction, and loadConfig reads back just the
 * row with the largest updateTime, so the most recently updated config wins.
 */
package app.cache.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralretor.gz.framework.data.db.bean.AppConfigBean;

@SuppressWarnings("unchecked")
public final class AppConfigDaoImpl implements AppConfigDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter insertionAdapterOfAppConfigBean;

  public AppConfigDaoImpl(RoomDatabase _db) {
    this.db = _db;
    this.insertionAdapterOfAppConfigBean = new EntityInsertionAdapter<AppConfigBean>(_db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and the new
        // one written, so saving never fails on a duplicate key.
        return "INSERT OR REPLACE INTO `AppConfigBean`(`createTime`,`updateTime`,`configJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigBean value) {
        stmt.bindLong(1, value.getCreateTime());
        stmt.bindLong(2, value.getUpdateTime());
        if (value.getConfigJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigJson());
        }
      }
    };
  }

  @Override
  public void insertAppConfig(AppConfigBean appConfig) {
    db.beginTransaction();
    try {
      insertionAdapterOfAppConfigBean.insert(appConfig);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public AppConfigBean loadConfig() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppConfigBean ORDER BY updateTime DESC LIMIT 1", 0);
    final Cursor cursor = db.query(query);
    try {
      // An empty table yields null rather than an empty bean, so callers must check.
      if (cursor.moveToFirst()) {
        return new AppConfigBean(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")),
            cursor.getLong(cursor.getColumnIndexOrThrow("updateTime")),
            cursor.getString(cursor.getColumnIndexOrThrow("configJson")));
      }
      return null;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled query object even
      // when a column lookup throws.
      cursor.close();
      query.release();
    }
  }
}
