/*
 * Implements the debug DAO over Room: saveDebug writes one DebugBean row of createTime, type,
 * versionCode and configJson through a prebuilt INSERT OR REPLACE adapter inside a transaction.
 */
package app.cache.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralretor.gz.framework.data.db.bean.DebugBean;

@SuppressWarnings("unchecked")
public final class DebugDaoImpl implements DebugDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter insertionAdapterOfDebugBean;

  public DebugDaoImpl(RoomDatabase _db) {
    this.db = _db;
    this.insertionAdapterOfDebugBean = new EntityInsertionAdapter<DebugBean>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DebugBean`(`createTime`,`type`,`versionCode`,`configJson`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebugBean value) {
        // Indexes follow the INSERT's column list; type and configJson may be null and become
        // NULL, while createTime and versionCode are bound as numbers.
        stmt.bindLong(1, value.getCreateTime());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getVersionCode());
        if (value.getConfigJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfigJson());
        }
      }
    };
  }

  @Override
  public void saveDebug(DebugBean debug) {
    // If insert throws, endTransaction runs without the success mark, so nothing is committed.
    db.beginTransaction();
    try {
      insertionAdapterOfDebugBean.insert(debug);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
