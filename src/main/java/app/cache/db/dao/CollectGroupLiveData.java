/*
 * Keeps a LiveData list of all CollectGroupBean rows current. compute runs the given query through
 * the DAO's database on the given executor, and on its first run registers a
 * QueryInvalidationObserver on that table; a later change to the table invalidates this LiveData,
 * which then computes again. The query object is reused across runs and released only when this
 * object is finalized.
 */
package app.cache.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CollectGroupLiveData extends ComputableLiveData<List<CollectGroupBean>> {
    public final CollectDaoImpl dao;

    public final RoomSQLiteQuery query;

    /**
     * Held in a field because the tracker keeps only a weak reference; without it the observer
     * could be collected and updates would stop.
     */
    public InvalidationTracker.Observer observer;

    @Override
    public List<CollectGroupBean> compute() {
        if (observer == null) {
            observer = new QueryInvalidationObserver(this, "CollectGroupBean");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = dao.database.query(query);
        try {
            // Column indexes are looked up once per run, not once per row.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
            final List<CollectGroupBean> _result = new ArrayList<CollectGroupBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectGroupBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _item = new CollectGroupBean(_tmpId,_tmpUpdateTime,_tmpType,_tmpGroupName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query must stay usable for the next compute.
            _cursor.close();
        }
    }

    public CollectGroupLiveData(CollectDaoImpl dao, Executor queryExecutor, RoomSQLiteQuery query) {
        super(queryExecutor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        query.release();
    }
}
