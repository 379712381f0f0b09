/*
 * Exercises TtsSpeaker's static singleton: a speaker stored in instance passes text unchanged to
 * its TextToSpeech engine, and shutdown both shuts that engine down and clears instance. The
 * engine reference is taken up front because getInstance returns null once shutdown has run.
 */
package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsSpeakerTest {

    @Test
    public void speaksAndShutsDown() {
        Application app = RuntimeEnvironment.getApplication();
        // As BusConfigManager.init builds it, then BusBaseActivity.speak and ActivityStack.finishAll.
        TtsSpeaker.instance = new TtsSpeaker(app, app.getPackageName());
        TextToSpeech engine = TtsSpeaker.getInstance().textToSpeech;
        TtsSpeaker.getInstance().speak("10路 即将到站");
        // The shadow engine records the last text passed to speak, so this shows the text reached
        // the engine exactly as given.
        assertEquals("10路 即将到站", shadowOf(engine).getLastSpokenText());

        TtsSpeaker.getInstance().shutdown();
        assertTrue(shadowOf(engine).isShutdown());
        assertNull(TtsSpeaker.getInstance());
    }
}
