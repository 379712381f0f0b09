// Stand-in for an outside library that no registry serves (the app's analytics SDK, its page
// tracker util.tracker.Tracker), written from the app's calls (app/bus/ui/base/BusBaseActivity.kt:251).
package util.tracker;

import android.app.Activity;

import analytics.agent.AnalyticsAgent;

/** Records the end of a page (the app calls it for the last page on exit). */
public final class Tracker {
    private Tracker() {
    }

    public static void record(Activity activity, String page) {
        AnalyticsAgent.onPageEnd(activity, page);
    }
}
