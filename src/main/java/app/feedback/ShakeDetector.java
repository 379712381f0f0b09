/*
 * Detects shakes from the default accelerometer, registered at UI rate as soon as the object is
 * built, and reports them through listener. Samples arriving less than 70 ms after the last used
 * one are ignored. Otherwise the change in the acceleration vector, scaled by the elapsed time, is
 * compared with 2000.
 */
package app.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.util.Utils;

public class ShakeDetector implements SensorEventListener {
    public static interface OnShakeListener {
        void onShake();
    }

    public OnShakeListener listener;
    private static final int TIME_THRESHOLD = 70;
    private static final int SHAKE_THRESHOLD = 2000;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public float lastX;
    public float lastY;
    public float lastZ;
    public long lastTime;

    public ShakeDetector() {
        register();
    }

    public void register() {
        sensorManager = (SensorManager) Utils.getApp()
            .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(
                this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;
        // lastTime starts at 0, so the first sample always passes and only sets the baseline; its
        // huge interval keeps its score near zero.
        if (timeInterval < TIME_THRESHOLD) {
            return;
        }
        lastTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of length 14 over 70 ms scores 14 / 70 * 10000 = 2000, just enough to
        // count as a shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) /
            timeInterval * 10000;
        if (speed >= SHAKE_THRESHOLD) {
            // listener must be set before a shake is detected.
            listener.onShake(); // 摇晃处理
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
