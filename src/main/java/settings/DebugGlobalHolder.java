/*
 * Shared default DebugGlobal: zero counters, a start time taken at class load and an empty end.
 */
package settings;

import app.accessibility.TimeFormat;

public final class DebugGlobalHolder {

    public static final DebugGlobal defaultGlobal;

    static {
        defaultGlobal = new DebugGlobal(0, 0, 0, 0, 0, TimeFormat.currentTime(), "");
    }

}
