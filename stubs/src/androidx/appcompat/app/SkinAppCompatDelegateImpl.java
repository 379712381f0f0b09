// Stand-in for an outside library that no registry serves (the app's skin library,
// androidx.appcompat.app.SkinAppCompatDelegateImpl), written from the app's calls
// (BaseActivity.getDelegate:99, BusBaseActivity.kt:235).
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.Map;
import java.util.HashMap;

import skin.support.app.SkinTagInflater;

/**
 * AppCompat's own delegate, except that layout tags the skin inflaters know become skin views.
 * It sits in this package because AppCompatDelegateImpl is package-private.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new HashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    /**
     * The one delegate of {@code activity}. getDelegate() calls this every time, so it must hand
     * back the same object for the same activity.
     */
    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            // Entries of destroyed activities are dropped here, except the asking activity's own
            // (it may still call getDelegate while being torn down).
            Iterator<Activity> it = DELEGATES.keySet().iterator();
            while (it.hasNext()) {
                Activity other = it.next();
                if (other != activity && other.isDestroyed()) {
                    it.remove();
                }
            }
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, callback);
                DELEGATES.put(activity, delegate);
            }
            return delegate;
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        n.a.b manager = n.a.b.k;
        if (manager != null && manager.i) {
            for (SkinTagInflater inflater : manager.getInflaters()) {
                View view = inflater.createView(context, name, attrs);
                if (view != null) {
                    return view;
                }
            }
        }
        return super.createView(parent, name, context, attrs);
    }
}
