package app.accessibility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the current wall-clock time with one shared formatter, used by one thread at a time.
 */
public class TimeFormat {
   /**
    * Uses the default time zone and millisecond precision.
    */
   static public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    static {
        new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * @return "yyyy-MM-dd HH:mm:ss.SSS"
     */
    static public String currentTime(){
        long mCurrentMillis = System.currentTimeMillis();
        // SimpleDateFormat is not thread-safe, so every use of the shared one holds its lock.
        synchronized (dateFormat) {
            return dateFormat.format(new Date(mCurrentMillis));
        }
    }
}
