/*
 * Implements the splash-ad DAO over Room, preparing one INSERT OR REPLACE adapter that writes
 * createTime, version and url for a SplashAdBean row.
 */
package app.cache.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralretor.gz.framework.data.db.bean.SplashAdBean;

@SuppressWarnings("unchecked")
public final class SplashAdDaoImpl implements SplashAdDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter insertionAdapterOfSplashAdBean;

  public SplashAdDaoImpl(RoomDatabase _db) {
    this.db = _db;
    this.insertionAdapterOfSplashAdBean = new EntityInsertionAdapter<SplashAdBean>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SplashAdBean`(`createTime`,`version`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SplashAdBean value) {
        // Parameters follow the INSERT's column order, 1 createTime through 3 url; a null version
        // or url is stored as NULL, and a row clashing on a key replaces the old one.
        stmt.bindLong(1, value.getCreateTime());
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
  }
}
