/*
 * Shows the bus routes that serve a merged station and lets the user switch between its member
 * stations. Arguments are read in onViewCreated, and onActivityCreated relies on them because it
 * runs afterwards. onActivityCreated builds the title, the switch button and the route list, then
 * asks StationViewModel for routes. Results come back through the stationsAllRoutes LiveData and
 * fill busLineAdapter. Tapping a route opens the circuit screen for it, and onPause tells the view
 * model to pause.
 */
package com.ralretor.gz.framework.ui.fragment.station

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.bus.ui.base.LoadFragment
import app.resource.ColorRes
import app.resource.LayoutIds
import app.resource.StringResourceIds
import settings.PageType
import app.station.viewmodel.StationDetailToCircuitDirections
import app.station.viewmodel.StationViewModel
import app.ui.adapter.BusLineProvider
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.StationMerge
import com.ralretor.gz.framework.ui.models.UiRoute
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralretor.gz.stylea.R

class StationFragmentDetail: LoadFragment<List<UiRoute>>() {

    /**
     * Set in onActivityCreated and used by the click handlers and refreshBusLines, so none of them
     * may run before it.
     */
    lateinit var viewModel: StationViewModel
    lateinit var selectCity: City
    lateinit var stationMerge: StationMerge


    /**
     * Kept as a field rather than per view, so its rows survive a view rebuild while the fragment
     * instance lives.
     */
    val busLineAdapter: BusLineProvider = BusLineProvider()

    private val top_tv_title get() = requireView().findViewById<TextView>(R.id.top_tv_title)
    private val top_btn_back get() = requireView().findViewById<View>(R.id.top_btn_back)
    private val top_btn_right get() = requireView().findViewById<Button>(R.id.top_btn_right)
    private val bus_station_detail_rv get() = requireView().findViewById<RecyclerView>(R.id.bus_station_detail_rv)

    override fun getCurPage(): PageType {
        return PageType.STATION_PAGE_DETAIL
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initImmersionBar(ColorRes.top_bar_color)

        viewModel = ViewModelProvider(
            this
        ).get(StationViewModel::class.java)

        // The title prefers the name of the station at viewModel.index and falls back to the
        // merged station's name when that name is empty.
        top_tv_title.text = if (!TextUtils.isEmpty(stationMerge.stations[viewModel.index].stationName))
            stationMerge.stations[viewModel.index].stationName else stationMerge.stationName

        setAccessibilityTitle(top_tv_title, top_btn_back)
        // The switch button only makes sense with two or more stations, so it is hidden for a list
        // of size zero or one.
        if(stationMerge.stations.size<=1) {
            top_btn_right.visibility = View.GONE
        } else{
            top_btn_right.visibility = View.VISIBLE
            top_btn_right.text = getString(StringResourceIds.msg_check_station)
            top_btn_right.setOnClickListener {
                // Passing true asks the view model to pick a station, not just reload the current
                // one.
                refreshBusLines(true)
                // The title is re-read from viewModel.index after the request and is only updated
                // when that index is still inside the station list.
                if(viewModel.index < stationMerge.stations.size)
                    top_tv_title.text =  if (!TextUtils.isEmpty(
                            stationMerge.stations[viewModel.index].stationName)) stationMerge.stations[viewModel.index].stationName else stationMerge.stationName
            }
        }

        // The view model gets the station list before any refresh is requested below.
        viewModel.setStations(stationMerge.stations)

        // The adapter is a field, so its data outlives a recreated view. In that case it is
        // refreshed with refreshDynamicNow instead of being reloaded.
        if(busLineAdapter.data.isNullOrEmpty()){
            refreshBusLines(false)
        }
        else
            viewModel.refreshDynamicNow()

        bus_station_detail_rv.layoutManager = LinearLayoutManager(mActivity)
        bus_station_detail_rv.adapter = busLineAdapter

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // rebuilt view does not get duplicate callbacks.
        viewModel.stationsAllRoutes.observe(viewLifecycleOwner, Observer {collections->
            if(collections.isNullOrEmpty()){
                busLineAdapter.setList(arrayListOf())
                showEmptyData()
            }else {
                showContent()
                if(busLineAdapter.data.isNullOrEmpty())
                    // The first non-empty result is installed through setNewInstance with a
                    // mutable copy, and later results replace the rows through setList.
                    busLineAdapter.setNewInstance(collections.toMutableList())
                else
                    busLineAdapter.setList(collections)
            }

        })

        busLineAdapter.setOnItemClickListener { _, _, position ->
                if(isFastClick())
                    return@setOnItemClickListener

                // The city passed on comes from the shared view model, not from the selectCity
                // argument, and the route is the tapped row.
                findNavController().navigate(StationDetailToCircuitDirections(
                        sharedViewModel.selectCity.value!!,
                        busLineAdapter.data[position], null)
                    )
            }

    }

    override fun getContentView(): Int {
        return LayoutIds.station_fragment_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are cast without a null check, so opening the fragment without them
        // throws here.
        stationMerge=arguments?.getSerializable("stationMerge") as StationMerge
        selectCity=arguments?.getSerializable("selectCity")as City
    }

    fun refreshBusLines(pickStation: Boolean){
        // The loading dialog is shown before the request, and hiding it is left to code outside
        // this method.
        loadingDialog.show()
        // The region of the city from the arguments selects which routes are loaded.
        viewModel.refreshStationBusLines(selectCity.region!!,pickStation)
    }


    override fun getTopBarView(): Int? {
        return LayoutIds.fragment_top
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }
}
