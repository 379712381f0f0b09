package app.cache.db.dao;

import androidx.room.Dao;

/**
 * Declares no queries; DebugDaoImpl holds the insert statement for DebugBean.
 */
@Dao
public interface DebugDao {
}
