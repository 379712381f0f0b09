/*
 * Builds SplashActivity under Robolectric with native graphics and checks what the start leaves in
 * place: the application's singletons and settings, the counter text stepping down each second,
 * MainActivity being asked for when the countdown ends or once on a tap, and the cover image
 * chosen by whether its file decodes. start sets the first-launch flag before the lifecycle runs,
 * so each test picks its kind of launch. idle moves the paused main looper's clock forward, so
 * delayed posts fall due in order.
 */
package com.ralretor.gz.stylea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.resource.DrawableRes;
import app.resource.IdRes;
import app.speech.TtsSpeaker;
import settings.AppConstants;
import settings.BusConfigManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    private SplashActivity start(boolean firstLaunch) {
        // Set before setup(), which runs onCreate through onResume, so the value is in place for
        // the whole start.
        AppConstants.globalData.setFIRST_TIME_OPEN(firstLaunch);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void applicationStartsWholeAndCountdownOpensMain() {
        LtbApplication application = (LtbApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.getViewModelStore() != null);
        assertSame(application, BusConfigManager.getInstance().getContext());
        assertTrue(n.a.b.k != null && n.a.b.k.i);
        assertTrue(com.ralretor.gz.framework.data.db.BusDatabase.instance != null);
        assertEquals("LISTEN2BUS", app.util.Logger.config.globalTag);
        assertEquals(1.6f, TtsSpeaker.getInstance().speechRate, 0f);

        SplashActivity splash = start(true);
        TextView counter = splash.findViewById(IdRes.splash_tv_num);
        assertEquals("跳过 3", counter.getText().toString());
        idle(1);
        assertEquals("跳过 2", counter.getText().toString());
        // At three seconds in all nothing has been started yet, and the two further seconds below
        // bring the start of MainActivity, so it comes after three seconds and by five.
        idle(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(2);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnCounterJumpsOnce() {
        SplashActivity splash = start(true);
        splash.findViewById(IdRes.splash_tv_num).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so the null after five more
        // seconds shows the countdown did not start MainActivity a second time.
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void coverShownWhenPresentAndReadableElseSplashBg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File cover = new File(AppConstants.coverDir);
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A decodable 4 by 4 PNG, so a width of 4 below can only come from the cover file and
            // not from splash_bg.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = start(false).findViewById(IdRes.splash_iv);
        assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        try (FileOutputStream out = new FileOutputStream(cover)) {
            // The file now exists but does not decode, and that must still give splash_bg.
            out.write("not an image".getBytes());
        }
        image = start(false).findViewById(IdRes.splash_iv);
        assertEquals(DrawableRes.splash_bg, shadowOf(image.getDrawable()).getCreatedFromResId());

        cover.delete();
        image = start(false).findViewById(IdRes.splash_iv);
        assertEquals(DrawableRes.splash_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
