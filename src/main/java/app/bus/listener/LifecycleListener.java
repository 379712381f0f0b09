package app.bus.listener;

/**
 * Implemented by parts that react to start and stop events.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

}
