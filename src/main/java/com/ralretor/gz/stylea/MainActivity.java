/*
 * Main screen that, in one long onCreate, asks for the permissions it needs, readies Bluetooth and
 * starts a beacon scan, and starts two AMap location clients: a single high-accuracy fix and a fix
 * every five seconds. It publishes the location clients and a beacon wrapper on the
 * BusConfigManager singleton, so other code reads them from there. It then obtains the
 * activity-scoped SharedViewModel, observes shake, nearby-bus and current-page data, sets the
 * layout, binds BusService and picks the navigation start page. onDestroy undoes the location
 * clients and the service binding, and depends on onCreate having set locationEngine.
 */
package com.ralretor.gz.stylea;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import lib.beacon.core.util.BeaconType;
import lib.beacon.core.util.ScanConfig;
import d.g.a.scan.BleScanner;
import d.g.a.scan.LoggingAdvertiseCallback;
import app.util.Logger;
import com.ralretor.gz.framework.service.BusService;
import settings.AppConstants;
import settings.BusConfigManager;
import settings.PageType;
import app.bus.ui.base.BusBaseActivity;
import app.bus.ui.base.RouteStateObserver;
import app.bus.ui.base.ShakeFeedbackObserver;
import app.bus.ui.base.SharedViewModel;
import com.ralretor.gz.stylea.location.LocationClients;
import com.sdk.core.SignatureUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.common.CollectionUtils;
import app.main.BeaconScanner;
import app.main.PageObserver;
import app.main.TabCheckListener;

import listener.LocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class MainActivity extends BusBaseActivity {

    /**
     * Created on first use by findCachedView; it maps view ids to views found in the content
     * layout.
     */
    public HashMap _$_findViewCache;

    public LocationClients locationEngine;
    /**
     * Filled in onCreate with the required permissions that are not yet granted; only these are
     * passed to requestPermissions.
     */
    public ArrayList<String> deniedPermissions = new ArrayList<>();
    public String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    public boolean hasInitialized;
    public long lastExitTime;

    public PageType page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Upper-casing with Locale.US keeps the logged hex signature the same whatever the device
        // locale.
        Logger.log("---->", CollectionUtils.toHex(SignatureUtil.getSignature(this).getBytes()).toUpperCase(Locale.US), savedInstanceState);

        // Clearing first stops a recreated activity from adding the same permission names twice.
        this.deniedPermissions.clear();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        // Runtime permission requests exist only from Android M on; on older versions the check
        // still runs but nothing is requested. This request uses code 200, separate from the
        // location request below, which uses code 101.
        if (deniedPermissions.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 200);
        }
        // From Q on, background location is a separate permission, so it is requested together
        // with coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // These four pages are handed to PageObserver further down, together with the current page
        // value from the shared view model.
        ArrayList<PageType> switchPages = CollectionsKt.arrayListOf(new PageType[]{PageType.STATION_PAGE_MAIN, PageType.QUERY_PAGE, PageType.COLLETC_PAGE, PageType.WAITINGBUS_PAGE});

        //开启蓝牙扫描
        final BleScanner beaconScanner = BleScanner.getInstance(this);
        // The beacon type is set globally on ScanConfig before scanning starts.
        ScanConfig.scanType = BeaconType.TBECON_TYPE;
        try {
            // Registers the scanner's fallback callback for Bluetooth on/off broadcasts; a failure
            // is only printed, so the rest of onCreate still runs.
            beaconScanner.context.registerReceiver(beaconScanner.fallbackCallback, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without Bluetooth LE only a toast is shown; startScan below is still called in every
        // branch.
        if (!beaconScanner.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(beaconScanner.context, "蓝牙不支持", Toast.LENGTH_SHORT).show();
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) beaconScanner.context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                beaconScanner.adapter = bluetoothManager.getAdapter();
            }
            if (beaconScanner.adapter != null) {
                // An advertise callback is created only when the adapter supports multiple
                // advertisement, so on other devices it stays as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && beaconScanner.adapter.isMultipleAdvertisementSupported()) {
                    Log.v("BleScan", "adCallback create");
                    beaconScanner.advertiseCallback = new LoggingAdvertiseCallback(beaconScanner);
                }
                Log.v("BleScan", "init...");
                beaconScanner.adapter.enable();
            } else {
                Toast.makeText(beaconScanner.context, "蓝牙不可用,请确定蓝牙是否4.0", Toast.LENGTH_SHORT).show();
            }
        }
        // Called whether or not the adapter was found or enabled above.
        beaconScanner.startScan();
        Logger.log("startScan");
        LocationClients locationClients = new LocationClients();
        this.locationEngine = locationClients;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this.applicationContext");
        // Both clients are built with the application context rather than the activity, and they
        // share one LocationClients holder that both listeners are given.
        locationClients.mLocationClientSingle = new AMapLocationClient(applicationContext);
        locationClients.mLocationClientContinue = new AMapLocationClient(applicationContext);
        final AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景
        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //获取一次定位结果
        aMapLocationClientOption.setOnceLocation(true);
        // With caching off and the latest-fix option on, the one-shot client aims for a fresh
        // position rather than a cached one.
        aMapLocationClientOption.setLocationCacheEnable(false);
        aMapLocationClientOption.setOnceLocationLatest(true);
        AMapLocationClient mLocationClientSingle = locationClients.mLocationClientSingle;
        if (mLocationClientSingle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientSingle");
        }
        //给定位客户端对象设置定位参数
        mLocationClientSingle.setLocationOption(aMapLocationClientOption);
        //设置定位监听
        AMapLocationClient mLocationClientSingle2 = locationClients.mLocationClientSingle;
        if (mLocationClientSingle2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientSingle");
        }
        // The same listener type serves both clients and differs only in its first argument: 0
        // here and 1 for the continuous client.
        mLocationClientSingle2.setLocationListener(new LocationListener(0, locationClients));
        AMapLocationClient mLocationClientSingle3 = locationClients.mLocationClientSingle;
        if (mLocationClientSingle3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientSingle");
        }
        // The single client gets its options and listener before it starts, so its one fix is
        // delivered to that listener.
        mLocationClientSingle3.startLocation();
        final AMapLocationClientOption aMapLocationClientOption2 = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption2.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景
        aMapLocationClientOption2.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //设置定位间隔,单位毫秒
        aMapLocationClientOption2.setInterval(5000);
        AMapLocationClient mLocationClientContinue = locationClients.mLocationClientContinue;
        if (mLocationClientContinue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientContinue");
        }
        //给定位客户端对象设置定位参数
        mLocationClientContinue.setLocationOption(aMapLocationClientOption2);
        AMapLocationClient mLocationClientContinue2 = locationClients.mLocationClientContinue;
        if (mLocationClientContinue2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientContinue");
        }
        //启动定位
        mLocationClientContinue2.startLocation();
        AMapLocationClient mLocationClientContinue3 = locationClients.mLocationClientContinue;
        if (mLocationClientContinue3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientContinue");
        }
        mLocationClientContinue3.setLocationListener(new LocationListener(1, locationClients));

        BusConfigManager instance = BusConfigManager.Companion.getInstance();
        LocationClients locationClients2 = this.locationEngine;
        if (locationClients2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEngine");
        }
        // Other code reads position through this singleton field, so the clients must be set up
        // before it is assigned.
        instance.locationSource = locationClients2;

        // The scanner is exposed to other code wrapped in BeaconScanner, through the same
        // singleton.
        BusConfigManager.Companion.getInstance().beaconFilter = new BeaconScanner(beaconScanner);
        // Scoped to this activity, so the same SharedViewModel instance comes back after a
        // configuration change and init runs on it again.
        ViewModel viewModel = new ViewModelProvider(this).get(SharedViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this).\u2026redViewModel::class.java)");
        SharedViewModel sharedViewModel = (SharedViewModel) viewModel;
        this.sharedViewModel = sharedViewModel;

        sharedViewModel.init();
        SharedViewModel sharedViewModel2 = this.sharedViewModel;
        if (sharedViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
        }
        // Both observers use this activity as the lifecycle owner, so updates stop once it is
        // destroyed.
        sharedViewModel2.shaking().observe(this, new ShakeFeedbackObserver<>(this));
        SharedViewModel sharedViewModel3 = this.sharedViewModel;
        if (sharedViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
        }
        sharedViewModel3.getNearBus().observe(this, new RouteStateObserver<>(this));
        // Must come before findCachedView and findNavController below, which look up views in this
        // layout and would otherwise get null.
        setContentView(R.layout.main_activity);

        // On KitKat and older, an empty bitmap drawable replaces the radio buttons' indicator
        // circles; any failure is only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                ((RadioButton) findCachedView(R.id.rb_collection)).setButtonDrawable(new BitmapDrawable((Bitmap) null));
                ((RadioButton) findCachedView(R.id.rb_query)).setButtonDrawable(new BitmapDrawable((Bitmap) null));
                ((RadioButton) findCachedView(R.id.rb_stationPlatform)).setButtonDrawable(new BitmapDrawable((Bitmap) null));
                ((RadioButton) findCachedView(R.id.rb_waitingForBus)).setButtonDrawable(new BitmapDrawable((Bitmap) null));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // BIND_AUTO_CREATE creates the service if it is not running. It is
        // unbound in onDestroy.
        bindService(new Intent(this, BusService.class), busConnection, Context.BIND_AUTO_CREATE);
        NavController findNavController = ActivityKt.findNavController(this, R.id.content);
        // Only when this is not the first launch is the graph rebuilt to start at
        // stationFragmentMain; otherwise the graph set by the layout keeps its own start page.
        if (!AppConstants.globalData.getFIRST_TIME_OPEN()) {
            NavGraph inflate = findNavController.getNavInflater().inflate(R.navigation.nav_graph);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "navInflater.inflate(R.navigation.nav_graph)");
            inflate.setStartDestination(R.id.stationFragmentMain);
            findNavController.setGraph(inflate);
        }
        getSharedViewModel().getCurPage().observe(this, new PageObserver<>(this, switchPages));

        ((RadioGroup) findCachedView(R.id.rg_works)).setOnCheckedChangeListener(new TabCheckListener(this));
    }

    /**
     * Releases the single location client, and the continuous one when the activity is finishing,
     * and unbinds the service. This throws if onCreate never assigned locationEngine.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationClients locationClients = this.locationEngine;
        if (locationClients == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEngine");
        }
        AMapLocationClient mLocationClientSingle = locationClients.mLocationClientSingle;
        if (mLocationClientSingle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocationClientSingle");
        }
        mLocationClientSingle.onDestroy();
        // On a configuration change the retained SharedViewModel still reads this client's fixes.
        if (isFinishing()) {
            locationClients.mLocationClientContinue.onDestroy();
        }
        // Matches the bindService call in onCreate using the same connection.
        unbindService(busConnection);
    }

    /**
     * Checks the map first and calls findViewById only on a miss. A null result is stored too, but
     * get then returns null, so a missing id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
