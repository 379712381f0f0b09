/*
 * Joins a beacon filter, a location source and a shake detector behind ShakeRepository. Beacon
 * reads and filtering pass straight to beaconSource. getLocation prefers the held lastLocation
 * while it is fresh and otherwise asks locationSource. start and stop register and unregister the
 * detector with its sensor manager. getShakeTime hands out one shared LiveData and posts the last
 * shake time again when that shake is very recent.
 */
package app.data.repository;

import android.bluetooth.le.AdvertiseData;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.data.other.bean.TBecon;

import java.util.List;

import app.feedback.ShakeDetector;
import app.shake.contract.ShakeRepository;
import app.shake.source.BeaconFilter;
import app.shake.source.LocationSource;

/**
 * Beacon calls go to beaconSource. shakeListener must be assigned before start() or stop() is
 * called.
 */
public final class ShakeRepositoryImpl implements ShakeRepository {
    public final BeaconFilter beaconSource;
    public final LocationSource locationSource;
    public ShakeDetector shakeListener;

    /**
     * Created once in the constructor and returned by every getShakeTime call, so all observers
     * share one instance.
     */
    public final UnPeekLiveData<Long> shakeTimeLiveData;
    // 两次触发的最小间隔（毫秒）
    public final long minIntervalMs = 1500L;
    public long lastShakeTime = 0L; // 上次触发时间戳（毫秒）
    public Latlng lastLocation;
    public final int maxLocationAgeMs = 10 * 1000;

    @Override
    public boolean accept(AdvertiseData values) {
        // An advertisement is judged only by beaconSource; this class adds no rule of its own.
        return beaconSource.accept(values);
    }

    @Override
    public void stop() {
        shakeListener.sensorManager.unregisterListener(shakeListener);
    }

    public ShakeRepositoryImpl(BeaconFilter beaconSource, LocationSource locationSource) {

        this.beaconSource = beaconSource;
        this.locationSource = locationSource;

        this.shakeTimeLiveData = new UnPeekLiveData<>();
    }

    @Override
    public void start() {
        this.shakeListener.register();
    }

    @Override
    public Latlng getLocation() {
        Latlng realTimeLocation = null;
        // The cached location is reused only while it is younger than 10 s (10 * 1000 ms). For
        // example, a 12 s old fix falls back to locationSource.
        if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTimestamp() < maxLocationAgeMs) {
            realTimeLocation = lastLocation;
        }
        if (realTimeLocation != null) {
            return realTimeLocation;
        }
        return locationSource.getLocation();
    }

    @Override
    public List<TBecon> getBeacons() {
        return beaconSource.getBeacons();
    }

    @Override
    public UnPeekLiveData<Long> getShakeTime() {
        // 判断 50ms 以内 保持发出事件
        if (lastShakeTime > 0 && System.currentTimeMillis() - lastShakeTime < 50) {
            // A shake 30 ms old is posted again, and one 60 ms old is not. While lastShakeTime is
            // 0, no shake has been recorded and nothing is posted.
            shakeTimeLiveData.postValue(lastShakeTime);
        }
        return shakeTimeLiveData;
    }
}
