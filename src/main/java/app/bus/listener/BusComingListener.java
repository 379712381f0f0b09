/*
 * Two no-argument callbacks; the implementer decides what each button does.
 */
package app.bus.listener;

/**
 * Implemented by the part that reacts to the bus-coming dialog's two buttons: board and wait.
 */
public interface BusComingListener {

    void onBoard();

    void onWait();

}
