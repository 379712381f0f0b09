/*
 * Shows one bus route as a horizontal strip of stations, with a second strip of bus icons that
 * scrolls in step with it. The user can pick a station to track, reverse the direction, save the
 * route, add it to a waiting list, or recentre on the current station. onCreate reads the route
 * and city from the arguments. onActivityCreated builds CircuitDiagramViewModel, starts a request
 * unless the model already holds lines, and observes its lines and base info. Each line update
 * refills both adapters and calls updateStationInfo, which builds the next-station and next-bus
 * texts and their spoken descriptions. The nested click listeners choose their action from an
 * integer kind and read and write the fragment's fields, most of all the shared `direction`.
 */
package com.ralretor.gz.framework.ui.fragment.circuitDiagram

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.EventTracker
import app.bus.ui.base.BaseFragment
import app.navigation.circuit.CircuitDiagramViewModel
import app.navigation.circuit.ToCollectRouteAction
import app.navigation.circuit.ToLineFeedbackAction
import app.resource.ColorRes
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResourceIds
import settings.AppConstants
import settings.PageType
import app.ui.adapter.LineIconAdapter
import app.ui.adapter.LineStationAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.framework.config.ThemeEnum
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean
import com.ralretor.gz.framework.data.http.request.bean.RequestLineBean
import com.ralretor.gz.framework.data.http.result.beans.BusRoute
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBusX
import com.ralretor.gz.framework.ui.models.CircuitDiagramBaseBean
import com.ralretor.gz.framework.ui.models.UiLine
import com.ralretor.gz.framework.ui.models.UiRoute
import com.ralretor.gz.framework.ui.weight.FocusedTextView
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton

/**
 * Des   路线站点及车辆信息View主要页面
 * @see CircuitDiagramViewModel
 */
class CircuitDiagramFragment : BaseFragment() {

    /**
     * Route from the "uiRoute" argument. Its route.direction is the starting direction, and
     * `direction` is compared with it to tell forward from reverse.
     */
    private lateinit var uiRoute : UiRoute
    /**
     * City from the "selectCity" argument. Its region goes into every RequestLineBean.
     */
    private lateinit var selectCity : City
    /**
     * Assigned in onActivityCreated. Being lateinit, any read before that throws.
     */
    private lateinit var viewModel : CircuitDiagramViewModel
    /**
     * Stays -1 until set in onActivityCreated.
     */
    var direction = -1
    /**
     * Stops the "switch to" announcement the first time the forward heading is written. Only the
     * forward branch of updateStationInfo reads or clears it.
     */
    private var firstTopicPending: Boolean = true
    /**
     * Station list. Its data is also what the item click, isShakeEnabled and the reposition action
     * search for the current station.
     */
    val lineAdapter: LineStationAdapter = LineStationAdapter()
    /**
     * Bus icon list. It is fed the same list as lineAdapter, so positions in the two strips match
     * one to one.
     */
    val lineIconAdapter: LineIconAdapter = LineIconAdapter()
    /**
     * The two scroll listeners are kept as fields so that each one can detach the other while it
     * mirrors a scroll.
     */
    private lateinit var listener1: RecyclerView.OnScrollListener
    private lateinit var listener2: RecyclerView.OnScrollListener

    override fun getContentView(): Int {
        return LayoutIds.circuit_diagram_fragment
    }

    override fun getCurPage(): PageType {
        return PageType.CIRCUITDIAGRAM_PAGE
    }

    override fun getTopBarView(): Int? {
        return LayoutIds.fragment_top
    }

    override fun isUnPeekObserved(): Boolean {
        return true
    }

    /**
     * Sets up the title, the accessibility labels, the click handlers and the two horizontal lists
     * kept in step.
     */
    override fun initUi() {
        initImmersionBar(
            ColorRes.top_bar_color
        )

        requireView().findViewById<ScrollView>(IdRes.circuit_diagram_fl).contentDescription = getString(StringResourceIds.voiceover_line_site_map)

        requireView().findViewById<FocusedTextView>(IdRes.top_tv_title).text = uiRoute.route.routeName

        setAccessibilityTitle(requireView().findViewById<FocusedTextView>(IdRes.top_tv_title), requireView().findViewById<SupportBackImageButton>(IdRes.top_btn_back))

        // A tap picks the destination (topic) station. Only stations after the current station are
        // accepted.
        lineAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Without a known current station there is nothing to compare positions with, so a
                // message is shown and the tap is dropped.
                if (viewModel.curStation.value == null) {
                    showMessageIfActive(getString(StringResourceIds.msg_station_not_found))
                    return
                }

                //无站无追踪
                if (viewModel.nearIsNoStation()){
                    return
                }

                // Searches from the end so that the last entry with the current station id wins.
                // After previous(), nextIndex() is the index of the element just returned: for ids
                // [A,B,C,B] with current B it gives 3. If no entry matches, index stays -1 and
                // every position can be chosen.
                val iterator: ListIterator<UiLine> = lineAdapter.data.listIterator(lineAdapter.data.size)
                var index = -1
                while (iterator.hasPrevious()) {
                    if (iterator.previous().station.stationID == viewModel.curStation.value!!.routeStation.stationID) {
                        index = iterator.nextIndex()
                        break
                    }
                }

                //当前站及之前的站点不可选
                if (position <= index){
                    showMessageById(StringResourceIds.msg_remind_station_error)
                }else{
                    // The same station is pushed to four places in turn: the adapter highlight,
                    // the service topic, the activity's routeStation and the view model's topic
                    // id.
                    lineAdapter.setTopic(lineAdapter.data[position].station.stationID, position)
                    showMessageIfActive(String.format(getString(StringResourceIds.msg_remind_topic_select, lineAdapter.data[position].station.routeStationName)))

                    //传递当前选择的routeStation
                    val baseActivity = getBaseActivity()
                    baseActivity.mService.setTopic(lineAdapter.data[position].station)
                    // The lines observer reads this back on a first fill to restore the highlight
                    // after a direction switch or a new view.
                    baseActivity.routeStation = lineAdapter.data[position].station

                    viewModel.setTopicStationID(lineAdapter.data[position].station.stationID)
                }
            }
        })

        //rightbutton设置为反馈键
        requireView().findViewById<Button>(IdRes.top_btn_right).text = getString(StringResourceIds.msg_feedback)
        requireView().findViewById<Button>(IdRes.top_btn_right).visibility = View.VISIBLE
        // Kind 0 of NavClickListener opens feedback. Kind 1, set just below, reverses the
        // direction.
        requireView().findViewById<Button>(IdRes.top_btn_right).setOnClickListener(NavClickListener(0,this))

        //反向切换按钮
        requireView().findViewById<ImageButton>(IdRes.circuit_diagram_ibt_switch_direction).setOnClickListener(NavClickListener(1,this))

        // Both lists are horizontal, so the dx reported by one list can be passed straight to the
        // other.
        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(getBaseActivity(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).adapter = lineAdapter

        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(getBaseActivity(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).adapter = lineIconAdapter

        //两个列表同步滚动
        listener1 = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Each layout reports a scroll of 0. Mirroring it would lay out the partner list
                // at once, before it is measured again, in its old height (0 while it was empty).
                if (dx == 0 && dy == 0) return
                // The partner's listener is removed during scrollBy so that its onScrolled does
                // not scroll this list back, which would bounce endlessly. It is added again right
                // after.
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).removeOnScrollListener(listener2)
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).scrollBy(dx, dy)
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).addOnScrollListener(listener2)
            }
        }

        listener2 = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 && dy == 0) return
                // Mirror of listener1: scrolling the icon list moves the station list by the same
                // offset.
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).removeOnScrollListener(listener1)
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).scrollBy(dx, dy)
                requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).addOnScrollListener(listener1)
            }
        }

        // Attached only after both fields are assigned, because each listener refers to the other.
        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_content).addOnScrollListener(listener1)
        requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).addOnScrollListener(listener2)
    }

    /**
     * A shake recentres on the current station by clicking the reposition button
     * (ActionClickListener kind 2) and reports true. With no stations loaded it does nothing and
     * returns false.
     */
    override fun isShakeEnabled(): Boolean {
        return if (!lineAdapter.data.isNullOrEmpty()) {
            requireView().findViewById<Button>(IdRes.circuit_diagram_btn_reposition).callOnClick()
            true
        } else {
            false
        }
    }

    /**
     * Kind 0 opens line feedback for the route, and kind 1 reverses the direction. Any other kind
     * does nothing.
     */
    class NavClickListener(private val kind: Int,val fragment: CircuitDiagramFragment) :
        View.OnClickListener{

        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    // Repeated quick taps are ignored so the navigation is not pushed twice.
                    if (fragment.isFastClick()) {
                        return
                    }
                    fragment.findNavController().navigate(
                        ToLineFeedbackAction(
                            fragment.uiRoute, null
                        )
                    )
                }
                1 -> {
                    //反向切换
                    fragment.direction = 1 - fragment.direction
                    // Requests the lines for the new direction. Both adapters are then emptied, so
                    // the next lines update takes the first-fill path, which restores the topic
                    // highlight, instead of the curStationID comparison.
                    fragment.viewModel.config(
                        RequestLineBean(
                            fragment.selectCity.region, fragment.uiRoute.route.routeCode, fragment.direction)
                    )
                    fragment.lineAdapter.setList(null)
                    fragment.lineIconAdapter.setList(null)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts have no null check, so a missing or wrongly typed argument throws here.
        uiRoute = arguments?.getSerializable("uiRoute") as UiRoute
        selectCity = arguments?.getSerializable("selectCity") as City
    }

    /**
     * Des   绑定监听
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory calls, by reflection, the view model constructor that takes an
        // UnPeekLiveData, and passes sharedViewModel.position. Scoping the model to this fragment
        // keeps it, and its loaded lines, across view recreation.
        val viewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return modelClass.getConstructor(UnPeekLiveData::class.java).newInstance(sharedViewModel.position)
            }
        }
        viewModel = ViewModelProvider(this, viewModelFactory).get(CircuitDiagramViewModel::class.java)

        //判断是否需要请求计算得到DynamicLine
        if (viewModel.lineDynamicLines.value == null) {
            // First load: the direction comes from the route, the request is sent, and the loading
            // dialog stays up until the lines observer hides it.
            direction = uiRoute.route.direction
            viewModel.config(
                RequestLineBean(selectCity.region,
                    uiRoute.route.routeCode,
                    direction)
            )
            loadingDialog.show()
        }else{
            // A retained view model keeps the direction it last loaded.
            direction = viewModel.circuitDiagramBaseBean.value!!.direction
            // Redraws the station texts at once from the retained lines.
            updateStationInfo()
        }


        // Kind 0 saves the route and kind 1 adds it to the waiting list. The reposition button
        // gets kind 2 at the end of this method.
        requireView().findViewById<LinearLayout>(IdRes.circuit_diagram_ll_collect).setOnClickListener(ActionClickListener(0,this))
        requireView().findViewById<Button>(IdRes.circuit_diagram_btn_waiting).setOnClickListener(ActionClickListener(1,this))

        // The operating text is the label followed by "start-end", for example "06:00" and "22:30"
        // give label + "06:00-22:30". It is empty if either time is missing.
        viewModel.circuitDiagramBaseBean.observe(viewLifecycleOwner, Observer {

            if (TextUtils.isEmpty(it.startTime) || TextUtils.isEmpty(it.endTime)) {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text = ""
            } else {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text = (getString(StringResourceIds.msg_operating_time) + it.startTime + "-" + it.endTime)
            }
        })

        // Applies the same formatting once to a value already present when the view is built.
        if (viewModel.circuitDiagramBaseBean.value != null) {
            val it : CircuitDiagramBaseBean = viewModel.circuitDiagramBaseBean.value!!
            if (TextUtils.isEmpty(it.startTime) || TextUtils.isEmpty(it.endTime)) {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text = ""
            } else {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text = (getString(StringResourceIds.msg_operating_time) + it.startTime + "-" + it.endTime)
            }
        }

        viewModel.lineDynamicLines.observe(viewLifecycleOwner, Observer { it ->
            //更新数据
            val current = it.toMutableList()
            if (it.isNotEmpty()) {
                // An empty adapter takes the list as new data. Otherwise the station list is
                // replaced only when the first entry's curStationID changed, followed by an
                // automatic recentre. For example, if curStationID stays 17 while buses move, only
                // the icon list below is refreshed.
                if (lineAdapter.data.isNullOrEmpty()) {
                    lineAdapter.setNewInstance(current)
                    // On the first fill, restores the topic highlight from the station stored on
                    // the activity when a station is chosen, if that station is present in the new list.
                    val routeStation = getBaseActivity().routeStation
                    if (routeStation != null) {
                        val index = lineAdapter.data.indexOfFirst { line -> line.station.stationID == routeStation.stationID }
                        if (index > -1) {
                            lineAdapter.setTopic(routeStation.stationID, index)
                        }
                    }
                } else if (lineAdapter.data[0].curStationID != current[0].curStationID){
                    lineAdapter.setList(current)
                    //触发自动重定位
                    requireView().findViewById<Button>(IdRes.circuit_diagram_btn_reposition).callOnClick()
                }

                // The icon list is refreshed on every non-empty update, whether or not the station
                // list changed.
                val isNoLineIcon = lineIconAdapter.data.isNullOrEmpty()

                if (isNoLineIcon) {
                    lineIconAdapter.setNewInstance(current)
                } else {
                    lineIconAdapter.setList(current)
                }
            }

            // An empty list still hides the dialog. updateStationInfo then returns early because
            // there are no lines.
            loadingDialog.hide()
            updateStationInfo()
        })

        requireView().findViewById<Button>(IdRes.circuit_diagram_btn_reposition).setOnClickListener(ActionClickListener(2,this))
    }

    /**
     * Kind 0 saves the route, kind 1 adds it to the waiting list, and kind 2 recentres on the
     * current station.
     */
    class ActionClickListener(private val kind: Int,val fragment: CircuitDiagramFragment) :
        View.OnClickListener{

        override fun onClick(v: View?){
            when (kind) {
                0 -> {
                    if (fragment.isFastClick()) {
                        return
                    }

                    //判定是否是顺行
                    fragment.findNavController().navigate(
                        ToCollectRouteAction(
                            if (fragment.direction == fragment.uiRoute.route.direction) {
                                // In the forward direction the start and end names are stored as
                                // in the route. The else branch swaps them so the saved entry
                                // reads in the direction being viewed. Both branches store the
                                // current time and the fragment's `direction`.
                                CollectBusRouteBean(
                                    System.currentTimeMillis(),
                                    2048L,
                                    fragment.selectCity.region,
                                    fragment.uiRoute.route.routeCode,
                                    fragment.uiRoute.route.routeName,
                                    fragment.uiRoute.route.startStationName,
                                    fragment.uiRoute.route.endStationName,
                                    fragment.direction
                                )
                            } else {
                                CollectBusRouteBean(
                                    System.currentTimeMillis(),
                                    2048L,
                                    fragment.selectCity.region!!,
                                    fragment.uiRoute.route.routeCode,
                                    fragment.uiRoute.route.routeName,
                                    fragment.uiRoute.route.endStationName,
                                    fragment.uiRoute.route.startStationName,
                                    fragment.direction
                                )
                            },
                            null
                        )
                    )
                }
                1 -> {
                    //添加一个行程之中的等待追踪
                    if (fragment.isFastClick()) {
                        return
                    }
                    //进行路线判定(判定是否是顺行)
                    val circuitDiagramBaseBean = fragment.viewModel.circuitDiagramBaseBean.value
                    //无基础信息 或者就是同向
                    if (circuitDiagramBaseBean == null) {
                        fragment.sharedViewModel.addWaitingBusRoute(fragment.uiRoute.route)
                    } else {
                        // If the base info direction matches the route, the route is added as it
                        // is. Otherwise a copy is built with the base info's direction, while the
                        // station names and times are copied unchanged.
                        if (fragment.uiRoute.route.direction == circuitDiagramBaseBean.direction) {
                            fragment.sharedViewModel.addWaitingBusRoute(fragment.uiRoute.route)
                        } else {
                            fragment.sharedViewModel.addWaitingBusRoute(
                                BusRoute(
                                    circuitDiagramBaseBean.direction,
                                    fragment.uiRoute.route.startStationName,
                                    fragment.uiRoute.route.routeCode,
                                    fragment.uiRoute.route.routeName,
                                    fragment.uiRoute.route.endStationName,
                                    fragment.uiRoute.route.startTime,
                                    fragment.uiRoute.route.endTime,
                                    fragment.uiRoute.route.stationNumber
                                )
                            )
                        }
                    }

                    // Confirms the add, then sends a tracking event.
                    fragment.showMessageById(StringResourceIds.msg_waiting_add)

                    // PositioningCity falls back to the literal text when there is no current
                    // city. BusLines uses the route's starting direction, not the one on screen,
                    // for example "12(0)".
                    val hashMap: HashMap<String, String> = HashMap()
                    val currentCity =
                        fragment.sharedViewModel.supportCity.value!!.currentCity
                    hashMap.put(
                        "PositioningCity",
                        currentCity?.name ?: "不支持城市"
                    )
                    hashMap.put("SelectedCity", fragment.sharedViewModel.selectCity.value!!.name)
                    hashMap.put(
                        "RoleVersion",
                        AppConstants.globalData.CUR_THEME.value
                    )
                    hashMap.put(
                        "BusLines",
                        fragment.uiRoute.route.routeName + "(" + fragment.uiRoute.route.direction + ")"
                    )
                    EventTracker.trackEvent(hashMap, "AddOneLine", fragment.getBaseActivity())
                }
                2 -> {
                    // With no station near, the user gets the not-found message and nothing
                    // scrolls.
                    if (fragment.viewModel.nearIsNoStation()) {
                        fragment.showMessageIfActive(fragment.getString(StringResourceIds.msg_station_not_found))
                        return
                    }

                    if (AppConstants.globalData.CUR_THEME == ThemeEnum.DISABLED){
                        // In the DISABLED theme the spoken message adds the next-bus description.
                        // It is left out when that description is empty or equals the
                        // station-not-found text written by updateStationInfo, so those values act as
                        // markers.
                        fragment.showErrorMessage(
                            if (TextUtils.isEmpty(fragment.requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription)
                                || fragment.getString(StringResourceIds.msg_station_not_found).equals(fragment.requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription)){
                                "${fragment.getString(StringResourceIds.msg_cur_station)}${fragment.viewModel.curStation.value!!.routeStation.routeStationName}"
                            }else{
                                "${fragment.getString(StringResourceIds.msg_cur_station)}${fragment.viewModel.curStation.value!!.routeStation.routeStationName},${fragment.requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription}"
                            })
                    } else {
                        // In themes other than DISABLED, only the current station name is shown.
                        fragment.showMessageIfActive("${fragment.getString(StringResourceIds.msg_cur_station)}${fragment.viewModel.curStation.value!!.routeStation.routeStationName}")
                    }

                    //滚动到当前站点
                    val iterator: ListIterator<UiLine> = fragment.lineAdapter.data.listIterator(fragment.lineAdapter.data.size)
                    // The last entry whose station id matches the current station is found.
                    // indexOf then gives its position for the scroll.
                    var currentLine :UiLine? = null
                    while (iterator.hasPrevious()) {
                        val current = iterator.previous()
                        if (fragment.viewModel.curStation.value!!.routeStation.stationID == current.station.stationID) {
                            currentLine = current
                            break
                        }
                    }

                    if (currentLine != null){
                        val position = fragment.lineAdapter.data.indexOf(currentLine)

                        if (position >= 0) {
                            // Only the icon list is scrolled. The station list follows through
                            // listener2, because a smooth scroll reports non-zero dx.
                            fragment.requireView().findViewById<RecyclerView>(IdRes.circuit_diagram_rv_line_bus_icon).smoothScrollToPosition(position)
                        }
                    }
                }
            }
        }
    }


    /**
     * Des   刷新距离界面信息
     */
    fun updateStationInfo() {
        // Nothing is drawn until lines exist, so an empty or null list leaves the texts as they
        // were.
        val dynamicLines = viewModel.lineDynamicLines.value as Collection<UiLine>?
        if (dynamicLines.isNullOrEmpty()) {
            return
        }

        //标记此时站点
        val routeStation =
            if (viewModel.curStation.value != null && viewModel.curStation.value!!.status != 2) viewModel.curStation.value!!.routeStation else null

        if (routeStation != null) {
            val lines: List<UiLine> = viewModel.lineDynamicLines.value!!

            // Backward search, so the last entry with the current station id is used.
            val iterator: ListIterator<UiLine> = lines.listIterator(lines.size)
            var indexUiLine: UiLine? = null
            while (iterator.hasPrevious()) {
                val current = iterator.previous()
                if (routeStation.stationID == current.station.stationID) {
                    indexUiLine = current
                    break
                }
            }

            if (indexUiLine != null) {
                val stationLines = viewModel.lineDynamicLines.value!!
                val currentIndex = stationLines.indexOf(indexUiLine)

                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_station).text =
                    if (viewModel.lineDynamicLines.value!!.size > currentIndex + 1) {
                        getString(StringResourceIds.msg_next_station) + viewModel.lineDynamicLines.value!![currentIndex + 1].station.routeStationName
                    } else {
                        //该线无下一站
                        getString(StringResourceIds.msg_next_station) + getString(StringResourceIds.msg_next_empty)
                    }

                var busPosition = 0
                var busInfo: UiLine? = null

                //当前站及之前最近一个有车的站点
                var stationIndex = 0
                for (item in viewModel.lineDynamicLines.value!!) {
                    if (stationIndex > currentIndex)
                        break
                    if (item.buses != null && item.buses.isNotEmpty()) {
                        busInfo = item
                        busPosition = stationIndex
                    }
                    stationIndex++
                }

                var nearestBus: DynamicLineBusX? = null

                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_bus).text = if (busInfo == null) {
                    getString(StringResourceIds.msg_next_bus) + getString(StringResourceIds.msg_bus_status_didNotStart)
                } else {
                    // The bus is at the current station itself, so it is shown as arrived.
                    if (currentIndex - busPosition == 0) {
                        getString(StringResourceIds.msg_next_bus) + getString(
                            StringResourceIds.msg_bus_status_hasArrived
                        )
                    } else {
                        //距离最近车辆
                        var distance = 0.0
                        for (item in busInfo.buses!!) {
                            if (distance <= item.distance) {
                                distance = item.distance
                                nearestBus = item
                            }
                        }

                        // Without a station distance or a positive bus distance, only the stop
                        // count is shown. For example, current 6 and bus at 5 gives 1.
                        if (routeStation.distance == null || distance <= 0) {
                            getString(StringResourceIds.msg_next_bus) + (currentIndex - busPosition) + getString(
                                StringResourceIds.msg_station
                            )
                        } else {
                            // The remaining distance is the station distance minus the bus
                            // distance. Above 1000 it shows km with one decimal (3200 - 800 gives
                            // "2.4km"). Otherwise it shows whole metres (1200 - 800 gives "400m",
                            // and exactly 1000 gives "1000m").
                            val distanceFloat = (routeStation.distance!! - distance)
                            var textDistance = ""
                            if (distanceFloat > 1000) {
                                textDistance = String.format("%.1f", (distanceFloat / 1000)) + "km"
                            } else {
                                textDistance = String.format("%.0f", (distanceFloat)) + "m"
                            }

                            getString(StringResourceIds.msg_next_bus) + (currentIndex - busPosition) + getString(
                                StringResourceIds.msg_station
                            ) + " " + textDistance
                        }
                    }
                }
                //设置下一路车描述
                requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription =
                    (if (nearestBus == null) {
                        StringBuilder(requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_bus).text.toString())
                        } else {
                            //设置下一路车支持信息
                            val stringBuilderHelper = StringBuilder(requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_bus).text.toString())

                            when (nearestBus.facility) {
                                0 -> {
                                    stringBuilderHelper.append(",${getString(StringResourceIds.msg_support_accessibility)}")
                                }
                                2 -> {
                                    stringBuilderHelper.append(",${getString(StringResourceIds.msg_support_tasil)}")
                                }
                                9 -> {
                                    stringBuilderHelper.append(",${getString(StringResourceIds.msg_support_tasil)},${getString(StringResourceIds.msg_support_accessibility)}")
                                }
                            }
                            stringBuilderHelper.toString()
                        }).toString() + "," + requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_station).text.toString()

                requireView().findViewById<TextView>(IdRes.circuit_diagram_btn_cur_station).text = "${getString(StringResourceIds.msg_cur_station)}${routeStation.routeStationName}"
            } else {
                // The current station is not in the list: the description and the current-station
                // label are cleared, and the next-station and next-bus texts keep their old
                // values.
                requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription = ""
                requireView().findViewById<TextView>(IdRes.circuit_diagram_btn_cur_station).text = ""
            }
        } else {
            // This not-found description is one of the markers the reposition action checks before
            // adding the next-bus details.
            requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_rl_next).contentDescription = getString(
                StringResourceIds.msg_station_not_found
            )
            requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_station).text =
                getString(StringResourceIds.msg_next_station_empty)
            requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_next_bus).text =
                getString(StringResourceIds.msg_next_bus_empty)
            requireView().findViewById<TextView>(IdRes.circuit_diagram_btn_cur_station).text =
                getString(StringResourceIds.msg_cur_station_empty)
        }

        // The heading is start-to-end in the route's own direction and end-to-start otherwise. The
        // top description adds whatever operating text is on screen at this moment.
        if (direction == uiRoute.route.direction) {
            val text = String.format(
                getString(StringResourceIds.msg_boundA2B), uiRoute.route.startStationName,
                uiRoute.route.endStationName
            )
            requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_ibt_rl_top_desc).contentDescription = "$text,${requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text.toString()}"
            // The heading is rewritten, and the switch announced, only when its text changes. The
            // announcement names the end station, which is the destination in this direction.
            if (requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_topic).text.toString() != text) {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_topic).text = text
                //首次显示时不提示
                if (!firstTopicPending) {
                    showErrorMessage(getString(StringResourceIds.msg_switch_to) + uiRoute.route.endStationName)
                }
                firstTopicPending = false
            }
        } else {
            val textB = String.format(
                getString(StringResourceIds.msg_boundA2B), uiRoute.route.endStationName,
                uiRoute.route.startStationName
            )


            requireView().findViewById<RelativeLayout>(IdRes.circuit_diagram_ibt_rl_top_desc).contentDescription = "$textB,${requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_operating).text.toString()}"
            // The reverse branch announces on every change, including the first display, and
            // leaves firstTopicPending unchanged.
            if (requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_topic).text.toString() != textB) {
                requireView().findViewById<TextView>(IdRes.circuit_diagram_tv_topic).text = textB
                showErrorMessage(getString(StringResourceIds.msg_switch_to) + uiRoute.route.startStationName)
            }
        }
    }
}
