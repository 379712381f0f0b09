/*
 * Keeps the bus-riding flow for one user by acting as the context of a state pattern. The class
 * implements BusState itself, and each action (add waiting buses, board, set a destination,
 * arrive, wait for the next bus) is logged and then forwarded to whichever state object `curState`
 * holds, starting from the normal state. The four state objects are built with a reference to this
 * view model. Results come back through `postMsg`, where an integer code picks a callback on the
 * waiting-bus or in-bus listener, or sets the debug text.
 */
package com.ralretor.gz.framework.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingItem
import com.ralretor.gz.framework.data.http.result.beans.Bus
import com.ralretor.gz.framework.data.http.result.beans.BusRoute
import com.ralretor.gz.framework.data.http.result.beans.City
import com.ralretor.gz.framework.data.http.result.beans.Line
import com.ralretor.gz.framework.data.http.result.beans.RouteStation
import com.ralretor.gz.framework.data.other.bean.Latlng
import com.ralretor.gz.framework.data.other.bean.TBecon
import com.ralretor.gz.framework.ui.models.UiBusRoute
import com.ralretor.gz.framework.ui.models.UiStation
import app.shake.contract.RouteRepository
import app.data.repository.RouteRepositoryImpl
import app.bus.listener.BusQueryListener
import app.bus.listener.StationListener
import app.bus.state.BusState
import app.bus.state.impl.ArriveTopicState
import app.bus.state.impl.InBusState
import app.bus.state.impl.NormalState
import app.bus.state.impl.WaitingBusState
import app.util.Logger
import com.google.gson.Gson

 class Persion4BusStateViewModel(
    val position: LiveData<Latlng>,
    val tbecons: LiveData<List<TBecon>>,
    val selectCity: LiveData<City>
) : ViewModel(), BusState {
    private val TAG = "Persion4BusStateViewModel"

    /**
     * Message codes read by postMsg; each code picks one listener callback and the type that `obj`
     * is cast to.
     */
    val MSG_WAITING_UPDATE_ERROR = 0
    val MSG_WAITING_UPDATE_NEAR_STATIONS = 1
    val MSG_WAITING_UPDATE_NEAR_BUS_TEMPS = 2
    val MSG_WAITING_BUS_COMING = 3
    val MSG_INBUS_MSG_UPDATE = 4
    val MSG_INBUS_MSG_ARRIVE_TOPIC = 5
    val MSG_DEBUG_MSG = 6


    /**
     * Nothing here writes this; getIots returns the same instance.
     */
    private val waitingItems = UnPeekLiveData<List<RequestWaitingItem>>()
    var rideLine: Line?=null
    var rideStartStation: UiStation?=null


    val repository: RouteRepository =  RouteRepositoryImpl()

    /**
     * Properties are set up in declaration order before `init` runs, so stateNormal already exists
     * when `init` assigns it.
     */
    val stateNormal = NormalState(this)
    val stateWaitingBus = WaitingBusState(this)
    val stateInBus = InBusState(this)
    val stateArriveTopic = ArriveTopicState(this)
    /**
     * The active state. Every BusState call below goes to its value, and a null value turns the
     * call into a no-op through `?.`.
     */
    val curState = UnPeekLiveData<BusState>()
    /**
     * Stored by setTopic so that goBus can apply the destination again after boarding.
     */
    var topicStation: RouteStation?=null
    val testMsg = UnPeekLiveData<String>()

    /**
     * While null, postMsg skips the callbacks for this listener and the message is lost.
     */
    private var waitingBusListener: BusQueryListener?=null
    private var inBusListener: StationListener?=null

    init {
        curState.value = stateNormal
    }

    fun setWaitingBusListener(listener: BusQueryListener) {
        waitingBusListener = listener
    }

    fun setInBusListener(listener: StationListener) {
        inBusListener = listener
    }



    override fun addWaitingBus(vararg bus: BusRoute) {
        Logger.info(TAG,"等车操作：",curState.value?.javaClass?.name,Gson().toJson(bus))
        curState.value?.addWaitingBus(*bus)
    }



    override fun goBus(){
        //上车
        Logger.info(TAG,"上车操作前",curState.value?.javaClass?.name)
        // The class name is logged before and after boarding, and `curState.value` is read again
        // below, so setTopic reaches whatever state is current after goBus returns.
        curState.value?.goBus()
        Logger.info(TAG,"上车操作后",curState.value?.javaClass?.name)
        //重新设置目的站
        if(topicStation == null){
            return
        }
        // `!!` is needed because `topicStation` is a mutable property, so the null check above
        // gives no smart cast.
        curState.value?.setTopic(topicStation!!)
        Logger.info(TAG,"设置目的地",curState.value?.javaClass?.name)
    }

    override fun setTopic(station: RouteStation) {
        topicStation = station
        Logger.info(TAG,"设置目的地:",curState.value?.javaClass?.name,Gson().toJson(station))
        curState.value?.setTopic(station)
    }

    override fun arriveTopic() {
        curState.value?.arriveTopic()
        Logger.info(TAG,"到达目的地",curState.value?.javaClass?.name)
    }

    override fun waitNextBus() {
        Logger.info(TAG,"点击下一辆车操作:",curState.value?.javaClass?.name)
        curState.value?.waitNextBus()
    }

    /**
     * Codes outside 0–6 are ignored. A wrong `obj` type throws ClassCastException, and a null
     * `obj` fails the non-null casts. For the map casts, only HashMap itself is checked at
     * runtime.
     */
    fun  postMsg(what: Int,obj:Any?){
        if(what == MSG_WAITING_UPDATE_ERROR){
            Logger.error(TAG,"候车状态异常",obj)
            waitingBusListener?.onError(obj as String)
        }
        else if(what == MSG_WAITING_UPDATE_NEAR_STATIONS){
            waitingBusListener?.onStationsLoaded(obj as HashMap<BusRoute,UiStation>)
        }
        else if(what == MSG_WAITING_UPDATE_NEAR_BUS_TEMPS){
            waitingBusListener?.onBusesLoaded(obj as HashMap<BusRoute,List<Bus>>)
        }
        else if(what == MSG_WAITING_BUS_COMING) {
            waitingBusListener?.onRouteSelected(obj as UiBusRoute)
        }
        else if(what == MSG_INBUS_MSG_UPDATE) {
            inBusListener?.onStationSelected(obj as UiStation)
        }
        else if(what == MSG_INBUS_MSG_ARRIVE_TOPIC) {
            inBusListener?.onRouteStationSelected(obj as RouteStation)
        }
        else if(what == MSG_DEBUG_MSG) {
            testMsg?.value = (obj as String)
        }
    }

    /**
     * Returns the live data object itself rather than a read-only LiveData view.
     */
    fun getIots() = waitingItems


}
