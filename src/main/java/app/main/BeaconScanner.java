/*
 * Adapts a BleScanner to the BeaconFilter interface. accept forwards advertise data to the
 * scanner's startAdvertising. getBeacons first drops stale devices from the scan delegate's list
 * filter, then copies the scanner's scanned devices into TBecon beans.
 */
package app.main;

import android.bluetooth.le.AdvertiseData;

import com.ralretor.gz.framework.data.other.bean.TBecon;
import com.ht.bletooth_scan.data.ScannedDevice;

import app.util.Logger;

import d.g.a.filter.DeviceFilter;
import d.g.a.filter.list.ScanListFilter;
import d.g.a.scan.BleScanner;
import d.g.a.scan.ThreadedScanDelegate;

import app.shake.source.BeaconFilter;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class BeaconScanner implements BeaconFilter {
    @Override
    public boolean accept(AdvertiseData values) {
        boolean startAdvertising=false;
        // Any exception from startAdvertising is printed and logged, and the method then reports
        // false.
        try {
              startAdvertising = bleScan.startAdvertising(values);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("广播失败：" + e.getMessage());
        }
        return startAdvertising;
    }

    @Override
    public List<TBecon> getBeacons() {
        // Assumes the delegate is a ThreadedScanDelegate and any non-null filter is a
        // ScanListFilter; other types throw ClassCastException.
        DeviceFilter filter = ((ThreadedScanDelegate) bleScan.delegate).filter;
        if (filter != null) {
            ScanListFilter listFilter = (ScanListFilter) filter;
            // 移除超过有效期未再扫描到的设备
            synchronized (listFilter) {
                listFilter.sortDevices(listFilter.devices);
                List devices = listFilter.devices;
                ArrayList recentDevices = new ArrayList();
                for (int index = 0; index < devices.size(); index++) {
                    // A device stays while its age is at most maxAgeMillis: with maxAgeMillis
                    // 5000, one last seen 5000 ms ago is kept and one seen 5001 ms ago is dropped.
                    if (System.currentTimeMillis() - ((ScannedDevice) devices.get(index)).lastSeenTime <= listFilter.maxAgeMillis) {
                        recentDevices.add(devices.get(index));
                    }
                }
                listFilter.devices = recentDevices;
            }
        }
        ArrayList<TBecon> beacons;
            // A null device collection yields an empty list, so callers never receive null.
            if (this.bleScan.getScannedDevices() != null) {
              Iterable scannedDevices = bleScan.getScannedDevices();
              ArrayList<TBecon> list=new ArrayList<>(CollectionUtils.sizeOrDefault(scannedDevices,10));
                for (Object device : scannedDevices) {
                  String major = ((ScannedDevice) device).major;
                  String minor = ((ScannedDevice) device).minor;
                  Integer flag = ((ScannedDevice) device).flag;
                  String uuid = ((ScannedDevice) device).uuid;
                  String macAddress = ((ScannedDevice) device).macAddress;
                  int averageRssi = ((ScannedDevice) device).getAverageRssi();
                  long lastSeenTime =((ScannedDevice) device).lastSeenTime;
                    list.add(new TBecon(major, minor, flag, uuid, macAddress, averageRssi, lastSeenTime));
                } beacons = list;
            } else {
                beacons = new ArrayList<>();
            }
        return beacons;
    }

    public BeaconScanner(BleScanner scan) {
        this.bleScan = scan;
    }

    public final BleScanner bleScan;
}
