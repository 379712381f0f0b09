// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// its preference store `n.a.m.b`), written from the app's calls (settings/BusConfigManager:60-82).
package n.a.m;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the chosen skin under "skin-name" and "skin-strategy". */
public final class b {
    public static final String KEY_NAME = "skin-name";
    public static final String KEY_STRATEGY = "skin-strategy";

    /** The shared store; BusConfigManager.init creates it. */
    public static volatile b d;

    /** The preferences the app reads the saved skin from. */
    public final SharedPreferences b;

    public b(Context context) {
        this.b = context.getApplicationContext().getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    /** Stores the loaded skin; an empty name stores "no skin" (strategy -1). */
    public void save(String name, int strategy) {
        boolean none = name == null || name.isEmpty();
        b.edit().putString(KEY_NAME, none ? "" : name).putInt(KEY_STRATEGY, none ? -1 : strategy).apply();
    }
}
