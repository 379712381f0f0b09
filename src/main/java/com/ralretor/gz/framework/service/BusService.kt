/*
 * Service that relays bus-ride state changes to busStateViewModel and shows the waiting and riding
 * states in one ongoing notification. Binding returns BusBinder, whose service property hands out
 * this instance. busStateViewModel is a public field, and while it is null every BusState call
 * does nothing. The service owns a ViewModelStore that is made on first access and cleared at
 * ON_DESTROY. onCreate registers the notification channel that showNotification posts to, and
 * onDestroy cancels the notification by its fixed id.
 */
package com.ralretor.gz.framework.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ralretor.gz.stylea.R
import app.accessibility.EventTracker
import app.bus.state.BusState
import settings.AppConstants
import app.bus.listener.BusQueryListener
import app.bus.listener.StationListener
import app.util.Logger
import com.ralretor.gz.framework.data.http.result.beans.BusRoute
import com.ralretor.gz.framework.data.http.result.beans.RouteStation

class BusService: LifecycleService(),  ViewModelStoreOwner, BusState {
    @JvmField var dataHelper: StationListener? = null
    @JvmField var mapHelper: BusQueryListener? = null
    /**
     * Target of every BusState call; addWaitingBus and goBus also read its state after forwarding,
     * to build their notifications.
     */
    @JvmField var busStateViewModel: Persion4BusStateViewModel? = null
    /**
     * Backing field for viewModelStore, null until the first read.
     */
    private var store: ViewModelStore? = null

    // 配合实现viewModel，首次访问时创建
    override val viewModelStore: ViewModelStore
        get() {
            // If nothing read the store before destruction, the ON_DESTROY observer creates an
            // empty one here only to clear it.
            if (store == null) {
                store = ViewModelStore()
            }
            return store!!
        }

    // 定义notification的id字段。同一个应用中该id应该是唯一的。
    private val channelId = "ht_bus_notification_channel_0001"
    /**
     * onDestroy uses the same id, so destruction removes whatever showNotification last posted.
     */
    @JvmField val notificationId  = 0x0001


    private val binder = BusBinder()

    /**
     * onBind returns this, so a bound client reaches the running service through service.
     */
    inner class BusBinder : Binder() {
        val service: BusService get() = this@BusService
    }


    override fun onCreate() {
        super.onCreate()

        //  新建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            // 创建渠道对象-渠道重要性
            val mChannel =
                NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            // 设置描述
            mChannel.description = description
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            //  创建通知渠道
            notificationManager.createNotificationChannel(mChannel)
        }

        Logger.log("公交服务启动")
    }

    override fun onBind(intent: Intent): IBinder? {
        // LifecycleService's onBind feeds its lifecycle dispatcher, so super must run to keep
        // lifecycle events in step.
        super.onBind(intent)
        Logger.log("公交服务绑定")
        return binder
    }


    init {
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModelStore.clear()
                }
            }
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // The notification is ongoing and the user cannot swipe it away, so the service removes it
        // itself.
        NotificationManagerCompat.from(this).cancel(notificationId)
        Logger.log("公交服务销毁")
    }

    /**
     *  显示通知
     */
    fun showNotification(contentTitle: String, contentText: String, bigText: String) {
        // contentText shows in the collapsed view and bigText when it is expanded; every post uses
        // notificationId, so the waiting and riding notifications replace each other.
        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo) // 设置状态栏中的小图片
            .setContentTitle(contentTitle) // 设置标题
            .setContentText(contentText) // 设置具体的通知消息内容
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            // 在通知栏显示多行的文本时需要用到Style
            .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置该通知优先级

        val mNotificationManagerCompat = NotificationManagerCompat.from(this)
        //  显示通知
        val notification = mBuilder.build()
        // 设置为常驻通知，不能手动清除
        notification.flags = Notification.FLAG_ONGOING_EVENT
        // 在同一个应用中 只要id不变那么始终只有一个用于挂载这个
        mNotificationManagerCompat.notify(notificationId, notification)
    }



    override fun arriveTopic() {//到达目的地
        busStateViewModel?.arriveTopic()
    }

    override fun setTopic(destination: RouteStation?) { //设置目的地
        // When a view model is present, a null destination throws NullPointerException; when there
        // is none, the argument is never evaluated.
        busStateViewModel?.setTopic(destination!!)
    }

    override fun addWaitingBus(vararg bus: BusRoute) { //添加等待的公交(s)
        busStateViewModel?.addWaitingBus(*bus)

        // The let yields false for a null view model, so the notification updates only when the
        // view model reports its waiting state as current after the add.
        if (busStateViewModel?.let { it.curState.value == it.stateWaitingBus } == true){
            val moreRouteInfo = StringBuilder()
            busStateViewModel!!.stateWaitingBus.waitingRoutes.forEach {
                // For example, two routes give the count 2 and add two lines to the big text, each
                // starting on a new line.
                moreRouteInfo.append("\n${it.routeName},开往 ${it.endStationName}")
            }
            showNotification(
                "等候车辆中",
                "您正在等候:${busStateViewModel!!.stateWaitingBus.waitingRoutes.size}条公交线路",
                "等候中线路包括：" + moreRouteInfo
            )
        }
    }

    override fun waitNextBus() { //过站
        busStateViewModel?.waitNextBus()
    }

    //上车
    override fun goBus() {
        busStateViewModel?.let { viewModel ->
            viewModel.goBus()

            // last() throws if routeStations is empty.
            viewModel.rideLine?.let { lineQueryResult ->
                showNotification(
                    "正在乘车中",
                    "您正在乘坐${lineQueryResult.routeName}公交",
                    "您正在乘坐${lineQueryResult.routeName}公交,开往${lineQueryResult.routeStations.last().routeStationName}"
                )
            }

            // Unlike the notification, this block requires selectCity's value, rideStartStation
            // and rideLine to be non-null; a null throws after the notification has already been
            // shown.
            EventTracker.trackEvent(HashMap<String,String>().apply {
                put("SelectedCity", busStateViewModel!!.selectCity.value!!.name)// 选定城市
                put("RoleVersion", AppConstants.globalData.CUR_THEME.value)// 角色版本
                put("WaitingStation", viewModel.rideStartStation!!.routeStation.routeStationName)// 起点站名称
                put("BusLines", "${viewModel.rideLine!!.routeName}(${viewModel.rideLine!!.direction})")// 线路名称
            }, "GoBus", this)
        }
    }
}
