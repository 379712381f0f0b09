/*
 * Shows the routes at one station chosen from a list, first with static route data and then with
 * live bus positions polled on a Handler. setStations must run first. refreshStationBusLines
 * records the region and the station index, fetches the static BusLine and publishes every route
 * without a bus. It then calls refreshDynamicNow. refreshTask reads the region and index and
 * fetches dynamic data. It merges that data with the cached static routes into stationsAllRoutes.
 * The pause and isClear flags decide whether scheduleRefresh posts another run, and onCleared
 * stops the cycle for good.
 */
package app.station.viewmodel

import android.os.Handler
import androidx.lifecycle.ViewModel
import app.util.Logger
import app.data.repository.BusLineApi
import app.net.api.ApiClient
import app.net.http.ApiResponseObserver
import settings.AppConstants
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.framework.data.http.request.bean.RequestBusLineBean
import com.ralretor.gz.framework.data.http.result.ApiResponse
import com.ralretor.gz.framework.data.http.result.beans.Bus
import com.ralretor.gz.framework.data.http.result.beans.BusDynamicLine
import com.ralretor.gz.framework.data.http.result.beans.BusLine
import com.ralretor.gz.framework.data.http.result.beans.StationSpecific
import com.ralretor.gz.framework.ui.models.UiRoute
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class StationViewModel : ViewModel() {

	private val tag = "StationViewModelDetail"

	val repository = BusLineApi()
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this ViewModel, so
	 * refreshTask and its LiveData writes run on that thread.
	 */
	val handler: Handler = Handler()

	/**
	 * Read without a null check by refreshStationBusLines and refreshTask, so it throws if they
	 * run before setStations.
	 */
	private lateinit var stations: List<StationSpecific>
	var region: String = ""

	val stationDynamicBusLines = UnPeekLiveData<BusDynamicLine>()
	val stationBusLines = UnPeekLiveData<BusLine>()
	val stationsAllRoutes = UnPeekLiveData<List<UiRoute>?>()

	var isClear = false
	var pause = false
	/**
	 * Position in stations of the station being shown, shared by the static fetch and every
	 * dynamic poll.
	 */
	var index = 0

	fun refreshStationBusLines(region: String, auto: Boolean = false): UnPeekLiveData<ApiResponse<BusLine>>? {
		if (stations.isEmpty()) return null
		pause = false
		this.region = region
		if (auto) {
			// Each automatic refresh moves to the next station and wraps around: with 3 stations,
			// index 2 becomes 0.
			index = (index + 1) % stations.size
		}
		repository.fetchBusLine(RequestBusLineBean(region, stations[index].stationID)).observeForever(object :
			ApiResponseObserver<BusLine>() {
			override fun onSuccess(data: BusLine?) {
				data?.let {
					stationBusLines.value = it
					// Every route starts with no bus, so the list shows before any dynamic data
					// arrives.
					stationsAllRoutes.value = it.routes.map { route -> UiRoute(route, null) }
					Logger.debug(tag, "站台静态数据成功")

					refreshDynamicNow()
				}
			}

			override fun onNoData() {
				stationsAllRoutes.value = null
			}

			override fun logRequestError(e: Exception) {
				stationsAllRoutes.value = null
				Logger.error(tag, "站台静态数据异常：", e.message)
			}
		})
		return repository.fetchBusLine(RequestBusLineBean(region, stations[index].stationID))
	}

	fun setStations(stations: List<StationSpecific>) {
		this.stations = stations
	}

	/**
	 * Runs one poll at once and also queues a delayed one. A success inside refreshTask
	 * reschedules too, and removeCallbacks keeps that to a single pending post.
	 */
	fun refreshDynamicNow() {
		pause = false
		refreshTask.run()
		scheduleRefresh()
	}

	fun pause() {
		pause = true
		// Setting pause before scheduleRefresh makes it remove the pending post and queue nothing.
		scheduleRefresh()
	}

	fun scheduleRefresh() {
		handler.removeCallbacks(refreshTask)
		// The constant is in seconds: a value of 10 posts after 10000 ms.
		if (!isClear && !pause) handler.postDelayed(refreshTask, AppConstants.globalData.DYNAMIC_REFRESH_TIME * 1_000L)
	}

	override fun onCleared() {
		super.onCleared()
		isClear = true
		handler.removeCallbacks(refreshTask)
	}

	private val refreshTask = object : Runnable {
		override fun run() {
			Logger.debug(tag, "获取动态数据：")
			val bean = RequestBusLineBean(region, stations[index].stationID)
			ApiClient.create().getDynamicBusLine(
				RequestBody.create(MediaType.parse("application/json"), Gson().toJson(bean))
			).observeForever(object : ApiResponseObserver<BusDynamicLine>() {
				override fun onServerError(msg: String) {
					Logger.error(tag, "站台动态数据异常：", msg)
				}

				override fun onSuccess(data: BusDynamicLine?) {
					data?.let {
						stationDynamicBusLines.value = it

						// This relies on stationBusLines already holding a static result. That is
						// true when the poll starts from the static success, but a direct
						// refreshDynamicNow before then throws.
						stationsAllRoutes.value = stationBusLines.value!!.routes.map { route ->
							val dtRoutes = it.dynamicRoutes.filter { dtRoute ->
								dtRoute.routeCode == route.routeCode
							}
							// Placeholder bus for routes without dynamic data or without buses
							if (dtRoutes.isEmpty() || dtRoutes[0].buses.isEmpty()) UiRoute(route, Bus(-1, "empty_data", "", -1, -1.0, -1, ""))
							else UiRoute(route, dtRoutes[0].buses.sortedWith(BusStopComparator())[0])
						}
						Logger.info(tag, "站台动态数据成功：")
						// Only a non-null success schedules the next poll. Errors and code three
						// stop polling until refreshDynamicNow runs again.
						scheduleRefresh()
					}
				}

				override fun onNoData() {
					// An empty dynamic result marks every static route with the empty_data bus and
					// queues no further poll.
					stationsAllRoutes.value = stationBusLines.value!!.routes.map { route ->
						UiRoute(route, Bus(-1, "empty_data", "", -1, -1.0, -1, ""))
					}
					Logger.error(tag, "站台动态数据空空如也")
				}

				override fun logRequestError(e: Exception) {}

			})
		}

	}

}
