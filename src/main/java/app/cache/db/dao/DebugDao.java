package app.cache.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.ralretor.gz.framework.data.db.bean.DebugBean;

/**
 * Saves a DebugBean; DebugDaoImpl holds the insert statement.
 */
@Dao
public interface DebugDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveDebug(DebugBean debug);
}
