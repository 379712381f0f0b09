/*
 * Holds the system vibrator, looked up through the application context so no passed-in activity is
 * retained, and a fixed three-value timing pattern.
 */
package app.feedback;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    public Vibrator vibrator;
    public long[] pattern = new long[]{100, 200, 100};

    public static VibratorHelper instance;



    public VibratorHelper(Context context) {
        vibrator = (Vibrator) context.getApplicationContext()
            .getSystemService(
                Context.VIBRATOR_SERVICE);
    }
}
