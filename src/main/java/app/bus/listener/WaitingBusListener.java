/*
 * Single callback taking any number of BusRoute values as varargs.
 */
package app.bus.listener;

import com.ralretor.gz.framework.data.http.result.beans.BusRoute;

public interface WaitingBusListener {
    void addWaitingBus(BusRoute... busRoutes);
}
