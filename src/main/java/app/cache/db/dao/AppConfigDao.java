package app.cache.db.dao;

import androidx.room.Dao;

/**
 * Declares no queries; AppConfigDaoImpl holds the insert statement for AppConfigBean.
 */
@Dao
public interface AppConfigDao {
}
