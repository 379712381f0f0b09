package app.cache.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import java.util.List;

/**
 * Lists and inserts groups; CollectDaoImpl holds the group and route statements.
 */
@Dao
public interface CollectDao {
    @Query("SELECT * FROM CollectGroupBean")
    List<CollectGroupBean> getGroups();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroups(CollectGroupBean... groups);
}
