/*
 * Exposes the collect DAO as a public final field; the repository has no methods of its own.
 */
package app.data.repository;

import com.ralretor.gz.framework.data.db.BusDatabase;

import app.cache.db.dao.CollectDao;

public final class CollectRepository {
    /**
     * Takes the CollectDao from the BusDatabase instance when constructed.
     */
    public final CollectDao collectDao = BusDatabase.Companion.getInstance(null).getCollectDao();
}
