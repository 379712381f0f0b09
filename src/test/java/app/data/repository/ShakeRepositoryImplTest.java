/*
 * Drives the shake path with simulated accelerometer readings. ShakeRepositoryImpl holds a
 * ShakeDetector whose listener is a ShakeTriggerTask pointing back at the repository, so a
 * detected shake is published through the repository's getShakeTime LiveData. move() feeds one
 * reading and then idles the main looper, so posted values reach the observer before the next
 * reading. The test checks that two quick shakes give one published time and that stop unregisters
 * the detector.
 */
package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import app.feedback.ShakeDetector;
import app.util.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeRepositoryImplTest {

    private static void move(SensorManager sensors, Sensor accelerometer, float x) throws InterruptedException {
        Thread.sleep(80); // past the detector's 70 ms sampling gap
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
        // Idling the main looper delivers anything the detector or repository posted, so the count
        // below sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accelerometerShakeIsPublishedOnceWithinTheDebounce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the shadow SensorManager so the detector has a sensor to
        // register with.
        shadowOf(sensors).addSensor(accelerometer);
        // As SharedViewModel.init wires it.
        ShakeRepositoryImpl repository = new ShakeRepositoryImpl(null, null);
        ShakeDetector listener = new ShakeDetector();
        listener.listener = new ShakeTriggerTask(repository);
        repository.shakeListener = listener;
        List<Long> shakes = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every shake time the repository publishes is
        // collected in shakes.
        repository.getShakeTime().observeForever(shakes::add);

        move(sensors, accelerometer, 0f);   // first reading: the baseline
        move(sensors, accelerometer, 40f);  // 40 in 80 ms: a shake
        move(sensors, accelerometer, 0f);   // a second shake 80 ms later: inside the 1.5 s debounce
        assertEquals(1, shakes.size());

        repository.stop();
        // The detector must no longer be registered with the SensorManager once the repository is
        // stopped.
        assertFalse(shadowOf(sensors).hasListener(listener));
    }
}
