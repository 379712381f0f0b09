package app.station.viewmodel;

import com.ralretor.gz.framework.data.http.result.beans.Bus;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Sort key: ad type in hundreds plus the bus stop, or plus 100 when there is no stop.
public final class BusStopComparator<T> implements Comparator<T> {
    /**
     * Example: adType 2 with stop 5 gives 205, and adType 2 with no stop gives 300. That puts
     * stopless buses after every stop of their type, as long as stops stay below 100. Items that
     * are not Bus throw ClassCastException.
     */
    @Override
    public final int compare(T o1, T o2) {
        Bus bus1 = (Bus) o1;
        int index1;
        if (bus1.getBusStop() > 0) {
            index1 = bus1.getAdType() * 100 + bus1.getBusStop();
        } else {
            index1 = bus1.getAdType() * 100 + 100;
        }
        Bus bus2 = (Bus) o2;
        int index2;
        if (bus2.getBusStop() > 0) {
            index2 = bus2.getAdType() * 100 + bus2.getBusStop();
        } else {
            index2 = bus2.getAdType() * 100 + 100;
        }
        return ComparisonsKt.compareValues(index1, index2);
    }
}
