/*
 * Abstract, so a subclass is what gets registered. It reacts only to STATE_ON, reading EXTRA_STATE
 * with -1 when absent so that such an intent never matches.
 */
package lib.beacon.core.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import d.g.a.scan.BleScanner;

/**
 * Registered for ACTION_STATE_CHANGED: when Bluetooth comes back on, scanning starts again. A scan
 * that Bluetooth going off dropped still counts as scanning, so the scan is stopped (the flag
 * cleared) first.
 */
public abstract class BleCallback extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once, so both calls go to the same scanner; with no instance nothing happens.
        BleScanner scanner = BleScanner.instance;
        if (scanner != null && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
            scanner.stopScan();
            scanner.startScan();
        }
    }
}
