/*
 * Feeds made-up BLE scan results into BleScanner through the callback of the scan it starts on the
 * Robolectric adapter, then reads the merged TBecon list back through BeaconScanner, alone or
 * inside ShakeRepositoryImpl. setUp takes the singleton scanner, sets the scan type to
 * TBECON_TYPE, registers its fallbackCallback and gives it the adapter, and tearDown resets those
 * statics. Sightings are merged on ThreadedScanDelegate's executor, so the tests that count
 * beacons shut it down and wait for it before reading. The last test goes the other way, from
 * accept to the shadow advertiser.
 */
package d.g.a.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ralretor.gz.framework.data.other.bean.TBecon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.data.repository.ShakeRepositoryImpl;
import app.main.BeaconScanner;
import com.ralretor.gz.stylea.location.LocationClients;
import d.g.a.pool.impl.PoolProvider;
import lib.beacon.core.util.BeaconType;
import lib.beacon.core.util.ScanConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScannerTest {

    private Application app;
    private BluetoothAdapter adapter;
    private BleScanner scanner;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // As MainActivity.onCreate sets the scanner up.
        scanner = BleScanner.getInstance(app);
        ScanConfig.scanType = BeaconType.TBECON_TYPE;
        // The state receiver is registered by hand since no activity is built, and it is what
        // restarts scanning when a STATE_ON broadcast arrives.
        app.registerReceiver(scanner.fallbackCallback, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Points the scanner at the Robolectric adapter so the tests can switch it on and inspect
        // its scans through the shadow.
        scanner.adapter = adapter;
    }

    @After
    public void tearDown() {
        // Clearing the static instances and the pool map makes the next getInstance build new
        // objects rather than carry state into the next test.
        BleScanner.instance = null;
        ThreadedScanDelegate.instance = null;
        PoolProvider.POOLS.clear();
        ScanConfig.scanType = null;
    }

    private static ScanResult result(BluetoothAdapter adapter, String mac, int rssi, byte[] record) throws Exception {
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by reflection.
        // The cast to Object passes the array as one argument rather than as the varargs list.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        // The last argument is the timestamp in nanoseconds, left at 0.
        return new ScanResult(adapter.getRemoteDevice(mac), scanRecord, rssi, 0);
    }

    /**
     * Returns 30 bytes: the 25 fixed bytes of head, whose last byte is uuidLast, then the first
     * four values of majorMinor at 25 to 28, and 0xC5 at 29. Fewer than four values throw
     * ArrayIndexOutOfBoundsException, and any extra values are ignored.
     */
    private static byte[] frame(int uuidLast, int... majorMinor) {
        byte[] head = {2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15, 0x7b, 0x1c, 0x1c, 0x64, 0x07, 0x7e, 0x4d, 0x23,
                (byte) 0x9f, 0x49, 0x7e, 0x64, 0x4a, 0x13, (byte) 0xb5, (byte) uuidLast};
        byte[] out = Arrays.copyOf(head, 30);
        for (int i = 0; i < 4; i++) out[25 + i] = (byte) majorMinor[i];
        out[29] = (byte) 0xC5;
        return out;
    }

    @Test
    public void beaconFrameOfTheAppUuidReachesTheBeaconListAfterBluetoothComesBackOn() throws Exception {
        shadowOf(adapter).setEnabled(true);
        scanner.startScan();
        // Bluetooth goes off: the stack drops the scan while the delegate still counts as scanning.
        adapter.getBluetoothLeScanner().stopScan(scanner.delegate.scanCallback);
        assertEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
        // Bluetooth comes back on: BleCallback starts scanning again.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Idling runs the state receiver on the main looper, which starts the new scan counted
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
        // Results are fed through the callback of this new scan.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanCallback();

        byte[] ours = frame(0xa9, 0x08, 0x02, 0xDE, 0x8A);
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:01", -60, ours));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:01", -60, ours));
        // A frame of another uuid, and one cut inside the beacon block, are ignored.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:02", -60, frame(0xaa, 0x08, 0x02, 0xDE, 0x8A)));
        // Keeping 27 bytes leaves only two of the four major and minor bytes at 25 to 28.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:03", -60, Arrays.copyOf(ours, 27)));
        // Shutting the executor down and waiting lets every queued sighting finish merging before
        // the list is read. The assert fails if that takes more than 5 seconds.
        ThreadedScanDelegate.instance.executor.shutdown();
        assertTrue(ThreadedScanDelegate.instance.executor.awaitTermination(5, TimeUnit.SECONDS));

        List<TBecon> beacons = new ShakeRepositoryImpl(new BeaconScanner(scanner), new LocationClients()).getBeacons();
        assertEquals(1, beacons.size());
        TBecon beacon = beacons.get(0);
        assertEquals("1", beacon.getMajor());
        assertEquals("12345", beacon.getMinor());
        assertEquals(Integer.valueOf(1), beacon.getBattery());
        assertEquals("AA:BB:CC:DD:EE:01", beacon.getMacAddress());
        // Two sightings of -60 merged by address; the filter starts from 0, so its estimate of
        // -59.94 rounds to -60.
        assertEquals(-60, beacon.getRssi());
    }

    @Test
    public void fifthSightingCountsInTheAverageOnceTheWindowIsFull() throws Exception {
        shadowOf(adapter).setEnabled(true);
        scanner.startScan();
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanCallback();
        // One worker, so the sightings are merged in the order they arrive.
        ThreadedScanDelegate.instance.executor = Executors.newSingleThreadExecutor();
        for (int rssi : new int[]{-60, -60, -60, -60, -90}) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:01", rssi, frame(0xa9, 0x08, 0x02, 0xDE, 0x8A)));
        }
        ThreadedScanDelegate.instance.executor.shutdown();
        assertTrue(ThreadedScanDelegate.instance.executor.awaitTermination(5, TimeUnit.SECONDS));

        // The fifth sighting fills the window and its -90 pulls the estimate down.
        assertEquals(-74, new BeaconScanner(scanner).getBeacons().get(0).getRssi());
    }

    @Test
    public void scanResultWithoutScanRecordIsPassedOver() {
        shadowOf(adapter).setEnabled(true);
        scanner.startScan();
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanCallback();

        // The platform may deliver a result with no scan record.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), null, -60, 0));
        // There is no executor wait here, so this checks that the callback returns without
        // throwing and that nothing is listed right after it.
        assertTrue(new BeaconScanner(scanner).getBeacons().isEmpty());
    }

    @Test
    public void startScanWhileBluetoothIsOffLetsALaterStartScanRun() {
        // Bluetooth is off with no BLE-only scanning, so the platform gives no LE scanner.
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        // This call finds no LE scanner, and the second call below must still start a scan once
        // Bluetooth is on.
        scanner.startScan();
        shadowOf(adapter).setEnabled(true);
        scanner.startScan();
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
    }

    @Test
    public void acceptStartsTheAdvertisement() {
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        scanner.advertiseCallback = new LoggingAdvertiseCallback(scanner);
        byte[] manufacturer = {0x02, 0x15, 0x7B, 0x1C, 0x1C, 0x64, 0x07, 0x7E, 0x4D, 0x23, (byte) 0x9F, 0x49, 0x7E, 0x64,
                0x4A, 0x13, (byte) 0xB5, (byte) 0xAA, 0x00, 0x40, 0x00, 0x5E, 0x7B};
        // 0x4C is the manufacturer id key, which is also used to read the bytes back from the
        // shadow advertiser.
        AdvertiseData data = new AdvertiseData.Builder().addManufacturerData(0x4C, manufacturer).setIncludeDeviceName(false).build();

        assertTrue(new ShakeRepositoryImpl(new BeaconScanner(scanner), new LocationClients()).accept(data));
        // The shadow advertiser counts requests and keeps the last data, so these asserts show
        // that accept started one advertisement carrying the same manufacturer bytes.
        assertEquals(1, shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount());
        assertArrayEquals(manufacturer, shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getManufacturerSpecificData().get(0x4C));
    }
}
