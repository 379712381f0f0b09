/*
 * Holds the two platform scan callbacks and the shared scanning flag: the legacy LeScanCallback
 * and, on API 21 and later, a ScanCallback. Each ignores results while scanning is false, drops
 * those below minRssi, and hands the rest as a ScanResultTask to the executor of the
 * ThreadedScanDelegate this object must be, so parsing and filtering happen off the callback
 * thread. A registration failure clears the flag and power-cycles Bluetooth.
 */
package d.g.a.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

/**
 * BLE 扫描核心逻辑
 *
 */
public abstract class ScanDelegate {

    public String TAG = "BaseScanDelegate";

    /**
     * Written by BleScanner on start and stop and by onScanFailed, and checked first in both
     * result callbacks.
     */
    public boolean scanning = false;

    /**
     * -100 dBm admits nearly every report; raising it, for example to -90, discards weaker results
     * before any task is queued.
     */
    public int minRssi = -100;

    /**
     * Counts registration failures over the life of the delegate; nothing here resets it, so
     * Bluetooth is restarted for at most the first two.
     */
    public int failureCount = 0;

    public BluetoothAdapter.LeScanCallback leCallback = null;
    public ScanCallback scanCallback = null;


    public ScanDelegate(){

        leCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                if (!scanning) {
                    return;
                }

                if (device != null && device.getAddress() != null && rssi >= minRssi) {
                    // The concrete delegate must be a ThreadedScanDelegate; any other subclass
                    // would fail here with ClassCastException.
                    ThreadedScanDelegate threaded = (ThreadedScanDelegate) ScanDelegate.this;
                    threaded.executor.execute(new ScanResultTask(threaded, device, rssi, scanRecord));
                }

            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanCallback = new ScanCallback() {

                @Override
                public void onScanFailed(int errorCode) {
                    Log.e(TAG, "onScanFailed:" + errorCode+",failureTime="+failureCount);
                    scanning = false;
                    if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                        // Restart Bluetooth to recover, at most twice.
                        failureCount+=1;
                        if (failureCount<=2){
                            BluetoothAdapter.getDefaultAdapter().disable();
                            // The adapter is re-enabled one second after being disabled; the
                            // Handler is tied to the thread running this callback, which must have
                            // a Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BluetoothAdapter.getDefaultAdapter().enable();//延迟多久，自行调整该数字
                                }
                            }, 1000);
                        }
                    }
                }

                @Override
                public void onScanResult(final int callbackType, final ScanResult result) {

                    if (!scanning) {
                        return;
                    }

                    // getBytes below needs the scan record, so results without one are skipped.
                    if (result == null
                            || result.getDevice() == null || result.getScanRecord() == null) return;

                    if (result.getRssi() >= minRssi) {
                        ThreadedScanDelegate threaded = (ThreadedScanDelegate) ScanDelegate.this;
                        threaded.executor.execute(new ScanResultTask(threaded, result.getDevice(), result.getRssi(),
                                result.getScanRecord().getBytes()));
                    }
                }
            };
        }
    }


}
