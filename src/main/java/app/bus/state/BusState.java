/*
 * Declares the operations each passenger state must handle, on top of the waiting-bus listener it
 * inherits.
 */
package app.bus.state;

import com.ralretor.gz.framework.data.http.result.beans.RouteStation;

import app.bus.listener.WaitingBusListener;

public interface BusState extends WaitingBusListener {
    void waitNextBus();
    void setTopic(RouteStation topic);
    void goBus();
    void arriveTopic();
}
