// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// its debug-log switch `n.a.m.c.a`), written from the app's calls (settings/BusConfigManager:50).
package n.a.m;

import android.util.Log;

/** Debug log of the skin stand-in: prints only while {@link #a} is true. */
public final class c {
    /** Debug logging on or off; BusConfigManager.init turns it off. */
    public static boolean a = false;

    private c() {
    }

    public static void log(String msg) {
        if (a) {
            Log.d("SkinSupport", msg);
        }
    }
}
