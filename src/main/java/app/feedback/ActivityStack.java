package app.feedback;

import android.app.Activity;
import android.os.Build;

import settings.BusConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 全局单例，管理activity的堆栈，防线，负责退出过程中数据的处理
 */
public final class ActivityStack {

    public static ActivityStack instance;
    /**
     * Weak references let activities be collected without being removed here, so an entry may hold
     * null.
     */
    public final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public final void finishAll() {
        int i = 0;
        // The size is read once, so the list must not change while this loop runs. On API 21 and
        // later the task is also removed from recents.
        for (int size = activities.size(); i < size; ++i) {
            if (Build.VERSION.SDK_INT >= 21) {
                Activity activity = activities.get(i).get();
                if (activity != null) {
                    activity.finishAndRemoveTask();
                }
            } else {
                Activity activity = activities.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // requireNonNull throws before any speech cleanup or saving if the config manager is
        // absent.
        BusConfigManager manager = Objects.requireNonNull(BusConfigManager.Companion.get());
        // 释放语音识别与语音合成
        j.a.a.d_2 speech = j.a.a.d_2.b();
        synchronized (speech) {
            if (speech.a_4 != null) {
                // Each release step catches its own exception, so a failure stopping recognition
                // does not skip the text-to-speech shutdown.
                try {
                    speech.a_4.stopListening();
                } catch (Exception e) {
                    j.a.a.c.c(speech.getClass().getSimpleName(), "Warning while de-initing speech recognizer", e);
                }
            }
            if (speech.i != null) {
                try {
                    speech.j_3.clear();
                    speech.i.stop();
                    speech.i.shutdown();
                } catch (Exception e) {
                    j.a.a.c.c(speech.getClass().getSimpleName(), "Warning while de-initing text to speech", e);
                }
            }
            speech.c_3 = null;
            speech.b = null;
            j.a.a.d_2.u = null;
        }
        // Config is saved and the list cleared only after every activity has been asked to finish.
        manager.appConfigLocalRespository.save();
        activities.clear();

    }

    /**
     * Only the first matching entry is removed. A null argument matches an entry whose activity
     * was already collected.
     */
    public final void removeActivity(Activity activity) {
        ArrayList<WeakReference<Activity>> matches = new ArrayList<>();
        for (WeakReference<Activity> reference : this.activities) {
            if (Objects.equals(activity, reference.get())) {
                matches.add(reference);
            }
        }
        if (!matches.isEmpty()) {
            this.activities.remove(matches.get(0));
        }

    }
}
