/*
 * Base for collecting scanned beacons: addDevice passes on only devices whose major and minor are
 * both non-empty to the subclass's insertDevice, and sortDevices orders a list with the
 * BeaconUtils comparator picked by sortMode. Both methods lock the filter instance.
 */
package d.g.a.filter;

import android.text.TextUtils;

import com.ht.bletooth_scan.data.ScannedDevice;

import lib.beacon.core.util.BeaconUtils;

import java.util.Collections;
import java.util.List;

/**
 * 过滤基类
 * 可以直接使用现有的实现ScanListFilter
 *
 */
public abstract class DeviceFilter {

    public long maxAgeMillis = 8 * 1000;
    public String sortMode = "max";

    public synchronized void addDevice(ScannedDevice device){
        if (!TextUtils.isEmpty(device.major)&&!TextUtils.isEmpty(device.minor)){
            this.insertDevice(device);
        }
    }
    public abstract void insertDevice(ScannedDevice device);
    public synchronized void sortDevices(List<ScannedDevice> devices){
        if (devices!=null&&devices.size()>0){
            // A sortMode other than "max" or "min" leaves the list as it is, and a null or empty
            // list is skipped.
            if (sortMode.equals("max")){
                try{
                    Collections.sort(devices, BeaconUtils.MAX_COMPARATOR);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (sortMode.equals("min")){
                Collections.sort(devices, BeaconUtils.MIN_COMPARATOR);
            }
        }
    }
}
