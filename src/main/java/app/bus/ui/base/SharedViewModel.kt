/*
 * Holds the bus state that screens share: supported and selected city, device position, nearby
 * beacons, and the routes the user waits for together with their UiRoute rows. Call init first,
 * because it builds the ShakeRepositoryImpl that most methods dereference with !!. init also
 * starts two Handler loops: DelayedTask kind 0 reruns updatePosition every delayMillis, and kind 1
 * reruns refreshBeacons every 3000 ms. Route data arrives through waitingBusListener, which fills
 * stationMap and rebuilds nearBus from waitingBusRoutes, while addWaitingBusRoute and clearWaiting
 * edit those same LiveData directly. bluetoothRadio packs a route number into a manufacturer-data
 * advertisement and passes it to the repository.
 */
package app.bus.ui.base

import android.bluetooth.le.AdvertiseData
import android.os.Build
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.util.Logger
import app.net.api.ApiClient
import app.shake.contract.ShakeRepository
import app.data.repository.ShakeRepositoryImpl
import app.data.repository.ShakeTriggerTask
import app.bus.listener.BusQueryListener
import app.bus.listener.WaitingBusListener
import settings.AppConstants
import settings.BusConfigManager
import settings.PageType
import app.feedback.ShakeDetector as ShakeListener
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean
import com.ralretor.gz.framework.data.http.request.bean.RequestIot
import com.ralretor.gz.framework.data.http.result.ApiResponse
import com.ralretor.gz.framework.data.http.result.beans.Bus
import com.ralretor.gz.framework.data.http.result.beans.BusRoute
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.SupportCity
import com.ralretor.gz.framework.data.other.bean.Latlng
import com.ralretor.gz.framework.data.other.bean.TBecon
import com.ralretor.gz.framework.ui.models.UiBusRoute
import com.ralretor.gz.framework.ui.models.UiRoute
import com.ralretor.gz.framework.ui.models.UiStation
import com.google.gson.Gson
import app.common.CollectionUtils
import okhttp3.MediaType
import okhttp3.RequestBody

class SharedViewModel : ViewModel() {

    val tag = "SharedViewModel"

    var repository: ShakeRepository? = null
    var listener: WaitingBusListener? = null
    /**
     * Set only in onCleared and read by DelayedTask, so a task that still runs after clearing does
     * no work.
     */
    private var clear = false///是否销毁

    val supportCity: LiveData<SupportCity> = UnPeekLiveData()
    val selectCity: LiveData<City> = UnPeekLiveData()
    val position: LiveData<Latlng> = UnPeekLiveData()

    val stationMap: UnPeekLiveData<HashMap<BusRoute, UiStation>> = UnPeekLiveData()
    val nearBus: LiveData<List<UiRoute>> = UnPeekLiveData()
    val waitingBusListener: BusQueryListener = object : BusQueryListener {
        override fun onRouteSelected(route: UiBusRoute) {
            TODO("Not yet implemented")
        }

        override fun onStationsLoaded(stations: HashMap<BusRoute, UiStation>) {
            stationMap.value = stations
        }

        // Rebuilds nearBus from scratch with one row per waiting route. Each row gets the first
        // bus listed for its route, or null when none came, and the station from the last
        // onStationsLoaded. Buses for routes outside waitingBusRoutes are dropped.
        override fun onBusesLoaded(buses: HashMap<BusRoute, MutableList<Bus>>) {
            if (waitingBusRoutes.value == null) return

            val result = mutableListOf<UiRoute>()
            waitingBusRoutes.value!!.forEach { busRoute ->
                val buses = buses[busRoute]
                val bus = if (buses.isNullOrEmpty()) null else buses.first()
                result.add(UiRoute(busRoute, bus, stationMap.value?.get(busRoute)))
            }
            (nearBus as UnPeekLiveData<List<UiRoute>>).value = result
        }

        override fun onError(error: String) {
            Logger.logWithTag(tag, "候车状态异常：$error")
        }

    }

    val selectCollectGroup = UnPeekLiveData<CollectGroupBean>()

    val waitingBusRoutes = UnPeekLiveData<HashSet<BusRoute>>()

    var delayMillis = 5000L

    val curPage = UnPeekLiveData<PageType>()

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view model, so
     * both polling tasks run on that thread.
     */
    val handler = Handler()
    val tbecons: LiveData<List<TBecon>> = UnPeekLiveData()

    /**
     * Each task is one fixed instance, so removeCallbacks can cancel exactly its pending post
     * before the next post.
     */
    private val refreshRunnable = DelayedTask(1, this)
    val locationRunnable: Runnable = DelayedTask(0, this)

    /**
     * 移除候车站点
     */
    fun clearWaiting() {
        waitingBusRoutes.value = hashSetOf()
        (nearBus as UnPeekLiveData<List<UiRoute>>).value = mutableListOf()
    }

    fun updateSupportSelectCity(city : City?): Boolean{
        if(city == null){
            return false
        }
        // Returns true only for a different city whose region and name are both non-empty. Passing
        // the already selected city returns false and changes nothing. On success the waiting set
        // is reset to empty.
        if(city != selectCity.value &&
            !city.region.isNullOrEmpty() && !city.name.isNullOrEmpty()){
            (selectCity as UnPeekLiveData<City>).value = city
            waitingBusRoutes.value = hashSetOf<BusRoute>()
            return true
        }
        return false
    }

    /**
     * 定时轮询定位和蓝牙数据
     */
    class DelayedTask(private val kind: Int, private val viewModel: SharedViewModel) : Runnable {

        override fun run() {
            when (kind) {
                0 -> if (!viewModel.clear) viewModel.updatePosition()
                1 -> if (!viewModel.clear) viewModel.refreshBeacons()
            }
        }
    }

    fun shaking(): UnPeekLiveData<Long> {
        return repository!!.shakeTime
    }

    fun updateSupportCity(city: SupportCity) {
        (supportCity as UnPeekLiveData<SupportCity>).value = city
        // The support list is published even when it has no usable current city. Only a current
        // city with a region updates DEFAULT_REGION and may become the selection, and only when
        // nothing is selected yet.
        if (city.currentCity == null
            || city.currentCity?.region.isNullOrEmpty()){
            return
        }
        AppConstants.globalData.DEFAULT_REGION = city.currentCity!!.region
        if(selectCity.value == null){
            updateSupportSelectCity(city.currentCity)
        }
    }

    fun iot(iot: RequestIot): UnPeekLiveData<ApiResponse<Any>> {
        // The request is serialized with Gson and sent as a JSON body; the caller observes the
        // returned LiveData for the result.
        val bodyObject =
            RequestBody.create(MediaType.parse("application/json"), Gson().toJson(iot))
        return ApiClient.instance.sendIot(bodyObject)
    }

    fun addWaitingBusRoute(routes: List<BusRoute>) {
        addWaitingBusRoute(*routes.toTypedArray())
    }

    fun addWaitingBusRoute(vararg routes: BusRoute) {
        (waitingBusRoutes.value ?: hashSetOf()).also {
            it.addAll(routes)
            waitingBusRoutes.value = it
        }
        val result = mutableListOf<UiRoute>()
        // On the first call there are no rows yet, so every waiting route gets a row with no bus.
        if (nearBus.value == null) {
            waitingBusRoutes.value!!.forEach { // 更新UI
                result.add(UiRoute(it, null, stationMap.value?.get(it)))
            }
        } else {
            result.addAll(nearBus.value!!)
            // Existing rows are kept, and a new null-bus row is appended only when UiRoute's
            // equals finds no matching row already in nearBus.
            result.addAll(waitingBusRoutes.value!!.map {
                UiRoute(
                    it, null, stationMap.value?.get(it)
                )
            }.filter { it !in nearBus.value!! })
        }

        (nearBus as UnPeekLiveData<List<UiRoute>>).value = result
        // The listener hears only the routes passed in this call, and only when there is at least
        // one.
        if (routes.isNotEmpty()) listener?.addWaitingBus(*routes)
    }

    fun fixLastKnowPosition(point: Latlng) {
        (repository as ShakeRepositoryImpl).lastLocation = point
        updatePosition()
    }

    fun updatePosition(): LiveData<Latlng> {
        // Removing the pending post first means calls from outside the loop, such as init or
        // fixLastKnowPosition, restart the single loop and do not add a second one.
        handler.removeCallbacks(locationRunnable)
        val lastLocation = repository!!.location
        if (lastLocation != null) {
            val current = position.value
            // Only newer fixes are published: with position at timestamp 100, a repository
            // location at 90 is ignored and one at 120 replaces it.
            if (current == null || current.timestamp < lastLocation.timestamp) {
                (position as UnPeekLiveData<Latlng>).value = lastLocation
            }
        }

        handler.postDelayed(locationRunnable, delayMillis)
        return position
    }

    fun refreshBeacons() {
        handler.removeCallbacks(refreshRunnable)
        // The next run is posted before the early return, so polling goes on when no beacons are
        // found. A null or empty list never overwrites tbecons, so the last non-empty list stays.
        handler.postDelayed(refreshRunnable, 3000)
        Logger.log(tag, "蓝牙更新中...")
        val beacons: List<TBecon>? = repository!!.beacons
        if (beacons.isNullOrEmpty()) return

        (tbecons as UnPeekLiveData<List<TBecon>>).value = repository!!.beacons
    }

    fun bluetoothRadio(tBecon: TBecon, routeNumStr: String): Boolean {

        if (routeNumStr.isEmpty() || repository == null ||
            System.currentTimeMillis() - tBecon.scanTime > 600000) {
            return false
        }

        val param = intArrayOf(0, 0, 0, 0)

        // Example: "B12a" gives subType 13, suffix 1 and vol 12, and "34" gives 0, 0 and 34.
        // Digits are collected from anywhere in the string. vol stays -1 when there are no digits
        // or when toInt throws, for example on a number too long for Int.
        run {
            var subType = 0
            if (routeNumStr[0] == 'B' || routeNumStr[0] == 'b') {
                subType = 13
            }
            // 末尾字母 A-F / a-f 映射为 1-6
            var suffix = 0
            val c = routeNumStr[routeNumStr.length - 1]
            if (c in 'A'..'F') {
                suffix = (c.code - 'A'.code) + 1
            } else if (c in 'a'..'f') {
                suffix = (c.code - 'a'.code) + 1
            }
            var vol = -1
            var volS = routeNumStr.replace("[^0-9]".toRegex(), "").trim()
            if (volS.isNotEmpty()) {
                try {
                    vol = volS.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            param[0] = tBecon.minor.toInt()
            param[1] = subType
            param[2] = vol
            param[3] = suffix
        }

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) AdvertiseData.Builder() else null
        val manufacturerBytes = byteArrayOf(
            0x02.toByte(),             //Beacon Identifier
            0x15.toByte(),             //Beacon Length
            0x7B.toByte(),             //UUID_B1
            0x1C.toByte(), // UUID_B2
            0x1C.toByte(), // UUID_B3
            0x64.toByte(), // UUID_B4
            0x07.toByte(), // UUID_B5
            0x7E.toByte(), // UUID_B6
            0x4D.toByte(), // UUID_B7
            0x23.toByte(), // UUID_B8
            0x9F.toByte(), // UUID_B9
            0x49.toByte(), // UUID_B10
            0x7E.toByte(), // UUID_B11
            0x64.toByte(), // UUID_B12
            0x4A.toByte(), // UUID_B13
            0x13.toByte(), // UUID_B14
            0xB5.toByte(), // UUID_B15
            0xAA.toByte(), // UUID_B16
            0x00.toByte(), // Major
            0x00.toByte(), // Major
            0x00.toByte(), // Minor
            0x00.toByte(), // Minor
            0x00.toByte() // Tx Power
        )

        // The fields feed toBytes as named here: param[0], the beacon minor, goes to majorByte;
        // param[1], subType, goes to minorByte; param[2] to volByte; param[3] to suffixByte.
        val volByte = CollectionUtils.toBytes(param[2])
        val minorByte = CollectionUtils.toBytes(param[1])
        val majorByte = CollectionUtils.toBytes(param[0])
        val suffixByte = CollectionUtils.toBytes(param[3])

        val major = ByteArray(2)
        // Together the two bytes take majorByte[2], [1] and [0] shifted left by 3 bits. Each
        // output byte holds the low 5 bits of one input byte in its top 5 bits and the top 3 bits
        // of the next lower input byte in its low bits.
        major[0] = (majorByte[2].toInt() shl 3 and 0xF8 or (majorByte[1].toInt() shr 5 and 0x07)).toByte()
        major[1] = (majorByte[1].toInt() shl 3 and 0xF8 or (majorByte[0].toInt() shr 5 and 0x07)).toByte()

        val minor = ByteArray(2)
        // minor[0] ends the major shift and holds bits 3–5 of minorByte[0]. minor[1] holds its low
        // 3 bits on top, then bits 0–1 of volByte[1], then bits 5–7 of volByte[0]. Example:
        // minorByte[0] of 13 (0b00001101) puts 001 into minor[0] and 0xA0 into the top of
        // minor[1].
        minor[0] = (majorByte[0].toInt() shl 3 and 0xF8 or (minorByte[0].toInt() shr 3 and 0x07)).toByte()
        minor[1] = (minorByte[0].toInt() shl 5 and 0xE0 or (volByte[1].toInt() and 0x03 shl 3) or (volByte[0].toInt() shr 5 and 0x07)).toByte()

        // The low 5 bits of volByte[0] go in the top bits and the low 3 bits of the suffix below
        // them; suffixes 1–6 fit in those 3 bits.
        val vol = (suffixByte[0].toInt() and 0x07 or (volByte[0].toInt() and 0x1F shl 3)).toByte()

        // Only slots 18–22, which start as zero placeholders, are overwritten; the fixed prefix
        // goes out unchanged.
        manufacturerBytes[18] = major[0]
        manufacturerBytes[19] = major[1]

        manufacturerBytes[20] = minor[0]
        manufacturerBytes[21] = minor[1]

        manufacturerBytes[22] = vol


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0x4C is the manufacturer id key for the payload, and the device name is kept out of
            // the packet.
            builder!!.addManufacturerData(0x4C, manufacturerBytes)
            builder.setIncludeDeviceName(false)
        }
        val advertiseData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) builder!!.build() else null
        // Below Lollipop no data is built and the result is false; otherwise repository.accept
        // decides the result.
        return if (advertiseData != null) {
            return repository!!.accept(advertiseData)
        } else {
            false
        }

    }

    override fun onCleared() {
        super.onCleared()
        clear = true
        handler.removeCallbacks(refreshRunnable)
        handler.removeCallbacks(locationRunnable)
        // observeForever is not tied to any lifecycle, so the observer has to be removed here by
        // hand.
        fixPoint?.removeObserver(fixObserver)
    }

    fun startShakingListener(){
        repository?.start()
    }

    fun stopShakingListener(){
        repository?.stop()
    }

    fun setCurPage(page: PageType){
        curPage.value = page
    }

    fun init(){
        // Runs once: later calls keep the first repository and do not start the polling loops
        // again.
        if (repository == null) {
            ShakeRepositoryImpl(BusConfigManager.getInstance().beaconFilter, BusConfigManager.getInstance().locationSource).let {
                repository = it

                val listener = ShakeListener()
                listener.listener = ShakeTriggerTask(it)
                it.shakeListener = listener
                refreshBeacons()
                updatePosition()
            }
        }
    }


    private var fixPoint: LiveData<Latlng>? = null
    private val fixObserver = Observer<Latlng> {
        fixLastKnowPosition(it)
    }
    fun setFixPoint(fix : LiveData<Latlng>){
        // Only the latest LiveData passed in is observed: a station page made anew (after a
        // rotation) replaces the one before it.
        if(this.fixPoint != fix){
            this.fixPoint?.removeObserver(fixObserver)
            this.fixPoint = fix
            fix.observeForever(fixObserver)
        }
    }

}
