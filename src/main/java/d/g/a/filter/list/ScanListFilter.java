/*
 * Keeps a bounded list of distinct devices, merging repeated sightings into the first equal
 * entry's RSSI history, and derives an RSSI threshold from the first two averages of a given list.
 */
package d.g.a.filter.list;

import com.ht.bletooth_scan.data.ScannedDevice;

import d.g.a.filter.DeviceFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认实现
 */
public class ScanListFilter extends DeviceFilter {

    public ArrayList<ScannedDevice> devices = new ArrayList<>();

    public float signalRatio = 1.1f;
    public int rssiLimit = -85;

    @Override
    public synchronized void insertDevice(ScannedDevice device) {
        // Prune and sort periodically.
        if (devices.size() > 1200) {
            sortDevices(devices);
            // Once the list passes 1200 entries it is sorted and cut back to its first 600 in
            // sortMode's order, so growth stays bounded.
            while (devices.size() > 600) {
                devices.remove(600);
            }
        }

        // Merge into an existing entry or append a new one.
        int found = -1;
        for ( int i = 0; i < devices.size(); i++) {
            if (device.equals(devices.get(i))) {
                found = i;
                break;
            }
        }

        if (found < 0) {
            devices.add(device);
        } else {
            devices.get(found).addRssi(device.lastRssi);
        }

    }

    public final void updateThreshold(List<ScannedDevice> list) {
        // Example: averages -60 and -70 give -60 * 1.1 = -66.0 >= -70, so rssiLimit becomes -66,
        // then clamped into -85..-50; if the second average is stronger than that product,
        // rssiLimit is left unchanged.
        if(list.size() > 1 && list.get(0).getAverageRssi() * signalRatio >= list.get(1).getAverageRssi()) {
            rssiLimit = (int) ((list.get(0).getAverageRssi() * signalRatio));
            rssiLimit = Math.min(rssiLimit, -50);
            rssiLimit = Math.max(rssiLimit, -85);
        }
    }
}
