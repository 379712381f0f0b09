package app.cache.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.ralretor.gz.framework.data.db.bean.DebugBean;

/**
 * Declares no queries; DebugDaoImpl holds the insert statement for DebugBean.
 */
@Dao
public interface DebugDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveDebug(DebugBean debug);
}
