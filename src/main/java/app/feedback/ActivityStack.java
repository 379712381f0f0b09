/*
 * Keeps weak references to open activities so the list itself does not keep them alive. finishAll
 * asks each still-live activity to finish, shuts down speech output, logs the config repository's
 * statistics and empties the list. removeActivity drops a single entry.
 */
package app.feedback;

import android.app.Activity;
import android.os.Build;

import app.speech.TtsSpeaker;
import settings.BusConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 全局单例，管理activity的堆栈，防线，负责退出过程中数据的处理
 */
public final class ActivityStack {

    public static ActivityStack instance;
    public final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public final void finishAll() {
        int i = 0;
        for (int size = activities.size(); i < size; ++i) {
            // finishAndRemoveTask needs API 21; older devices only call finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        // requireNonNull throws here if no BusConfigManager instance exists, which is after the
        // activities were finished but before speech shutdown and clearing.
        BusConfigManager manager = Objects.requireNonNull(BusConfigManager.Companion.getInstance());
        // 释放语音识别与语音合成
        TtsSpeaker.getInstance().shutdown();
        // Config and network statistics are saved and the list cleared only after every activity has been asked to finish.
        manager.appConfigLocalRepository.logStats();
        activities.clear();

    }

    public final void removeActivity(Activity activity) {
        ArrayList<WeakReference<Activity>> matches = new ArrayList<>();
        for (WeakReference<Activity> reference : this.activities) {
            // Only the first match is removed, and passing null matches a reference whose activity
            // has already been collected.
            if (Objects.equals(activity, reference.get())) {
                matches.add(reference);
            }
        }
        if (!matches.isEmpty()) {
            this.activities.remove(matches.get(0));
        }

    }
}
