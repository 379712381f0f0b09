/*
 * Room table observer that tells one CollectGroupLiveData to recompute whenever a watched table
 * changes.
 */
package app.cache.db.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class QueryInvalidationObserver extends InvalidationTracker.Observer {

    public final CollectGroupLiveData liveData;

    public QueryInvalidationObserver(CollectGroupLiveData liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }


    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The set of changed tables is ignored; any reported change triggers a recompute.
        liveData.invalidate();
    }
}
