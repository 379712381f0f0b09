/*
 * Drives the station screen from the device position, the selected city and the visible beacons.
 * updateSupportCitys fills supportCitys, which updateData needs before it acts. Depending on how
 * far the position has moved, updateData then refetches the nearby stations, re-sorts the current
 * list by distance, or does nothing. A refetch goes through updateNearestStation, which may first
 * turn the main beacon into a position, and ends in fetchStations, which also rebuilds the list of
 * stops that beacons can match. Separately, updateSplashAd compares the server's ad with the
 * cached row and downloads a new one.
 */
package app.station.viewmodel

import android.database.Cursor
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.cache.db.dao.SplashAdDaoImpl
import app.net.http.ApiResponseObserver
import app.net.api.ApiClient
import app.net.api.BusApi
import app.net.http.RetrofitClient
import app.data.repository.BusLineApi
import app.data.repository.SplashAdRepository
import app.data.repository.FileDownloadCallback
import settings.AppConstants
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.framework.data.db.bean.SplashAdBean
import com.ralretor.gz.framework.data.http.request.bean.RequestLabelBean
import com.ralretor.gz.framework.data.http.request.bean.RequestRegionBean
import com.ralretor.gz.framework.data.http.request.bean.RequestStationBean
import com.ralretor.gz.framework.data.http.result.ApiResponse
import com.ralretor.gz.framework.data.http.result.beans.Advertisement
import com.ralretor.gz.framework.data.http.result.beans.BusStations
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.StationMerge
import com.ralretor.gz.framework.data.http.result.beans.StationSpecific
import com.ralretor.gz.framework.data.http.result.beans.SupportCity
import com.ralretor.gz.framework.data.other.bean.Latlng
import com.ralretor.gz.framework.data.other.bean.TBecon
import com.google.gson.Gson
import app.common.CollectionUtils
import app.util.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.ArrayList
import retrofit2.Retrofit

/**
 * 站台相关的业务viewmodel
 */
class StationMainViewModel(val tbecons: LiveData<MutableList<TBecon>>, val selectCity: LiveData<City>) : ViewModel() {
    private val logTag = "StationViewModelMain "
    val repository = BusLineApi()
    /**
     * The SplashAdRepository constructor resolves the shared splash DAO, so
     * BusDatabase.getInstance runs when this view model is created.
     */
    private val splashAdRepository = SplashAdRepository()

    // 请求城市列表
    val supportCitys: LiveData<ApiResponse<SupportCity>> = UnPeekLiveData<ApiResponse<SupportCity>>()

    // 站台
    val nearestStations: LiveData<ApiResponse<BusStations>> = UnPeekLiveData<ApiResponse<BusStations>>()

    /**
     * A flat list of the stops that have a labelMajor, taken from the last station answer that
     * carried data. The beacon observer matches against it.
     */
    private val stationSpecifics = ArrayList<StationSpecific>()

    // 位置校准器
    val fixPoint: LiveData<Latlng> = UnPeekLiveData<Latlng>()

    // 最后一次请求的位置
    private var requestPosition: Latlng? = null

    // 最后一次锁定位置(用于计算距离差值，重新排序)
    private var lastKnowPosition: Latlng? = null

    // 上一次请求定位的主信标
    var lastFixTBecon: TBecon? = null
    /**
     * Guards updateSupportCitys against overlapping requests and is cleared only when a response
     * is emitted.
     */
    private var isUpdatingCity = false
    /**
     * Like isUpdatingCity, this flag is set just before observeForever, which must be called on
     * the main thread, and cleared in the observer, which runs there.
     */
    private var isUpdatingNearestStation = false

    /**
     * Observers are registered with observeForever and removed in onCleared. When a beacon of
     * usable strength matches a stop whose labelMajor equals the beacon's minor, that stop becomes
     * the fix point with accuracy 8.0. The first match in list order wins. Nothing happens until
     * fetchStations has filled stationSpecifics.
     */
    private val beaconObserver = Observer<MutableList<TBecon>> {
        if (!it.isNullOrEmpty() && stationSpecifics.isNotEmpty()) {
            for (tbecon in it) {
                // Beacons weaker than -95 dBm are ignored.
                if (tbecon.rssi < -95) continue
                // A beacon at exactly -95 dBm passes the strength check.
                val fix = stationSpecifics.firstOrNull { tbecon.minor == it.labelMajor }
                if (fix != null) {
                    (fixPoint as UnPeekLiveData<Latlng>).value =
                            Latlng(fix.longitude, fix.latitude, System.currentTimeMillis(), 8.0f)
                    return@Observer
                }
            }
        }
    }
    // A city change clears the beacon memory, so the same main beacon is looked up again for
    // the new region.
    private val cityObserver = Observer<City> { lastFixTBecon = null }

    init {
        tbecons.observeForever(beaconObserver)
        selectCity.observeForever(cityObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Without removal, tbecons and selectCity would keep calling this cleared view model
        // through its observers and keep it reachable.
        tbecons.removeObserver(beaconObserver)
        selectCity.removeObserver(cityObserver)
    }

    // 刷新站台数据：移动超过100米重新请求，超过30米按距离重新排序
    fun updateData(position: Latlng) {
        val city = selectCity.value ?: return
        if (TextUtils.isEmpty(city.region)) return
        // Until updateSupportCitys has delivered a response with data, and for cities missing from
        // openCitys, the update is skipped.
        if (supportCitys.value?.data?.openCitys?.contains(city) != true) {
            return
        }
        // The branch order matters. The 100 m check runs against the last fetch position before
        // the 30 m check runs against the last sort position. So a long move always refetches
        // rather than re-sorts. lastKnowPosition!! holds because fetchStations sets it together
        // with requestPosition.
        val bean: RequestStationBean = when {
            // This branch also covers a missing station list, for example after a fetch whose
            // response was null. Any move, even 5 m, then refetches.
            requestPosition == null || nearestStations.value == null -> // 刚启动请求
                RequestStationBean(position.latitude, position.longitude, selectCity.value!!.region,
                        AppConstants.globalData.DEFAULT_QUERY_STATION_DISTANCE)
            // Worked example: a position 120 m from the last fetch refetches even if the list was
            // re-sorted 10 m ago.
            CollectionUtils.distance(requestPosition!!, position) > 100 -> {  // 距离大于100m，发起新请求
                Logger.i(logTag, "站台刷新")
                RequestStationBean(position.latitude, position.longitude, selectCity.value!!.region,
                        AppConstants.globalData.DEFAULT_QUERY_STATION_DISTANCE)
            }
            // Example: a position 60 m from the last fetch and 40 m from the last sort is
            // re-sorted without a network call.
            CollectionUtils.distance(lastKnowPosition!!, position) > 30 -> {
                // The response object is sorted in place through its data and then set again, so
                // observers receive the same instance with a new stations list.
                nearestStations.value?.apply response@{
                    this.data?.apply {
                        // Sorts each merged station by its nearest member stop. As a side effect,
                        // it writes the distance to every stop and to the merged station. A merged
                        // station with no stops keeps the sentinel DEFAULT_QUERY_STATION_DISTANCE
                        // + 100, so it sorts last. Example: nearest stops at 40 m and 25 m give 40
                        // - 25 = 15 > 0, so the 25 m station comes first.
                        stations = stations.sortedWith(Comparator<StationMerge> { o1, o2 ->
                            var min1 = (AppConstants.globalData.DEFAULT_QUERY_STATION_DISTANCE + 100.0)
                            // The comparator recomputes every distance on each comparison, so a
                            // stop's distance is written several times in one sort. All writes use
                            // the same position, so the values agree.
                            for (specific in o1.stations) {
                                val k = CollectionUtils.distance(Latlng(specific.longitude, specific.latitude,
                                        System.currentTimeMillis(), 0.0f), position)
                                specific.distance = k
                                if (k < min1) {
                                    min1 = k
                                }
                            }
                            // Each merged station's distance ends as the nearest-stop distance
                            // from its last comparison.
                            o1.distance = min1
                            var min2 = (AppConstants.globalData.DEFAULT_QUERY_STATION_DISTANCE + 100.0)
                            for (specific in o2.stations) {
                                val k = CollectionUtils.distance(Latlng(specific.longitude, specific.latitude,
                                        System.currentTimeMillis(), 0.0f), position)
                                specific.distance = k
                                if (k < min2) {
                                    min2 = k
                                }
                            }
                            o2.distance = min2
                            // Taking the sign instead of converting the difference to Int keeps a
                            // gap under 1 m, such as 0.4, from comparing as equal.
                            val result = min1 - min2
                            when {
                                result > 0.0 -> 1
                                result < 0.0 -> -1
                                else -> 0
                            }
                        })
                        (nearestStations as UnPeekLiveData<ApiResponse<BusStations>>).value = this@response
                    }

                }
                // Only the sort baseline moves here. requestPosition stays put, so the 100 m
                // refetch is still measured from the last fetch.
                lastKnowPosition = position
                Logger.d(logTag, "站台排序")
                // Returning skips updateNearestStation, so a re-sort makes no request.
                return
            }
            else -> {
                // Within 30 m of the last sort and 100 m of the last fetch, only a debug line is
                // logged.
                Logger.d(logTag, "数据不变化:", "网络刷新距离：" + CollectionUtils.distance(requestPosition!!, position),
                        "位置距离：" + CollectionUtils.distance(lastKnowPosition!!, position))
                return
            }
        }
        // Only the two refetch branches reach this call, with the raw device position as the
        // centre.
        updateNearestStation(bean)
    }

    // 更新站台数据
    fun updateNearestStation(requestStationBean: RequestStationBean) {
        // Beacons change the request only when a main beacon (major "1") is present. With none, or
        // with the same one as last time, the device position goes straight to fetchStations.
        val labels = tbecons.value
        if (labels != null && labels.size > 0) {
            Logger.d(logTag, "蓝牙请求后台数据中:"
                    + Gson().toJson(tbecons.value!!.map { it.major.toString() + "->" + it.minor }))
            // 找到第一个主信标
            val majorTBecon: TBecon? = tbecons.value!!.firstOrNull { it.major == "1" }
            // The label lookup is skipped when the main beacon equals the last one looked up.
            // lastFixTBecon is set before the request, so a failed lookup is not retried for the
            // same beacon.
            if (majorTBecon != null && majorTBecon != lastFixTBecon) {
                lastFixTBecon = majorTBecon
                Logger.i(logTag, "requestGps4Label-----》" + majorTBecon.minor)
                // The label request sends the beacon's minor together with the region being
                // queried.
                ApiClient.instance.requestGps4Label(RequestBody.create(MediaType.parse("application/json"),
                        Gson().toJson(RequestLabelBean(majorTBecon.minor, requestStationBean.region)))).observeForever(
                        object : ApiResponseObserver<Latlng>() {
                            // On success, the beacon's position replaces the device position, both
                            // as the fix point with accuracy 0 and as the centre of the station
                            // query. Range and region are kept.
                            override fun onSuccess(t: Latlng?) {
                                Logger.d("requestGps4Label sucess：$t")
                                // A null body is treated as no answer: fixPoint and the station
                                // list stay unchanged, and fetchStations is not called.
                                t?.apply {
                                    (fixPoint as UnPeekLiveData<Latlng>).value =
                                            Latlng(this.longitude, this.latitude, System.currentTimeMillis(), 0.0f)
                                    fetchStations(RequestStationBean(this.latitude, this.longitude, requestStationBean.region,
                                            requestStationBean.range))
                                }
                            }

                            // On failure, the query falls back to the original device position.
                            override fun logRequestError(ex: Exception?) {
                                Logger.e("requestGps4Label fail：" + ex?.message)
                                fetchStations(requestStationBean)
                            }
                        })
            } else {
                fetchStations(requestStationBean)
            }
        } else {
            fetchStations(requestStationBean)
        }
    }

    // 请求站台列表
    fun fetchStations(requestStationBean: RequestStationBean) {
        // While a station request is in flight, further calls are dropped, not queued.
        if (!isUpdatingNearestStation) {
            isUpdatingNearestStation = true
            Logger.d(logTag, "站台刷新中---->")
            ApiClient.instance.requestStationList(RequestBody.create(MediaType.parse("application/json"),
                    Gson().toJson(requestStationBean))).observeForever {
                // A null response, or one without data, still clears the in-flight flag below, so
                // the next update can try again.
                if (it?.data != null) {
                    (nearestStations as UnPeekLiveData<ApiResponse<BusStations>>).value = it
                    // stationSpecifics is rebuilt only when data arrives. Stops without labelMajor
                    // are left out because beacon matching needs it.
                    stationSpecifics.clear()
                    // Example: two merged stations with 3 and 2 stops, 4 of which have a
                    // labelMajor, leave 4 entries.
                    stationSpecifics.addAll(it.data.stations.flatMap { it.stations }.filter {
                        !TextUtils.isEmpty(it.labelMajor)
                    })
                } else {
                    (nearestStations as UnPeekLiveData<ApiResponse<BusStations>>).value =
                            it?.let { ApiResponse<BusStations>(it.code, null, it.message) }
                }
                // The baseline is reset even when the response carries no data. Latlng takes
                // longitude first, while RequestStationBean takes latitude first.
                requestPosition = Latlng(requestStationBean.longitude, requestStationBean.latitude,
                        System.currentTimeMillis(), 0.0f)
                // Both baselines start at the fetch centre, so the next updateData measures its 30
                // m and 100 m moves from there.
                lastKnowPosition = requestPosition
                isUpdatingNearestStation = false
            }
        }
    }

    // 请求城市列表
    fun updateSupportCitys(latlng: Latlng) {
        // Concurrent city requests are dropped while one is in flight.
        if (!isUpdatingCity) {
            isUpdatingCity = true
            // The whole position is sent as JSON, with the field names Latlng defines.
            ApiClient.instance.requestSupportCitys(RequestBody.create(MediaType.parse("application/json"),
                    Gson().toJson(latlng))).observeForever(Observer<ApiResponse<SupportCity>> {
                (supportCitys as UnPeekLiveData<ApiResponse<SupportCity>>).value = it
                // The flag clears on every emitted response, with or without data. Until a
                // response with data arrives, updateData's openCitys check fails.
                isUpdatingCity = false
            })
        }
    }

    // 更新并下载启动广告
    fun updateSplashAd(region: String) {
        // debugEnabled serves as a one-shot switch here. It is cleared before the request, so the
        // ad is fetched at most once until the flag is set again.
        if (AppConstants.debugEnabled) {
            AppConstants.debugEnabled = false
            ApiClient.instance.requestSplashAd(RequestBody.create(MediaType.parse("application/json"),
                    Gson().toJson(RequestRegionBean(region)))).observeForever(object : ApiResponseObserver<Advertisement>() {
                override fun onSuccess(t: Advertisement?) {
                    Logger.d("封面接口成功")
                    // A successful call with no advertisement body does nothing further.
                    t?.let {
                        // coverDir is also the download target passed to FileDownloadCallback
                        // below.
                        val coverDirFile = File(AppConstants.coverDir)
                        // Without the cover directory there is no cache check, and the ad is
                        // always downloaded.
                        if (coverDirFile.exists()) {
                            // Only the version is compared with the cached row; the URL plays no
                            // part.
                            val version = it.version
                            // 读取缓存的广告
                            val dao = splashAdRepository.dao as SplashAdDaoImpl
                            // Reads only the first cached row. The finally block closes the cursor
                            // and releases the query even if a column lookup throws.
                            val query = RoomSQLiteQuery.acquire("SELECT * from SplashAdBean LIMIT 1", 0)
                            // The query runs raw SQL on the DAO's db rather than through a DAO
                            // method.
                            val cursor: Cursor = dao.db.query(query)
                            val bean: SplashAdBean? = try {
                                // The column indexes are resolved before moveToFirst, so a missing
                                // column throws even when the table is empty.
                                val createTimeIndex = cursor.getColumnIndexOrThrow("createTime")
                                val versionIndex = cursor.getColumnIndexOrThrow("version")
                                val urlIndex = cursor.getColumnIndexOrThrow("url")
                                if (cursor.moveToFirst()) {
                                    SplashAdBean(cursor.getLong(createTimeIndex), cursor.getString(versionIndex),
                                            cursor.getString(urlIndex))
                                } else {
                                    null
                                }
                            } finally {
                                cursor.close()
                                query.release()
                            }
                            val cacheAdInfo = if (bean != null) {
                                // The cached creation time is copied into the repository.
                                splashAdRepository.createTime = bean.createTime
                                Advertisement(bean.url, bean.version)
                            } else {
                                null
                            }
                            // With no cached row, this compares the version to null. A null
                            // version then also skips the download.
                            if (version == cacheAdInfo?.version) {   //广告一样 不下载
                                // Because let is inline, this return leaves onSuccess, so neither
                                // the download nor its observer is started.
                                return
                            }
                        }
                        // A fresh Boolean LiveData for each download, handed to
                        // FileDownloadCallback and watched by AdDownloadObserver.
                        val data = UnPeekLiveData<Boolean>()
                        // The download service is created lazily and shared through
                        // DownloadApi.instance.
                        if (BusApi.Holder.service == null) {
                            // RetrofitClient.instance must already be set here, since it is read
                            // directly rather than through getInstance.
                            BusApi.Holder.service = (RetrofitClient.instance.retrofitDownload.value as Retrofit).create(BusApi::class.java)
                        }
                        // enqueue runs the download off the calling thread and reports to
                        // FileDownloadCallback.
                        BusApi.Holder.service!!.fetchUrl(it.url)
                                .enqueue(FileDownloadCallback(splashAdRepository, data, AppConstants.coverDir))
                        data.observeForever(AdDownloadObserver<Boolean>(it, coverDirFile, splashAdRepository))
                    }
                }

                override fun logRequestError(ex: Exception?) {
                    Logger.e("封面接口失败：" + ex?.message)
                }
            })
        }
    }
}
