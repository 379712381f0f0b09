/*
 * Singleton front end for BLE scanning and advertising: it asks a hosting Activity for location
 * permissions, shares one ThreadedScanDelegate whose callbacks feed the worker pool and filter,
 * starts and stops scans through the API 21 scanner or the older startLeScan path, and reads back
 * recent devices. The adapter, advertiser and advertiseCallback fields are not set by this class,
 * so callers must assign adapter before startScan or startAdvertising do anything, and
 * advertiseCallback before advertising. The delegate's scanning flag is the shared state that
 * prevents a second start and gates the callbacks.
 */
package d.g.a.scan;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ht.bletooth_scan.data.ScannedDevice;

import lib.beacon.core.ble.BleCallback;
import d.g.a.filter.DeviceFilter;
import d.g.a.filter.list.ScanListFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描管理器
 */

public class BleScanner  {

    public Context context;
    /**
     * Left null by the constructor; while it is null startScan and stopScan do nothing and
     * startAdvertising cannot obtain an advertiser.
     */
    public BluetoothAdapter adapter;
    public static BleScanner instance;

    //实现了LeScanCallback,ScanCallback的类
    public ScanDelegate delegate;

    public BluetoothLeAdvertiser advertiser;
    public AdvertiseCallback advertiseCallback;

    public BleCallback fallbackCallback = new BleCallback() {};

    /**
     * Only the first context is used, and the scanner keeps its application context, so a first
     * Activity is not held; later calls return the same instance whatever context they pass.
     */
    public static BleScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BleScanner(context);
        }
        return instance;
    }

    public BleScanner(Context context) {

        this.context = context.getApplicationContext();

        // Permission requests need an Activity; a plain Context skips them, and the answers arrive
        // in that Activity's onRequestPermissionsResult with request codes 0 and 1.
        if ( context instanceof Activity ) {
            final Activity activity = (Activity)context;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 判断是否需要向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},0);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},0);
                }
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.ACCESS_FINE_LOCATION);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }

        // Every BleScanner shares this one static delegate, so a scanner created again after
        // release keeps the same scanning flag, executor and filter.
        if ( ThreadedScanDelegate.instance == null ) {
            ThreadedScanDelegate.instance = new ThreadedScanDelegate();
        }
        delegate = ThreadedScanDelegate.instance;
    }

    public boolean startAdvertising(AdvertiseData advData){

        // 1.判断是否支持广播
        if (advertiser == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && adapter != null) {
            // The advertiser is fetched once and kept across calls until release clears it.
            advertiser = adapter.getBluetoothLeAdvertiser();
            Log.v("BleScan","mBluetoothLeAdvertiser create");
        }
        if (advertiseCallback != null && advertiser != null){
            // Any advertisement already running under this callback is stopped first, so a
            // repeated call restarts advertising with the new data.
            stopAdvertising();
            // 2.配置广播
            AdvertiseSettings settings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH).setTimeout(8000).setConnectable(true).build() : null;

            // 3.开始广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Low-latency, high-power, connectable advertising that stops by itself after 8000
                // ms.
                advertiser.startAdvertising(settings, advData, advertiseCallback);
            }
            // True only means advertising was requested; whether it started is reported to
            // advertiseCallback.
            return true;
        }
        return false;
    }

    public boolean stopAdvertising(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            if (advertiseCallback != null && advertiser != null){
                advertiser.stopAdvertising(advertiseCallback);
                return true;
            }
        }
        return false;
    }

    public void startScan() {
        if ( adapter != null ) {

            // While a scan is marked running this does nothing, which makes repeated calls
            // harmless.
            if ( !delegate.scanning ) {
                Log.v("BleScan","startScan");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ScanSettings.Builder builder = new ScanSettings.Builder();
                    builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                    ScanSettings scanSettings =builder.build();
                    // The flag is set before the scan starts so early results pass the callback's
                    // scanning check; it is reset when no scanner is available, as with Bluetooth
                    // off.
                    delegate.scanning = true;
                    BluetoothLeScanner mBLEScanner = adapter.getBluetoothLeScanner();
                    // An empty ScanFilter list reports every advertisement; selection happens
                    // later in ScanResultTask.
                    if ( mBLEScanner != null )
                        mBLEScanner.startScan(new ArrayList<ScanFilter>(), scanSettings, delegate.scanCallback);
                    else delegate.scanning = false;
                } else {
                    if ( delegate.leCallback != null ) {
                        // On older platforms the flag comes from startLeScan's own return value.
                        delegate.scanning = adapter.startLeScan(delegate.leCallback);
                        if ( delegate.scanning )
                            Log.v("BleScan","startScan success");
                        else Log.v("BleScan","startScan fail");
                    } else Log.v("BleScan","startScan fail");
                }

                // A default ScanListFilter is attached on the first start unless one was set
                // beforehand; until it exists ScanResultTask logs its scan-fail codes instead of
                // storing devices.
                if (((ThreadedScanDelegate)delegate).filter == null) ((ThreadedScanDelegate)delegate).filter = new ScanListFilter();
            }
        }
    }

    public void stopScan() {

        // The same callback object given to startScan must be passed back to stop that scan.
        if ( adapter != null && delegate.scanning ) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                BluetoothLeScanner mBLEScanner = adapter.getBluetoothLeScanner();
                if ( mBLEScanner != null )
                    mBLEScanner.stopScan(delegate.scanCallback);
            } else {
                if ( delegate.leCallback != null ) {
                    adapter.stopLeScan(delegate.leCallback);
                }
            }

            Log.v("BleScan","stopScan");
            // The flag is cleared even when no scanner could be fetched, so a later startScan can
            // try again.
            delegate.scanning = false;
        }
    }

    /**
     * At exit, after stopScan: ends advertising and drops the singleton, so the next getInstance
     * starts afresh.
     */
    public void release() {
        stopAdvertising();
        advertiser = null;
        instance = null;
    }

    /**
     * Returns null before the first startScan creates a filter, otherwise a new list; the filter
     * must be a ScanListFilter or the cast throws ClassCastException.
     */
    public List<ScannedDevice> getScannedDevices() {

        DeviceFilter f = ((ThreadedScanDelegate)delegate).filter;

        if (f == null) return null;
        ScanListFilter listFilter = (ScanListFilter) f;
        List<ScannedDevice> result = new ArrayList<>();
        // Read under the filter's lock, which its inserts and pruning hold.
        synchronized (listFilter) {
            List<ScannedDevice> devices = listFilter.devices;
            // Keep only recently seen devices with the container UUID.
            for (int i = 0; i < devices.size(); i++) {
                // Example: with maxAgeMillis 8000, a device last seen 5000 ms ago is kept and one
                // seen 9000 ms ago is dropped; the UUID must match exactly, case included.
                if (System.currentTimeMillis() - devices.get(i).lastSeenTime <= listFilter.maxAgeMillis
                        && "7b1c1c64-077e-4d23-9f49-7e644a13b5a9".equals(devices.get(i).uuid)) {
                    result.add(devices.get(i));
                }
            }
        }
        // Runs outside the lock on the copy; updateThreshold reads the first two entries in the
        // filter's stored order, as no sort happens here.
        listFilter.updateThreshold(result);
        return result;
    }
}
