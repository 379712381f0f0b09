/*
 * Checks the alert feedback objects under Robolectric. The sound at index 1 of SoundPlayer's
 * soundIds is played through its SoundPool, and the shadow confirms it was loaded from the
 * shakestart raw resource. VibratorHelper's pattern is then played once and must equal 100, 200,
 * 100 ms.
 */
package app.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resource.RawRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundPlayerTest {

    @Test
    public void alertPlaysShakestartAndVibratesThePattern() {
        Application app = RuntimeEnvironment.getApplication();
        // BusBaseActivity.playAlertSound and vibrate.
        SoundPlayer player = new SoundPlayer(app);
        player.soundPool.play(player.soundIds.get(1), 0.5f, 0.5f, 0, 0, 1.0f);
        assertTrue(shadowOf(player.soundPool).wasResourcePlayed(RawRes.shakestart));

        VibratorHelper helper = new VibratorHelper(app);
        // A repeat index of -1 plays the pattern once, without looping.
        helper.vibrator.vibrate(helper.pattern, -1);
        assertArrayEquals(new long[]{100, 200, 100}, shadowOf(helper.vibrator).getPattern());
    }
}
