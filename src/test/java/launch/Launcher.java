/*
 * Runs a start through Robolectric. A local BusInfoServer is started and RetrofitClient.baseUrl is
 * pointed at it, then the splash is built and its countdown idled through, and next builds
 * whatever activity the splash asked for. next is public and static so other code can step on from
 * any activity the same way. save draws the window's decor view into a bitmap of its size and
 * writes it out as a PNG.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.stylea.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;

import busserver.BusInfoServer;

/**
 * The host's part of a start, as Android would do it: the application, then the launcher activity,
 * the clock through the splash countdown, then the activity the splash asks for. Each screen reached
 * is saved as target/launch-N-name.png. Surefire runs it only when asked: -Dtest=Launcher (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The app talks to the stand-in bus-information server on this machine.
        BusInfoServer server = new BusInfoServer(Paths.get("stubs/server/bus-data.json"), Clock.systemDefaultZone());
        // Port 0 takes a free port, so the url is read only after start.
        server.start(0);
        app.net.http.RetrofitClient.baseUrl = server.baseUrl();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save(splash, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Activity main = next(splash);
            save(main, 2);
        } finally {
            // Stopped in finally so a failing step does not leave the server running.
            server.stop();
        }
    }

    /** Starts the activity that {@code from} asked for, with BusService ready to be bound as Android would. */
    public static Activity next(Activity from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, BusService.class);
        // The binder of a created BusService is registered for its component, so a bindService
        // call from the next activity gets it.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(BusService.class, service).create().get().onBind(service));
        // from must have started an activity; otherwise this is null and getComponent below
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static void save(Activity activity, int n) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The view must be laid out, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // target must already exist, since FileOutputStream does not create folders.
        File file = new File("target/launch-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
