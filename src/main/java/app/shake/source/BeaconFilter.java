/*
 * Filters BLE advertisements through accept and exposes the accepted beacons as TBecon items.
 */
package app.shake.source;

import android.bluetooth.le.AdvertiseData;

import com.ralretor.gz.framework.data.other.bean.TBecon;

import java.util.List;

public interface BeaconFilter {
    /**
     * 判断本次广播是否需要处理。
     */
    boolean accept(AdvertiseData values);

    /**
     * 返回接受的数据。
     */
    List<TBecon> getBeacons();
}
