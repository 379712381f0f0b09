// Stand-in for an outside library that no registry serves (the app's analytics SDK, analytics.agent),
// written from the app's calls (app/main/PageObserver.java:54-65, app/accessibility/EventTracker.java:28,63).
package analytics.agent;

import android.content.Context;
import android.text.TextUtils;

/** Static entry points of the analytics SDK; the records live in {@link AnalyticsCore}. */
public final class AnalyticsAgent {
    private static volatile boolean disabled;

    private AnalyticsAgent() {
    }

    /** Turns recording off (true) or back on. */
    public static void setDisabled(boolean value) {
        disabled = value;
    }

    public static boolean isDisabled(Context context) {
        return disabled;
    }

    /** False, with a warning naming {@code method}, when the context is null. */
    public static boolean checkContext(Context context, String method) {
        if (context == null) {
            SdkLogger.instance.log(6, "[WARNING] " + method + ": context is null");
            return false;
        }
        return true;
    }

    public static void onPageEnd(Context context, String page) {
        if (!checkContext(context, "onPageEnd(...)")) {
            return;
        }
        if (TextUtils.isEmpty(page)) {
            SdkLogger.instance.log(6, "[WARNING] onPageEnd parameter invalid");
            return;
        }
        if (!isDisabled(context)) {
            AnalyticsCore.getInstance().onPageEnd(context, page);
        }
    }
}
