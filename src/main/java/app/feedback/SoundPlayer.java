/*
 * Loads two raw sounds when constructed, keeping the sample ids returned by load under keys 1 and
 * 2. SoundPool loads asynchronously, so a sample may not be ready right after construction.
 */
package app.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import app.resource.RawRes;

/**
 * 处理应用程序声音提示
 */
public final class SoundPlayer {

    /**
     * At most five streams play at once.
     */
    public SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    public SparseArray<Integer> soundIds;

    public SoundPlayer(Context context) {
        soundIds = new SparseArray<>();
        soundIds.put(1, soundPool.load(context, RawRes.shakestart, 1));
        soundIds.put(2, soundPool.load(context, RawRes.shakeend, 1));
    }

}
