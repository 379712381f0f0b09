package app.cache.db.dao;

import androidx.room.Dao;

/**
 * Declares no queries; CollectDaoImpl holds the group and route statements.
 */
@Dao
public interface CollectDao {
}
