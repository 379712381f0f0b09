/*
 * Helpers shared by tests that make real HTTP calls. start creates a BusInfoServer only while the
 * static server is null, using a JSON data file and a fixed clock, and points
 * RetrofitClient.baseUrl at it, so later tests reuse the running instance. await turns the main
 * looper until a condition holds, and first builds on await to return the first value a LiveData
 * delivers.
 */
package app.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;

import java.nio.file.Paths;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import busserver.BusInfoServer;

/**
 * The stand-in server for tests: started once, on a free loopback port, at 08:00 Beijing time, and
 * the app pointed at it through its base-URL setting.
 */
public final class StubServer {
    /**
     * Public so a test can stop the running server and start it again; only start assigns it.
     */
    public static BusInfoServer server;

    /**
     * Synchronized so two callers cannot both find null and start two servers.
     */
    public static synchronized BusInfoServer start() throws Exception {
        if (server == null) {
            server = new BusInfoServer(Paths.get("stubs/server/bus-data.json"),
                    Clock.fixed(Instant.parse("2026-01-05T00:00:00Z"), ZoneOffset.UTC));
            // Port 0 asks for any free port, which is why the base URL is read back from the
            // server only after it has started.
            server.start(0);
            app.net.http.RetrofitClient.baseUrl = server.baseUrl();
        }
        return server;
    }

    /** Idles the main looper until the condition holds, while OkHttp's threads do the calls. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The 10 s deadline bounds the loop, and the final assertion tests the condition again, so
        // a timeout fails the test instead of returning quietly.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs the queued main-thread work, such as LiveData deliveries and
            // callbacks, then sleeps 5 ms so the background threads can make progress.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }

    /** The first value the live data gets once observed (which starts its call). */
    @SuppressWarnings("unchecked")
    public static <T> T first(LiveData<T> data) throws InterruptedException {
        // Single-element arrays let the observer lambda store results, since captured locals must
        // be effectively final.
        Object[] box = new Object[1];
        // A separate flag is needed because the delivered value may itself be null.
        boolean[] got = new boolean[1];
        data.observeForever(v -> {
            box[0] = v;
            got[0] = true;
        });
        await(() -> got[0]);
        return (T) box[0];
    }
}
