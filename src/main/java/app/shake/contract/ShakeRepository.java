/*
 * Contract for a shake source that also supplies location and beacon filtering. start and stop
 * bracket listening, and getShakeTime exposes the latest shake time.
 */
package app.shake.contract;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;

import app.shake.source.BeaconFilter;
import app.shake.source.LocationSource;

public interface ShakeRepository extends LocationSource, BeaconFilter {
    /**
     * 开始监听摇动。
     */
    void start();

    /**
     * 停止监听摇动。
     */
    void stop();

    /**
     * 返回最近一次摇动时间的 LiveData。
     */
    UnPeekLiveData<Long> getShakeTime();

}
