package app.cache.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralretor.gz.framework.data.db.bean.AppConfigBean;

/**
 * Saves and loads the AppConfigBean row; AppConfigDaoImpl holds the statements.
 */
@Dao
public interface AppConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppConfig(AppConfigBean appConfig);

    @Query("SELECT * FROM AppConfigBean ORDER BY updateTime DESC LIMIT 1")
    AppConfigBean loadConfig();
}
