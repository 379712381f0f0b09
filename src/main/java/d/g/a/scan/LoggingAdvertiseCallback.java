/*
 * An AdvertiseCallback that only logs: the effective settings when advertising starts, and the
 * error code when it fails. It keeps no state and can be assigned to BleScanner.advertiseCallback.
 */
package d.g.a.scan;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

public class LoggingAdvertiseCallback extends AdvertiseCallback {
    /**
     * Android BLE广播开启成功
     */
    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        Log.v("BleScan","广播成功:" + settingsInEffect.toString());
    }
    /**
     * Android BLE广播开启失败
     */
    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        Log.d("BleScan","AdvertiseCallback fail ::" + errorCode);
    }

    public LoggingAdvertiseCallback(BleScanner scanner) {}

}
