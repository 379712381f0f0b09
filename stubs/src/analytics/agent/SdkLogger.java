// Stand-in for an outside library that no registry serves (the app's analytics SDK, analytics.agent),
// written from the app's calls (app/main/PageObserver.java:65, app/accessibility/EventTracker.java:57).
package analytics.agent;

import android.util.Log;

/** The analytics SDK's log: priority as in android.util.Log (6 = ERROR). */
public final class SdkLogger {
    public static final SdkLogger instance = new SdkLogger();

    public volatile boolean enabled = true;

    private SdkLogger() {
    }

    public void log(int priority, String msg) {
        if (enabled && msg != null) {
            Log.println(priority, "AnalyticsAgent", msg);
        }
    }
}
