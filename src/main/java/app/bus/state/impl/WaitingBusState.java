/*
 * Tracks the rider's wait for a bus. Routes added by the user are fetched as static lines, and the
 * station nearest the last position is chosen for each route. A repeating dynamic refresh then
 * caches the beacon labels of buses approaching that station. Each beacon scan matches those
 * cached labels against nearby beacons to pick one bus to announce. goBus switches to the in-bus
 * state and clears every collection, while waitNextBus dismisses the announced bus. Both observers
 * and the refresh loop do nothing unless the view model's current state is the waiting-bus state.
 */
package app.bus.state.impl;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingItem;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingRoute;
import com.ralretor.gz.framework.data.http.result.beans.Bus;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBus;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBusX;
import com.ralretor.gz.framework.data.http.result.beans.Line;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.data.other.bean.TBecon;
import com.ralretor.gz.framework.service.Persion4BusStateViewModel;
import com.ralretor.gz.framework.ui.models.BusTemp;
import com.ralretor.gz.framework.ui.models.UiBusRoute;
import com.ralretor.gz.framework.ui.models.UiStation;

import app.bus.state.BusState;
import settings.AppConstants;
import app.net.http.ApiResponseObserver;
import app.util.Logger;
import app.common.CollectionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static java.util.stream.Collectors.toList;

/**
 * One instance holds all waiting-phase state shared by the two observers registered in the
 * constructor, the refresh loop on handler and the BusState calls.
 */
public final class WaitingBusState implements BusState {
    public final Persion4BusStateViewModel viewModel;
    public final String tag = "PersionWaitingBusState";

    /**
     * 所有等待中线路
     */
    public final HashSet<BusRoute> waitingRoutes = new HashSet<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this state, and
     * refreshRunnable is always scheduled on it.
     */
    public final Handler handler = new Handler();

    /**
     * 上次定位
     */
    public Latlng lastPosition;


    /**
     * 全部线路
     */
    public final ArrayList<Line> lines = new ArrayList<>();
    /**
     * 等待中线路最近站点
     */
    public final HashMap<BusRoute, UiStation> nearStations = new HashMap<>();

    /**
     * 等待中线路附近可能的车辆缓存
     */
    public final HashMap<BusRoute, HashSet<BusTemp>> nearBusTemps = new HashMap<>();


    /**
     * Rebuilt on every beacon update that passes the early checks, with one entry per cached bus
     * that passes all filters; its order follows HashMap and HashSet iteration.
     */
    public final ArrayList<UiBusRoute> candidateRoutes = new ArrayList<>();

    /**
     * The bus currently announced to the user; null means none is pending, which lets the next
     * beacon update announce one.
     */
    public UiBusRoute currentRoute;

    /**
     * Items already sent through submitRoute, kept so refreshNearStations never submits the same
     * route and station twice; cleared only in goBus.
     */
    public final ArrayList<RequestWaitingItem> waitingItems = new ArrayList<>();

    /**
     * Passing the same route twice collapses through the LinkedHashSet, and routes already waiting
     * are dropped using BusRoute equality. Only the remaining routes are requested. They join
     * waitingRoutes as soon as the request is issued, because refreshNearStations skips any line
     * whose route is not in waitingRoutes.
     */
    @Override
    public void addWaitingBus(BusRoute... bus) {
        //去掉已在等待中的线路
        Set<BusRoute> exceptRoutes = new LinkedHashSet<>(Arrays.asList(bus));
        exceptRoutes.removeAll(waitingRoutes);

        //1.只发起等候新添加的
        if (!exceptRoutes.isEmpty()) {
            // The region of the selected city scopes the static request, and the same region is
            // used by every later request in this class.
            String selectedRegionCode = viewModel.getSelectCity().getValue().getRegion();
            ArrayList<RequestWaitingItem> items = new ArrayList<>();
            for (BusRoute busRoute : exceptRoutes) {
                // Station ID and name are left null here, while the iot items built in
                // refreshNearStations fill them from the nearest station.
                items.add(new RequestWaitingItem(busRoute.getRouteCode(), busRoute.getDirection(), null, null));
            }

            RequestWaitingRoute route = new RequestWaitingRoute(selectedRegionCode,
                    new ArrayList<RequestWaitingItem>(items));

            // The observer stays registered on the returned LiveData; the two overrides below
            // handle the result and a failed request.
            viewModel.getRepository().requestLines(route).observeForever(new ApiResponseObserver<List<Line>>() {
                @Override
                public void onSuccess(List<Line> result) {

                    // A null or empty list is reported as an update error just like a request
                    // failure, and nothing is added to lines.
                    if (result==null||result.isEmpty()){
                        viewModel.postMsg(viewModel.getMSG_WAITING_UPDATE_ERROR(),"获取静态数据失败");
                    }else {
                        Logger.info(tag, "静态数据刷新成功");
                        // Lines accumulate across calls and are cleared only in goBus.
                        lines.addAll(result);
                        //刷新附近站点
                        lastPosition = viewModel.getPosition().getValue();

                        // The freshest position is read first because refreshNearStations returns
                        // at once while lastPosition is null.
                        refreshNearStations();
                    }
                }

                @Override
                public void logRequestError(Exception e) {
                    Logger.warn(tag, "静态数据刷新失败：" + e.getMessage());
                    viewModel.postMsg(viewModel.getMSG_WAITING_UPDATE_ERROR(), e.getMessage());
                }
            });
        }

        // Runs whether or not the request later succeeds, so a route whose lines failed to load is
        // still treated as waiting and will not be requested again.
        for (BusRoute busRoute : exceptRoutes) {
            waitingRoutes.add(busRoute);
        }

    }


    /**
     * Seeds lastPosition and registers two observers that are never removed. One recomputes
     * nearest stations after movement. The other turns beacon scans into an announced bus.
     */
    public WaitingBusState(Persion4BusStateViewModel viewModel) {
        this.viewModel = viewModel;
        //定位改变监听

        lastPosition = this.viewModel.getPosition().getValue();
        this.viewModel.getPosition().observeForever(new Observer<Latlng>() {
            @Override
            public void onChanged(Latlng data) {
                // Position updates are ignored outside the waiting state and while no route is
                // waiting.
                if (!Objects.equals(viewModel.getCurState().getValue(), viewModel.getStateWaitingBus()) ||
                        waitingRoutes == null || waitingRoutes.isEmpty()) {
                    return;
                }
                //距离上次刷新30米
                if (lastPosition == null || CollectionUtils.distance(lastPosition, data) > 30) {
                    // The 30 is measured from the last refresh point, not the previous fix.
                    // Example: two fixes 20 m apart each trigger nothing, but a third that puts
                    // the rider 35 m from lastPosition moves it there and recomputes.
                    lastPosition = data;
                    refreshNearStations();
                }
            }
        });


        //附近车辆变化回调

        this.viewModel.getTbecons().observeForever(new Observer<List<TBecon>>() {

            @Override

            public void onChanged(List<TBecon> tBecons) {

                // Returning before the clear keeps candidateRoutes from the previous scan whenever
                // the beacon list or the bus cache is empty.
                if (!Objects.equals(viewModel.getCurState().getValue(), viewModel.getStateWaitingBus()) ||
                        tBecons == null || tBecons.isEmpty() ||
                        nearBusTemps == null || nearBusTemps.isEmpty()) {
                    return;
                }
                candidateRoutes.clear();

                for (Map.Entry<BusRoute, HashSet<BusTemp>> entry : nearBusTemps.entrySet()) {

                    // A route with cached buses but no nearest station yet contributes no
                    // candidates.
                    UiStation station = nearStations.get(entry.getKey());
                    if (station == null) {
                        continue;
                    }
                    //最近站点才开始

                    if (station.getStatus() !=  0) {

                        // Only routes whose nearest station lies within 100 m (status 0, set in
                        // refreshNearStations) produce candidates.
                        continue;
                    }


                    // Three filters run in turn. A bus must have been cached within 10 minutes
                    // (600000 ms), so 9 minutes passes and 11 does not. It must have a label that
                    // has not been dismissed. It must be present in the current beacon scan with a
                    // strong enough signal.
                    List<BusTemp> candidates = entry.getValue()

                            .stream().filter(busTemp ->
                                    System.currentTimeMillis() - busTemp.getTimeStamp() <= 1000 * 60 * 10).collect(toList())

                            .stream().filter(busTemp -> !TextUtils.isEmpty(busTemp.getBus().getLabelMajor()) &&
                                    !dismissedLabels.contains(busTemp.getBus().getLabelMajor())).collect(toList())

                            .stream().filter(busTemp -> {
                                // The lookup relies on TBecon.equals against a probe built from
                                // the bus label; a probe of type "0" is tried first and one of
                                // type "4" only when that finds nothing.
                                int index = tBecons.indexOf(new TBecon("0",
                                        busTemp.getBus().getLabelMajor(),
                                        null, null, null, 0, System.currentTimeMillis()));

                                if (index < 0) {
                                    index = tBecons.indexOf(new TBecon("4",
                                            busTemp.getBus().getLabelMajor(),
                                            null, null, null, 0, System.currentTimeMillis()));
                                }

                                // An RSSI of -90 passes and -95 or weaker fails; a bus absent from
                                // the scan gives index -1 and is rejected.
                                return index >= 0 && tBecons.get(index).getRssi() > -95;

                            }).collect(toList());


                    // Each surviving bus becomes one candidate tied to its route, so one route can
                    // yield several.
                    candidateRoutes.addAll(candidates.stream().map(busTemp ->
                            new UiBusRoute(entry.getKey(), busTemp)
                    ).collect(Collectors.toList()));
                }


                // A bus is announced only while none is pending. waitNextBus clears currentRoute
                // and dismisses its label, so the next scan can pick another bus.
                if (currentRoute == null && candidateRoutes.size() > 0) {
                    // The first candidate is taken as is; no ranking by signal or distance is
                    // applied.
                    currentRoute = candidateRoutes.get(0);
                    viewModel.postMsg(viewModel.getMSG_WAITING_BUS_COMING(), currentRoute);
                }
                // Sent on every scan that passes the early checks. Cache ages are rounded to the
                // nearest second by adding 500 ms before dividing, so 1499 ms shows 1 and 1500 ms
                // shows 2.
                viewModel.postMsg(viewModel.getMSG_DEBUG_MSG(), "--------------候车状态-------------\n"
                                + "----所有等候线路及对应最近站台----" +
                                nearStations.entrySet().stream().map(routeStationEntry ->
                                        "\n" + routeStationEntry.getKey().getRouteName() + "(" + routeStationEntry.getKey().getDirection() + ")," +
                                                "最近站台:" + routeStationEntry.getValue().getRouteStation().getRouteStationName()
                                                + ",距离" +
                                                routeStationEntry.getValue().getStatus()
                                ).collect(toList()) +
                                "\n--------------缓存车辆-------------" +

                                nearBusTemps.entrySet().stream().map((it) ->
                                        "\n--" + it.getKey().getRouteName() + "(" + it.getKey().getDirection() + ")--\n" +
                                                it.getValue().stream().map(busTemp -> "\n蓝牙:" + busTemp.getBus().getLabelMajor() +
                                                        ",添加时间:" + ((System.currentTimeMillis() - busTemp.getTimeStamp() + 500) / 1000) + "秒前").collect(toList())).collect(toList()) +


                                "\n----新扫描到车辆标签集合----" +
                                candidateRoutes.stream().map(uiBusRoute ->
                                        "\n站台:" + (nearStations.get(uiBusRoute.getRoute()) != null
                                                && nearStations.get(uiBusRoute.getRoute()).getRouteStation() != null
                                                ? nearStations.get(uiBusRoute.getRoute()).getRouteStation().getRouteStationName() : null)
                                                + ",线路:" + uiBusRoute.getRoute().getRouteName()
                                                + ",车辆蓝牙标签:" + uiBusRoute.getBusTemp().getBus().getLabelMajor()).collect(toList()) +
                                "\n----弹窗相关----" +
                                "\n已弹窗过蓝牙标签" +
                                new Gson().toJson(dismissedLabels) +
                                "\n正在弹窗:" + (currentRoute != null && currentRoute.getRoute() != null
                                ? currentRoute.getRoute().getRouteName() : null));

            }

        });

    }


    /**
     * Needs an announced bus. The matching static line is found by route code and direction and is
     * set only when found. The start station is the route's nearest station. The state switch
     * comes before the clearing, so observers and refreshRunnable stop acting on the waiting data.
     */
    @Override
    public void goBus() {
        if (currentRoute == null) {

            Logger.warn(tag, "上车操作失败：", "缺少待乘坐的车辆");

            return;

        }

        Line rideLine = lines.stream().filter(line -> Objects.equals(line.getRouteCode(), currentRoute.getRoute().getRouteCode())
                && line.getDirection() == currentRoute.getRoute().getDirection())

                .findFirst().orElse(null);

        if (rideLine != null) {
            viewModel.setRideLine(rideLine);
        }

        viewModel.setRideStartStation(nearStations.get(currentRoute.getRoute()));

        // Once the state changes, postRefresh stops rescheduling and both observers return early.
        viewModel.getCurState().setValue(viewModel.getStateInBus());

        //上车后清空等车集合
        waitingRoutes.clear();
        nearStations.clear();
        nearBusTemps.clear();
        currentRoute = null;
        lines.clear();
        waitingItems.clear();
        // Clearing everything, including submitted items and dismissed labels, means a later
        // addWaitingBus starts from an empty state.
        dismissedLabels.clear();

    }

    /**
     * The dismissed label keeps that bus out of the filter in the beacon observer until goBus
     * clears it. With no current route this only leaves currentRoute null.
     */
    @Override
    public void waitNextBus() {
        //把已经坐不了的车 加入过滤集合
        if (currentRoute != null) {
            dismissedLabels.add(currentRoute.getBusTemp().getBus().getLabelMajor());
        }
        currentRoute = null;

    }

    /**
     * Destinations belong to the in-bus state, so this state only logs.
     */
    @Override
    public void setTopic(RouteStation station) {
        Logger.warn(tag, "候车状态不能设置目的地");
    }

    /**
     * Arrival has no meaning while waiting, so this state only logs.
     */
    @Override
    public void arriveTopic() {
        Logger.warn(tag, "候车状态没有到达目的地操作");
    }

    /**
     * Although declared after the constructor, this field and refreshRunnable are initialized
     * before the constructor body runs, so the observers registered there can use them.
     */
    public final HashSet<String> dismissedLabels = new HashSet<>();

    /**
     * 定时刷新等待中线路的动态数据
     */
    public final Runnable refreshRunnable = new Runnable() {
        // Requests dynamic data for every route whose nearest station is within 300 m. It caches
        // labelled buses between stop 1 and that station, then reschedules through postRefresh
        // after either outcome. When no station qualifies, nothing is rescheduled and the loop
        // waits for refreshNearStations to start it again.
        @Override
        public void run() {

            // A run left over from a previous waiting phase ends here without rescheduling.
            if (!Objects.equals(viewModel.getCurState().getValue(), viewModel.getStateWaitingBus())) {
                return;
            }

            //多个车次 一次查询
            Logger.info(tag, "刷新动态数据:" + nearStations.size());
            // Status 2 means farther than 300 m, so only statuses 0 and 1 are queried, which is
            // wider than the 100 m used for iot submission and candidates.
            ArrayList<RequestWaitingItem> items = new ArrayList<>(nearStations.entrySet().stream().filter((it) -> it.getValue().getStatus() != 2).map(routeStationEntry ->
                    new RequestWaitingItem(routeStationEntry.getKey().getRouteCode(),
                            routeStationEntry.getKey().getDirection(), null, null)


            ).collect(toList()));

            if (!items.isEmpty()) {
                RequestWaitingRoute waitingRoute = new RequestWaitingRoute(viewModel.getSelectCity().getValue().getRegion(),
                        items);


                viewModel.getRepository().requestDynamicLines(waitingRoute).observeForever(new ApiResponseObserver<List<DynamicLine>>() {
                    @Override
                    public void onSuccess(List<DynamicLine> result) {
                        // An empty result skips the cache update but still reaches postRefresh
                        // below.
                        if (result != null && !result.isEmpty() && nearStations != null && !nearStations.isEmpty()) {
                            HashMap<BusRoute, ArrayList<Bus>> temp = new HashMap<>();
                            // temp gathers a bus list per route only for the message posted after
                            // the loop.
                            result.forEach(dynamicLine -> {
                                //得到line
                                BusRoute route = waitingRoutes.stream().filter(busRoute ->
                                        dynamicLine.getDirection() == busRoute.getDirection() && Objects.equals(dynamicLine.getRouteCode(), busRoute.getRouteCode())
                                ).findFirst().orElse(null);
                                if (route != null) {
                                    UiStation station = nearStations.get(route);
                                    if (station == null) {
                                        // Inside the forEach lambda, return skips just this
                                        // dynamic line.
                                        return;
                                    }
                                    // A negative index, from a code shorter than two characters,
                                    // skips the route.
                                    int stationIndex = parseStationIndex(station.getRouteStation().getRouteStationCode());
                                    if (stationIndex < 0) {
                                        return;
                                    }
                                    //添加标签到缓存池
                                    HashSet<BusTemp> old = nearBusTemps.get(route);
                                    if (old == null) {
                                        old = new HashSet<>();
                                    }
                                    //站点序号在1到最近站台序号之间的车辆
                                    for (DynamicLineBus stop : dynamicLine.getDynamicStations()) {
                                        int busIndex = parseStationIndex(stop.getRouteStationCode());
                                        // With the nearest station at index 12, a bus at stop 05
                                        // is kept, while stop 14, which is past the station, and
                                        // stop 00 are skipped.
                                        if (busIndex < 1 || busIndex > stationIndex) {
                                            continue;
                                        }
                                        // Each qualifying stop overwrites the route's entry, so
                                        // temp keeps only the buses of the last qualifying stop.
                                        // The fourth Bus value is stationIndex minus the stop
                                        // index, for example 12 − 5 = 7.
                                        temp.put(route,
                                                new ArrayList<>(

                                                        stop.getBuses().stream().map(
                                                                (Function<DynamicLineBusX, Bus>) it ->
                                                                        new Bus(it.getAdType(),
                                                                                it.getBusCode(),
                                                                                it.getBusName(),
                                                                                stationIndex - parseStationIndex(stop.getRouteStationCode()),
                                                                                0, it.getFacility(), it.getLabelMajor())).collect(toList())
                                                )
                                        );

                                        // Removing before adding makes buses equal by
                                        // BusTemp.equals get replaced with copies stamped now.
                                        // Otherwise HashSet.addAll would keep the old entry with
                                        // its old time.
                                        old.removeAll(stop.getBuses().stream().

                                                //过滤标签
                                                        filter(it -> !TextUtils.isEmpty(it.getLabelMajor())).

                                                collect(Collectors.toList()).
                                                stream().map(busX -> new BusTemp(System.currentTimeMillis(), busX)).collect(toList()));

                                        // Buses without a label are never cached, since they
                                        // cannot match a beacon. Buses no longer reported stay in
                                        // the set and only drop out through the 10-minute filter.
                                        old.addAll(

                                                stop.getBuses().stream().

                                                        //过滤标签
                                                                filter(it -> !TextUtils.isEmpty(it.getLabelMajor())).

                                                        collect(Collectors.toList()).
                                                        stream().map(busX -> new BusTemp(System.currentTimeMillis(), busX)).collect(toList()));

                                    }

                                    nearBusTemps.remove(route);

                                    // old may have been created above for a route seen the first
                                    // time, so it must be stored.
                                    nearBusTemps.put(route, old);
                                }
                            });
                            Logger.info(tag, "等候中数据刷新："+
                                       temp.size()+','+result.size()+','+waitingRoutes.size());
                            // Posted even when temp is empty, so receivers also see refreshes that
                            // found no nearby buses.
                            viewModel.postMsg(viewModel.getMSG_WAITING_UPDATE_NEAR_BUS_TEMPS(),
                                            temp);
                        }

                        // Rescheduling only after a response means at most one request per cycle
                        // is in flight from this loop.
                        postRefresh();
                    }

                    @Override
                    public void logRequestError(Exception e) {
                        Logger.warn(tag, e.getMessage());
                        postRefresh();
                    }
                });


            } else {
                // Reached when every nearest station has status 2 or none is known.
                Logger.warn(tag, "附近300米内无站台，放弃刷新动态数据:" + new Gson().toJson(nearStations));
            }

        }
    };


    /**
     * Removing the pending callback first keeps at most one run queued. The delay is in seconds,
     * so 15 gives 15000 ms, and the long literal avoids int overflow.
     */
    public final void postRefresh() {
        handler.removeCallbacks(refreshRunnable);

        if (!Objects.equals(viewModel.getStateWaitingBus(), viewModel.getCurState().getValue())) {
            return;
        }
        handler.postDelayed(refreshRunnable,
                AppConstants.globalData.getDYNAMIC_REFRESH_TIME() * 1000L);
    }

    /**
     * 获取末尾数字 即站点序号
     */
    public final int parseStationIndex(String stationCode) {
        // Returns -1 for empty or one-character codes, which callers treat as skip. For "ABC012"
        // the last two characters "12" give 12. Non-digit endings make Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(stationCode) || stationCode.length() < 2) {
            return -1;
        }
        return Integer.parseInt(
                stationCode.substring(stationCode.length() - 2, stationCode.length())
        );
    }

    /**
     * For each waiting route with a loaded line, picks the station nearest lastPosition and grades
     * it by distance. It then submits newly near routes to iot in the DISABLED theme, restarts the
     * dynamic refresh at once and posts a snapshot of the stations.
     */
    public final void refreshNearStations() {
        // Both a loaded line and a known position are required to measure anything.
        if (lines.isEmpty() || lastPosition == null) {
            return;
        }
        //刷新每条线路最近站台
        Logger.info(tag, "刷新每条线路的最近站台:" + lines.size());
        for (Line line : lines) {
            //查找line
            BusRoute route = waitingRoutes.stream().filter(busRoute -> line.getDirection() == busRoute.getDirection() &&
                    Objects.equals(line.getRouteCode(), busRoute.getRouteCode())
            ).findFirst().orElse(null);

            // Lines are kept for all added routes, so only the match against waitingRoutes ties a
            // line to a route.
            if (route == null) {
                continue;
            }


            //极大值
            double nearest = 1000 * 50000;
            // Starting from 50,000,000, far above any real distance, ensures the first station is
            // always taken.
            RouteStation target = null;

            for (RouteStation station : line.getRouteStations()) {
                double dis = CollectionUtils.
                        distance(lastPosition, new Latlng(station.getLongitude(), station.getLatitude(),
                                0, 0f));

                // Using <= makes the later of two equally distant stations win.
                if (dis <= nearest) {
                    nearest = dis;
                    target = station;
                }

            }
            if (target != null) {
                nearStations.remove(route);

                // Statuses are 0 up to 100, 1 above 100 up to 300, and 2 beyond. For example 80
                // gives 0, exactly 100 gives 0, 150 gives 1, exactly 300 gives 1 and 400 gives 2.
                nearStations.put(route, new UiStation(nearest > 300 ? 2 : nearest > 100 ? 1 : 0, target, null));
            }

        }

        if (nearStations.size() > 0) {
            //启动动态刷新
            List<RequestWaitingItem> items = nearStations.entrySet().stream().filter(
                    (it) -> it.getValue().getStatus() == 0).map(routeStationEntry ->
                    new RequestWaitingItem(routeStationEntry.getKey().getRouteCode(),
                            routeStationEntry.getKey().getDirection(),
                            routeStationEntry.getValue().getRouteStation().getStationID(),
                            routeStationEntry.getValue().getRouteStation().getRouteStationName()
                    )
            ).collect(toList());

            // Only stations within 100 m go to iot. removeAll uses RequestWaitingItem.equals, so
            // the same route with a different nearest station counts as new and is submitted
            // again.
            if (AppConstants.globalData.getCUR_THEME() == ThemeEnum.DISABLED) {
                //只发起还未发起过的
                items.removeAll(waitingItems);

                if (!items.isEmpty()) {
                    viewModel.getRepository().submitRoute(
                            new RequestWaitingRoute(viewModel.getSelectCity().getValue().getRegion(),
                                    items)).observeForever(new IotCallback(WaitingBusState.this));
                    // Logged before waitingItems is updated, with only the route codes of this
                    // batch.
                    Logger.info(tag, "发起等待iot：",
                            items.stream().map(RequestWaitingItem::getRouteCode).collect(toList()));
                    waitingItems.addAll(items);
                    // Publishes only this call's new items, not all submitted ones.
                    viewModel.getIots().setValue(items);
                }
            }
            // Cancelling the queued run before running now avoids a second cycle starting in
            // parallel; the run reschedules itself after its response.
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable.run();

            // A new HashMap is posted, so receivers get a shallow snapshot that later updates to
            // nearStations do not change.
            viewModel.postMsg(viewModel.getMSG_WAITING_UPDATE_NEAR_STATIONS(),
                    new HashMap<>(nearStations));
        }

    }

}
