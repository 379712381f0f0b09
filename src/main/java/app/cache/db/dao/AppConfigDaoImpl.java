package app.cache.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralretor.gz.framework.data.db.bean.AppConfigBean;

@SuppressWarnings("unchecked")
public final class AppConfigDaoImpl implements AppConfigDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter insertionAdapterOfAppConfigBean;

  /**
   * The adapter is built once per DAO and reused for every insert.
   */
  public AppConfigDaoImpl(RoomDatabase _db) {
    this.db = _db;
    this.insertionAdapterOfAppConfigBean = new EntityInsertionAdapter<AppConfigBean>(_db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list. A row that hits a unique key replaces the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `AppConfigBean`(`createTime`,`updateTime`,`configJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigBean value) {
        stmt.bindLong(1, value.getCreateTime());
        stmt.bindLong(2, value.getUpdateTime());
        // A null configJson must go through bindNull, not bindString.
        if (value.getConfigJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigJson());
        }
      }
    };
  }
}
