// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// its activity-lifecycle hook `n.a.d.a`), written from the app's calls (settings/BusConfigManager:67-71).
package n.a.d;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.widget.SkinSupportable;

/**
 * Follows the open activities and re-skins an activity's views when it comes back after a skin
 * change (and every open one when the skin changes).
 */
public final class a implements Application.ActivityLifecycleCallbacks {
    /** The shared hook; BusConfigManager.init creates it. */
    public static volatile a d_3;

    /** Each open activity with the skin generation its views show. */
    private final Map<Activity, Integer> shown = new WeakHashMap<>();

    public a(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Re-skins every open activity now. */
    public void applyToOpenActivities() {
        ArrayList<Activity> open;
        synchronized (shown) {
            open = new ArrayList<>(shown.keySet());
        }
        for (Activity activity : open) {
            apply(activity);
        }
    }

    private void apply(Activity activity) {
        n.a.b manager = n.a.b.k;
        int gen = manager == null ? 0 : manager.getGeneration();
        // peekDecorView: building the decor here would come before AppCompat's window setup.
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (decor != null) {
            applyTree(decor);
        }
        synchronized (shown) {
            shown.put(activity, gen);
        }
    }

    /** Calls applySkin on every skin view under {@code view}. */
    public static void applyTree(View view) {
        if (view instanceof SkinSupportable) {
            ((SkinSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTree(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        n.a.b manager = n.a.b.k;
        synchronized (shown) {
            // Views built from now on are skinned as they are created.
            shown.put(activity, manager == null ? 0 : manager.getGeneration());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        n.a.b manager = n.a.b.k;
        Integer gen;
        synchronized (shown) {
            gen = shown.get(activity);
        }
        if (manager != null && (gen == null || gen != manager.getGeneration())) {
            apply(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (shown) {
            shown.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
