/*
 * Wraps one TextToSpeech: speak queues text, and shutdown stops and frees the engine and clears
 * the static instance.
 */
package app.speech;

import android.app.Application;
import android.speech.tts.TextToSpeech;

/**
 * The app's one speech engine over Android's TextToSpeech: built in BusConfigManager.init, speaks the
 * prompts, shut down at exit (ActivityStack.finishAll).
 */
public final class TtsSpeaker {

    public static TtsSpeaker instance;

    public float speechRate = 1.0F;
    public TextToSpeech textToSpeech;

    /**
     * callingPackage named the caller for speech recognition, which this app does not use.
     */
    public TtsSpeaker(Application application, String callingPackage) {
        // No init listener is passed, so this class never learns whether the engine started.
        textToSpeech = new TextToSpeech(application, null);
    }

    public static TtsSpeaker getInstance() {
        return instance;
    }

    public void speak(String text) {
        // QUEUE_ADD appends after whatever is already playing, and the current time in
        // milliseconds serves as the utterance ID.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
    }

    /** Stops speaking and releases the engine; getInstance returns null afterwards. */
    public synchronized void shutdown() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        instance = null;
    }
}
