/*
 * Runs on a pool thread for one advertisement: parses the raw record into a Beacon, then,
 * depending on ScanConfig.scanType, stores it in the delegate's current filter when its UUID is in
 * UuidRegistry or equals the fixed UUID. With scanType ALL_TYPE and a UUID meeting both tests, two
 * ScannedDevice objects are added for one advertisement, and ScanListFilter merges the second into
 * the first when they are equal.
 */
package d.g.a.scan;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.ht.bletooth_scan.data.ScannedDevice;
import com.ht.bletooth_scan.util.beacon.Beacon;

import d.g.a.filter.DeviceFilter;
import lib.beacon.core.util.BeaconType;
import lib.beacon.core.util.BeaconUtils;
import lib.beacon.core.util.ScanConfig;
import lib.beacon.core.util.UuidRegistry;

public class ScanResultTask implements Runnable {

    public final ThreadedScanDelegate delegate;
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public ScanResultTask(final ThreadedScanDelegate aThisDelegate, final BluetoothDevice aDevice,
                   final int aRssi, final byte[] aScanRecord) {
        delegate = aThisDelegate;
        device = aDevice;
        rssi = aRssi;
        scanRecord = aScanRecord;
    }

    @Override
    public void run() {
        BeaconType all = BeaconType.ALL_TYPE;
        Beacon beacon = BeaconUtils.Parser.parse(device, rssi, scanRecord);
        // A null parse result ends the task with nothing stored.
        if ( beacon != null ) {
            if ((ScanConfig.scanType == BeaconType.IBECON_TYPE || ScanConfig.scanType == all) &&
                    UuidRegistry.uuids.contains(beacon.uuid)){
                // The filter is read at run time because BleScanner may attach it after scanning
                // has begun.
                DeviceFilter filter = delegate.filter;
                if ( filter != null )
                    filter.addDevice(new ScannedDevice(beacon));
                else Log.e("ht_ibecon","scan fail:0x01");
            }
            if ((ScanConfig.scanType == BeaconType.TBECON_TYPE || ScanConfig.scanType == all) &&
                    "7b1c1c64-077e-4d23-9f49-7e644a13b5a9".equals(beacon.uuid)){
                DeviceFilter filter = delegate.filter;
                if ( filter != null )
                    filter.addDevice(new ScannedDevice(beacon));
                else Log.e("ht_ibecon","scan fail:0x02");
            }
        }
    }
}
