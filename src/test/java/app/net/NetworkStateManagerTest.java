/*
 * Checks under Robolectric that NetworkStateManager, added as a lifecycle observer, registers
 * exactly one NetworkChangeReceiver while the activity is resumed. It also checks that a
 * connectivity broadcast with no active network raises the "网络不佳" toast, and that pausing
 * unregisters the receiver. The receivers helper counts registrations on the shadow application,
 * so every assertion depends on the observer being attached before setup drives the activity to
 * resumed.
 */
package app.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralretor.gz.architecture.data.manager.NetworkStateManager;

import app.network.NetworkChangeReceiver;
import app.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkStateManagerTest {

    /**
     * Only NetworkChangeReceiver registrations are counted, so receivers registered by other
     * components on the same application cannot change the expected 1 or 0.
     */
    private static long receivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetworkChangeReceiver).count();
    }

    @Test
    public void receiverWhileResumedShowsNetworkNotGoodWhenOffline() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup because AppCompatActivity refuses to create
        // itself under a theme that is not an AppCompat one.
        activity.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The observer is attached before setup so it sees every event that setup drives, from
        // create through resume.
        activity.get().getLifecycle().addObserver(NetworkStateManager.getInstance());
        activity.setup();
        assertEquals(1, receivers(app));

        // With a null active network info, anything that reads the shadow ConnectivityManager
        // during the broadcast sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the paused main looper; idling it runs the receiver
        // before the toast text is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("网络不佳", ShadowToast.getTextOfLatestToast());

        // The pause event alone must bring the receiver count back to 0.
        activity.pause();
        assertEquals(0, receivers(app));
    }
}
