/*
 * Declares a Room DAO interface with no query or insert methods.
 */
package app.cache.db.dao;

import androidx.room.Dao;

@Dao
public interface SplashAdDao {
}
