/*
 * Turns bus events from BusService into user alerts: an arrival dialog, toasts, text-to-speech,
 * and, in the DISABLED theme, a beacon broadcast plus an IoT request. busConnection's
 * onServiceConnected builds the service's state view model from sharedViewModel data, attaches the
 * observers and listeners, and creates the sound player, vibrator helper and routeDialog, which
 * most other members then rely on. An arrival reaching onRouteSelected while the screen is in the
 * background is kept as a tag on the dialog text, and onResume shows it if it is under 30 seconds
 * old. Loaded stations, loaded buses and errors are passed on to
 * sharedViewModel.waitingBusListener. On top-level pages, the back key needs two presses within
 * one second before it stops scanning and location and ends the app.
 */
package app.bus.ui.base

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.ralretor.gz.stylea.R
import settings.AppConstants
import settings.PageType
import app.feedback.ActivityStack
import app.feedback.SoundPlayer
import app.feedback.VibratorHelper
import app.bus.listener.BusQueryListener
import app.bus.listener.BusComingListener
import app.bus.listener.StationListener
import app.bus.presenter.BusMessages
import app.bus.presenter.BusQueryForwarder
import app.bus.presenter.BusStateObserver
import app.bus.presenter.StationForwarder
import app.bus.presenter.ViewModelFactory
import app.bus.presenter.WaitingItemObserver
import app.bus.state.BusState
import app.ui.dialog.BusComingDialog
import app.accessibility.VoiceOverHelper
import app.util.Logger
import app.main.ExitTask
import d.g.a.filter.list.ScanListFilter
import d.g.a.scan.BleScanner
import d.g.a.scan.ThreadedScanDelegate
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.architecture.data.manager.NetworkStateManager
import com.ralretor.gz.framework.config.ThemeEnum
import com.ralretor.gz.framework.data.http.request.bean.RequestIot
import com.ralretor.gz.framework.data.http.result.beans.Bus
import com.ralretor.gz.framework.data.http.result.beans.BusRoute
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.RouteStation
import com.ralretor.gz.framework.data.other.bean.TBecon
import com.ralretor.gz.framework.service.BusService
import com.ralretor.gz.framework.service.Persion4BusStateViewModel
import com.ralretor.gz.framework.ui.models.UiBusRoute
import com.ralretor.gz.framework.ui.models.UiStation
import com.ralretor.gz.stylea.LtbApplication
import com.ralretor.gz.stylea.MainActivity
import com.google.gson.Gson
import app.speech.TtsSpeaker
import util.tracker.Tracker
import java.util.HashMap

/**
 * Base for screens that handle bus arrival and station events. Most members use routeDialog or
 * mService, which exist only after busConnection has connected.
 */
abstract class BusBaseActivity : BaseActivity(), BusQueryListener, StationListener {
    /**
     * The last toast shown; showToast cancels it before showing the next, so messages replace each
     * other instead of queuing.
     */
    private var toast: Toast? = null
    /**
     * True between onResume and onStop; onRouteSelected uses it to choose between showing the
     * dialog now and deferring it to onResume.
     */
    private var resumed = false
    /**
     * Set by onStationSelected after the boarding message has been shown.
     */
    @JvmField var currentStation: UiStation? = null
    private val tag: String = "BaseSupportSkinFragmentActivity"
    /**
     * Pages on which the back key runs the double-press exit flow instead of the default back
     * behavior.
     */
    private val exitPages = arrayListOf(
        PageType.STATION_PAGE_MAIN,
        PageType.QUERY_PAGE,
        PageType.COLLETC_PAGE,
        PageType.WAITINGBUS_PAGE,
        PageType.GO_LOGIN
    )
    lateinit var sharedViewModel: SharedViewModel
    lateinit var mService: BusService
    var routeStation: RouteStation? = null
    @JvmField val eventLiveData = UnPeekLiveData<Long>()
    /**
     * Throws if called before busConnection has connected, because mService is not set until
     * then.
     */
    fun getBusStateLiveData(): LiveData<BusState> {
        return mService.busStateViewModel!!.curState
    }

    /**
     * The route is stored as a tag on the dialog text, where sendBeaconForRoute, onResume and the
     * dialog buttons read it. If the dialog is already showing, a new arrival is only logged, so
     * the pending route is not replaced. In the background only the tag is set and a toast shown,
     * and onResume replays the dialog later.
     */
    override fun onRouteSelected(route: UiBusRoute) {
        if (resumed) {
            if (routeDialog != null && !routeDialog!!.isShowing) {
                val dialog = routeDialog!!
                // The text is the route name, then msg_into_station, then msg_boundA2B formatted
                // with a line break and the end station name; onResume builds the same string.
                dialog.contentText.text =
                    route.route.routeName + getString(R.string.msg_into_station) + java.lang.String.format(
                        getString(R.string.msg_boundA2B), "\n", route.route.endStationName
                    )
                dialog.contentText.setTag(R.id.tag_specifics, route)
                dialog.dialog.show()
                speak(
                    route.route.routeName + getString(R.string.msg_into_station) + java.lang.String.format(
                        getString(R.string.msg_boundA2B), "\n", route.route.endStationName
                    )
                )
                sendBeaconForRoute()
            } else {
                Logger.log("车辆进站了,忽略---->" + route.busTemp)
            }
        } else {
            val dialog = routeDialog!!
            dialog.contentText.setTag(R.id.tag_specifics, route)
            // showToast also speaks the message in the full-voice theme.
            showToast(
                route.route.routeName + getString(R.string.msg_into_station) + java.lang.String.format(
                    getString(R.string.msg_boundA2B), "\n", route.route.endStationName
                )
            )
        }
    }

    /**
     * Returns false and does nothing unless the dialog is visible and the theme is DISABLED.
     * Otherwise it returns true, even when no route tag is stored.
     */
    fun sendBeaconForRoute(): Boolean {
        if (!routeDialog!!.isShowing || AppConstants.globalData.CUR_THEME !== ThemeEnum.DISABLED) {
            return false
        }
        val routeTag: UiBusRoute? =
            routeDialog!!.contentText.getTag(R.id.tag_specifics) as UiBusRoute?
        if (routeTag != null) {
            // labelMajor must be non-null here; it goes into the broadcast TBecon, stamped with
            // the current time, and into the IoT request.
            val labelMajor = routeTag.busTemp.bus.labelMajor!!
            sharedViewModel.bluetoothRadio(
                TBecon(
                    "0",
                    labelMajor,
                    null,
                    null,
                    null,
                    0,
                    System.currentTimeMillis()
                ), routeTag.route.routeName
            )
            // The cast requires selectCity to hold a City; a null value throws here.
            val city = sharedViewModel.selectCity.value as City
            val iot = RequestIot(
                city.region, routeTag.route.routeCode, routeTag.route.direction, routeTag.busTemp.bus.labelMajor
            )
            // The IoT result is observed with this activity as lifecycle owner, so IotCallback
            // gets updates only while the activity is active.
            sharedViewModel.iot(iot).observe(this, IotCallback())
        }
        return true
    }

    fun playAlertSound() {
        // The player exists once the service is connected; a shake before that plays nothing.
        if (!::soundPlayer.isInitialized) return
        val sound = java.lang.Float.valueOf(0.5f)
        // Plays the sound under key 1 (shakestart) at half volume on both channels, with priority
        // 0, no loop and normal rate.
        soundPlayer.soundPool!!.play(soundPlayer.soundIds!![1], sound, sound, 0, 0, 1.0f)
    }

    /**
     * Null until onServiceConnected creates it. The UiBusRoute tag on its content text marks a
     * pending arrival, and onBoard or onWait clears it.
     */
    @JvmField var routeDialog: BusComingDialog? = null
    override fun onStationsLoaded(stations: HashMap<BusRoute, UiStation>) {
        sharedViewModel.waitingBusListener.onStationsLoaded(stations)
    }

    override fun onBusesLoaded(uiBuses: HashMap<BusRoute, MutableList<Bus>>) {
        sharedViewModel.waitingBusListener.onBusesLoaded(uiBuses)
    }

    /**
     * Speaks only in the DISABLED theme with the screen reader off, so speech does not overlap the
     * screen reader; speech errors are printed and swallowed.
     */
    fun speak(text: String) {
        if (AppConstants.globalData.CUR_THEME === ThemeEnum.DISABLED && !VoiceOverHelper.isVoiceOverEnabled(this)) {
            try {
                TtsSpeaker.getInstance().speak(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private lateinit var soundPlayer: SoundPlayer
    private lateinit var vibrateHelper: VibratorHelper

    /**
     * Cancelling first restarts the pattern instead of overlapping it; a repeat index of -1 plays
     * the pattern once.
     */
    fun vibrate() {
        if (!::vibrateHelper.isInitialized) return
        vibrateHelper.vibrator.cancel()
        vibrateHelper.vibrator.vibrate(vibrateHelper.pattern, -1)
    }

    /**
     * Shows the boarding message, then records row as the current station.
     */
    override fun onStationSelected(row: UiStation) {
        onBoardBus(row)
        currentStation = row
    }

    override fun onRouteStationSelected(row: RouteStation) {
        showToast(getString(R.string.msg_arrive_topic2) + row.routeStationName)
    }

    override fun onError(msg: String) {
        sharedViewModel.waitingBusListener.onError(msg)
    }


    /**
     * 上车提醒
     */
    fun onBoardBus(row: UiStation) {
        Logger.log(tag, "上车后状态:", Gson().toJson(row))
        showToast(BusMessages.buildArrivalMessage(this, row, routeStation))
    }

    override fun getDelegate(): AppCompatDelegate {
        return SkinAppCompatDelegateImpl.get(this, this)
    }

    /**
     * With no current page the press is swallowed. On exit pages, a press more than 1000 ms after
     * the last one only shows a hint toast and stores the time. For example, presses at 0 and 800
     * ms exit, but presses at 0 and 1200 ms just show the hint again. hasInitialized makes the
     * teardown run at most once.
     */
    override fun onBackPressed() {
        val page = sharedViewModel.curPage.value ?: return
        if (exitPages.contains(page)) {
            // This branch requires the activity to be a MainActivity; the cast throws otherwise.
            val activity = this as MainActivity
            if (System.currentTimeMillis() - activity.lastExitTime < 1000) {
                if (!activity.hasInitialized) {
                    // 退出程序：保存当前页面，停止蓝牙扫描与定位后延时结束进程
                    val lastPage = activity.page
                    if (lastPage != null) {
                        Tracker.record(activity, lastPage.name)
                    }
                    activity.finish()
                    activity.hasInitialized = true
                    BleScanner.getInstance(activity).stopScan()
                    val scanner = BleScanner.getInstance(activity)
                    Log.v("BleScan", "destory")
                    scanner.stopScan()
                    // The scanner's delegate must be a ThreadedScanDelegate. Its device list is
                    // cleared while holding the filter's own monitor, matching any other code that
                    // synchronizes on the same filter.
                    val filter = (scanner.delegate as ThreadedScanDelegate).filter
                    if (filter != null) {
                        synchronized(filter) { (filter as ScanListFilter).devices.clear() }
                    }
                    scanner.release()
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; catching it lets the exit continue.
                    try {
                        scanner.context.unregisterReceiver(scanner.fallbackCallback)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    activity.locationEngine.mLocationClientSingle.stopLocation()
                    activity.application as LtbApplication
                    // Creates the ActivityStack on first use, finishes every tracked activity,
                    // then runs ExitTask 500 ms later on this thread's looper.
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                    ActivityStack.instance!!.finishAll()
                    Handler().postDelayed(ExitTask, 500L)
                }
            } else {
                val toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                toast.setText("再次点击返回按钮退出程序")
                toast.show()
                activity.lastExitTime = System.currentTimeMillis()
            }
        } else {
            super.onBackPressed()
        }
    }

    @JvmField val busConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // Everything below must finish before any member that reads mService, routeDialog,
            // soundPlayer or vibrateHelper is used.
            mService = (binder as BusService.BusBinder).service

            // The view model is stored in the service's ViewModelStore, and the observers below
            // use the service as lifecycle owner, so they follow the service's lifetime rather
            // than this activity's.
            mService.busStateViewModel =
                ViewModelProvider(mService, ViewModelFactory(
                    sharedViewModel.position,
                    sharedViewModel.tbecons,
                    sharedViewModel.selectCity))
                    .get(Persion4BusStateViewModel::class.java)
            mService.busStateViewModel!!.curState
                .observe(mService, BusStateObserver(mService))
            mService.busStateViewModel!!.setWaitingBusListener(
                BusQueryForwarder(mService))
            mService.busStateViewModel!!.setInBusListener(
                StationForwarder(mService))
            mService.busStateViewModel!!.getIots().observe(mService, WaitingItemObserver(mService, sharedViewModel.selectCity))
            // The service becomes the shared view model's listener and gets this activity as its
            // map and data helper.
            sharedViewModel.listener = mService
            mService.mapHelper = this@BusBaseActivity
            mService.dataHelper = this@BusBaseActivity

            soundPlayer = SoundPlayer(this@BusBaseActivity)
            // Double-checked creation under the class lock, so concurrent connections share one
            // VibratorHelper.
            if (VibratorHelper.instance == null) {
                synchronized(VibratorHelper::class.java) {
                    if (VibratorHelper.instance == null) {
                        VibratorHelper.instance = VibratorHelper(this@BusBaseActivity)
                    }
                }
            }
            vibrateHelper = VibratorHelper.instance!!
            routeDialog = BusComingDialog(
                this@BusBaseActivity,
                object : BusComingListener {
                    // Tells the service the user boarded, clears waiting state and drops the tag,
                    // so onResume does not show this arrival again.
                    override fun onBoard() {
                        mService.goBus()
                        sharedViewModel.clearWaiting()
                        routeDialog!!.contentText.setTag(R.id.tag_specifics, null)
                    }

                    override fun onWait() {
                        // Asks the service to wait for the next bus and drops the tag, so this
                        // arrival is not shown again.
                        mService.waitNextBus()
                        routeDialog!!.contentText.setTag(R.id.tag_specifics, null)
                    }

                })
        }

        // Left empty: fields set in onServiceConnected keep their values after the service
        // disconnects.
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * App前台运行
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        // Replays an arrival stored while in the background. If the bus timestamp is within 30000
        // ms, the dialog is shown, spoken and broadcast. If older, the service is told to wait for
        // the next bus. For example, returning 20 s after the arrival shows the dialog; returning
        // after 45 s calls waitNextBus.
        if (routeDialog != null && !routeDialog!!.isShowing) {

            val routeTag: UiBusRoute? =
                routeDialog!!.contentText.getTag(R.id.tag_specifics) as UiBusRoute?
            if (routeTag != null) {
                if (System.currentTimeMillis() - routeTag.busTemp.timeStamp < 30000L) {
                    routeDialog!!.contentText.text =
                        routeTag.route.routeName + getString(R.string.msg_into_station) + java.lang.String.format(
                            getString(R.string.msg_boundA2B), "\n", routeTag.route.endStationName
                        )
                    routeDialog!!.dialog.show()
                    speak(
                        routeTag.route.routeName + getString(R.string.msg_into_station) + java.lang.String.format(
                            getString(R.string.msg_boundA2B), "\n", routeTag.route.endStationName
                        )
                    )
                    sendBeaconForRoute()
                } else {
                    mService.waitNextBus()
                }
            }
        }
    }

    /**
     * 全语音模式下提醒用户：读屏开启时展示Toast，否则语音播报
     */
    fun notifyUser(msg: String) {
        // Unlike showToast, nothing happens outside the DISABLED theme.
        if (AppConstants.globalData.CUR_THEME === ThemeEnum.DISABLED) {
            if (VoiceOverHelper.isVoiceOverEnabled(this)) {
                showToast(msg)
            } else {
                try {
                    TtsSpeaker.getInstance().speak(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // resumed is cleared first, so arrivals from now on are deferred to onResume.
        resumed = false
        showToast(getString(R.string.listen2busForntRunning))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NetworkStateManager observes this activity's lifecycle.
        lifecycle.addObserver(NetworkStateManager.instance)
    }

    /**
     * 展示一个Toast，长度为0，全语音模式支持
     */
    fun showToast(msg: String) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        // While the dialog shows, only a message equal to the dialog text gets through, so other
        // toasts do not compete with the arrival prompt.
        if (routeDialog != null && routeDialog!!.isShowing) {

            if (msg != routeDialog!!.contentText.getText().toString()) {
                return
            }
        }
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        toast!!.setText(msg)
        toast!!.show()
        // Same speech rule as speak; toasts are also spoken only in the DISABLED theme with the
        // screen reader off.
        if (AppConstants.globalData.CUR_THEME === ThemeEnum.DISABLED && !VoiceOverHelper.isVoiceOverEnabled(this)) {
            try {
                TtsSpeaker.getInstance().speak(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Logger.info("toast", msg)
    }
}
