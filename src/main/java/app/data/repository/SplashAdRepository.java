/*
 * Gives each repository the database's single SplashAdDaoImpl, creating it on first demand with
 * double-checked locking. It also holds a createTime that callers fill in from the cached ad row.
 */
package app.data.repository;

import app.cache.db.dao.SplashAdDao;
import app.cache.db.dao.SplashAdDaoImpl;

import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.BusDatabase_Impl;

/**
 * Each repository shares the one SplashAdDaoImpl held on the database, so every instance reads and
 * writes through the same DAO.
 */
public final class SplashAdRepository {

    public final SplashAdDao dao;

    /**
     * Stays 0 until a caller copies in the cached ad's creation time, as StationMainViewModel
     * does.
     */
    public long createTime;

    public SplashAdRepository() {
        // The cast requires the shared instance to be the generated BusDatabase_Impl; any other
        // subclass throws ClassCastException here.
        BusDatabase_Impl database = (BusDatabase_Impl) BusDatabase.Companion.getInstance(null);
        SplashAdDao splashAdDao;
        // the DAO is created lazily by the database, guarded by the database itself
        if (database.splashAdDao != null) {
            splashAdDao = database.splashAdDao;
        } else {
            // The lock is the database object, so repositories built at the same time still end up
            // with a single DAO.
            synchronized (database) {
                // The DAO is checked again under the lock because another thread may have created
                // it after this one saw null.
                if (database.splashAdDao == null) {
                    database.splashAdDao = new SplashAdDaoImpl(database);
                }
                splashAdDao = database.splashAdDao;
            }
        }
        this.dao = splashAdDao;
    }
}
