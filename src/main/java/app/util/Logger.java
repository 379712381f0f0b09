/*
 * Every method ends in Log.println. printLog logs under the caller's tag, and with TAGGED it also
 * puts that tag before the message. The rest go through print, which joins its parts and picks the
 * level by name: the info forms use INFO, d and debug DEBUG, w and warn WARN, and the error forms
 * ERROR. Config is one shared static instance, so a change to it affects every later line.
 */
package app.util;

import android.util.Log;

/**
 * The app's one log: every form its callers use writes one line to android.util.Log under the global
 * tag, the parts joined by spaces.
 */
public final class Logger {

    public static final Config config = new Config();

    public static final class Config {
        public String globalTag = "";
        /**
         * While this is true, as it starts, printLog logs under the caller's tag and print under
         * "Logger"; globalTag is used only once it is false.
         */
        public boolean tagIsSpace = true;
    }

    public enum Format { TAGGED }

    public static boolean isSpace(String s) {
        // True for null, empty or whitespace-only input, such as " \t".
        return s == null || s.trim().isEmpty();
    }

    public static void printLog(int priority, Format format, String tag, String msg) {
        Log.println(priority, config.tagIsSpace ? tag : config.globalTag, format == Format.TAGGED ? tag + " " + msg : msg);
    }

    private static void print(int priority, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A space goes in only once something has been written: log("a", null, 2) gives "a
            // null 2", while log("", "x") gives "x".
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        Log.println(priority, config.tagIsSpace ? "Logger" : config.globalTag, sb.toString());
    }

    public static void log(Object... parts) { print(Log.INFO, parts); }
    public static void logGroup(Object... parts) { print(Log.INFO, parts); }
    public static void logWithTag(Object... parts) { print(Log.INFO, parts); }
    public static void logInfo(Object... parts) { print(Log.INFO, parts); }
    public static void i(Object... parts) { print(Log.INFO, parts); }
    public static void info(Object... parts) { print(Log.INFO, parts); }
    public static void d(Object... parts) { print(Log.DEBUG, parts); }
    public static void debug(Object... parts) { print(Log.DEBUG, parts); }
    public static void w(Object... parts) { print(Log.WARN, parts); }
    public static void warn(Object... parts) { print(Log.WARN, parts); }
    public static void e(Object... parts) { print(Log.ERROR, parts); }
    public static void error(Object... parts) { print(Log.ERROR, parts); }
    public static void logError(Object... parts) { print(Log.ERROR, parts); }
}
