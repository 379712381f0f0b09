/*
 * Tracks which stop the rider is at while on board. The constructor registers two permanent
 * observers. The position observer acts only while curState is the in-bus state and a ride line
 * and boarding station are known. It finds the nearest station among the current stop and the next
 * three, rates the distance as at (0), between (1) or past (2), and updates stationState. The
 * stationState observer posts each change as an update message while the rider is still in the
 * bus. When status 0 is reached at the destination, or at the line's last station, an arrival
 * message is posted and arriveTopic leaves this state.
 */
package app.bus.state.impl;

import androidx.lifecycle.Observer;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.service.Persion4BusStateViewModel;
import com.ralretor.gz.framework.ui.models.UiStation;

import app.bus.state.BusState;

import app.util.Logger;

import app.common.CollectionUtils;

import java.util.Objects;

/**
 * 车上
 */
public final class InBusState implements BusState {

    public final String tag = "PersionInBusState";
    /**
     * Shared holder whose curState, position, ride line and boarding station drive both observers;
     * it receives the update and arrival messages.
     */
    public final Persion4BusStateViewModel viewModel;

    // 与当前站点距离大于此值，进入下一站点
    public final int farDistance = 300;
    // 与当前站点距离不大于此值，提示到达
    public final int nearDistance = 100;
    // 上次更新站点时的位置
    public Latlng lastPosition;
    // 当前站点状态
    public final UnPeekLiveData<UiStation> stationState = new UnPeekLiveData<>();
    /**
     * Destination station, or null to ride to the end of the line. It is read on every processed
     * position update and cleared there when its ID is not on the ride line.
     */
    public RouteStation topic;

    public InBusState(final Persion4BusStateViewModel viewModel) {
        this.viewModel = viewModel;
        // Seeds the reference point, so an early update within 30 of the position at construction
        // is skipped. If position has no value yet, this stays null and the first update is
        // processed.
        lastPosition = viewModel.getPosition().getValue();

        // Relays every stationState change as an update message, but only while curState is still
        // the in-bus state. arriveTopic switches curState before it sets stationState to null, so
        // that null is never posted.
        stationState.observeForever(new Observer<UiStation>() {
            @Override
            public void onChanged(final UiStation station) {
                // 如果还处于在车上状态，则推送最新站点
                if (Objects.equals(viewModel.getCurState().getValue(), viewModel.getStateInBus())) {
                    viewModel.postMsg(viewModel.getMSG_INBUS_MSG_UPDATE(), station);
                }
            }
        });

        viewModel.getPosition().observeForever(new Observer<Latlng>() {
            @Override
            public void onChanged(final Latlng latlng) {
                // Guard: ignore positions unless riding, with both a ride line and a boarding
                // station available.
                if (!Objects.equals(viewModel.getCurState().getValue(), viewModel.getStateInBus()) || viewModel.getRideLine() == null || viewModel.getRideStartStation() == null)
                    return;

                // On the first processed update, the current stop is seeded from the boarding
                // station, which fills both its current and next slots.
                if (stationState.getValue() == null && viewModel.getRideStartStation() != null)
                    stationState.setValue(new UiStation(viewModel.getRideStartStation().getStatus(), viewModel.getRideStartStation().getRouteStation(), viewModel.getRideStartStation().getRouteStation()));

                // curIndex becomes the ride-line position of the current stop. If that stop's ID
                // is not on the line, the update is dropped before lastPosition moves.
                int curIndex = 0;
                boolean hasFind = false;

                for (RouteStation rs : viewModel.getRideLine().getRouteStations()) {
                    if (Objects.equals(rs.getStationID(), stationState.getValue().getRouteStation().getStationID())) {
                        hasFind = true;
                        break;
                    }
                    ++curIndex;
                }

                if (!hasFind) {
                    Logger.w(tag, "未找到符合站台");
                    return;
                }

                // 移动超过30米才重新计算
                if (lastPosition == null || CollectionUtils.distance(latlng, lastPosition) > 30) {
                    // Only a move of more than 30 from the reference point triggers a
                    // re-evaluation. Smaller moves return without updating lastPosition, so slow
                    // drift still adds up until it crosses the threshold.
                    lastPosition = latlng;
                }
                else {
                    return;
                }

                // Sentinel larger than the distances compared here, so the first station in the
                // window always becomes the candidate.
                double minDis = 5E07;
                int index = 0;
                RouteStation candidate = null;
                RouteStation nextStation = null;

                for (RouteStation rs : viewModel.getRideLine().getRouteStations()) {
                    // The window covers offsets 0 to 3 from the current stop; with the current
                    // stop at index 5, indices 5 to 8 are checked. Only a strictly smaller
                    // distance replaces the candidate, so on a tie the earlier station wins.
                    final int curI = index-curIndex;
                    if (curI >= 0 && curI <= 3) {
                        final double dis = CollectionUtils.distance(lastPosition, new Latlng(rs.getLongitude(), rs.getLatitude(), 0L, 0));
                        if (minDis > dis) {
                            minDis = dis;
                            candidate = rs;
                            // The station right after the candidate on the line, or null when the
                            // candidate is the last station.
                            nextStation = index + 1 < viewModel.getRideLine().getRouteStations().size()
                                    ? viewModel.getRideLine().getRouteStations().get(index + 1) : null;
                        }
                    }

                    ++index;
                }

                if (candidate != null) {
                    // Distance within 100 gives 0, above 300 gives 2, anything else gives 1. For
                    // example, 100 gives 0, 150 gives 1 and 301 gives 2.
                    final int curStatus;
                    if (minDis <= nearDistance)
                        curStatus = 0;
                    else if (minDis > farDistance)
                        curStatus = 2;
                    else
                        curStatus = 1;

                    final UiStation st;
                    // With a destination, the copied candidate carries destinationIndex minus
                    // startIndex as its second argument, for example 9 − 4 = 5. Without a
                    // destination it carries -1.
                    if (topic != null) {
                        int startIndex = 0;
                        boolean startFound = false;
                        for (RouteStation s : viewModel.getRideLine().getRouteStations()) {
                            if (Objects.equals(s.getStationID(), candidate.getStationID())) {
                                startFound = true;
                                break;
                            }
                            ++startIndex;
                        }
                        if (!startFound) startIndex = -1;
                        int destinationIndex = 0;
                        boolean destinationFound = false;
                        for (RouteStation s : viewModel.getRideLine().getRouteStations()) {
                            if (Objects.equals(s.getStationID(), topic.getStationID())) {
                                destinationFound = true;
                                break;
                            }
                            ++destinationIndex;
                        }

                        // 找不到终点，清除目的地
                        if (!destinationFound) {
                            // A destination that is not on the line is dropped. The gap is forced
                            // to 1 and topic becomes null, so this and later updates treat the
                            // ride as going to the last station.
                            destinationIndex = startIndex + 1;
                            topic = null;
                        }

                        st = new UiStation(
                                curStatus,
                                new RouteStation(
                                        candidate.getDistance(),
                                        destinationIndex - startIndex,
                                        candidate.getRouteStationCode(),
                                        candidate.getRouteStationName(),
                                        candidate.getLongitude(),
                                        candidate.getLatitude(),
                                        candidate.getStationID()),
                                nextStation);
                    }
                    else {
                        st = new UiStation(
                                curStatus,
                                new RouteStation(
                                        candidate.getDistance(),
                                        -1,
                                        candidate.getRouteStationCode(),
                                        candidate.getRouteStationName(),
                                        candidate.getLongitude(),
                                        candidate.getLatitude(),
                                        candidate.getStationID()),
                                nextStation);
                    }

                    // 进站点
                    if (curStatus == 0) {
                        // Only here can the current stop change to a different station, by coming
                        // within 100 of it. The state is replaced only when the value differs, so
                        // the update message fires only on real changes.
                        if (!Objects.equals(st, stationState.getValue())) {
                            stationState.setValue(st);
                        }
                    }
                    // 经过站点
                    else if (curStatus == 1) {
                        // The nearest station is still the current stop, so its status and next
                        // stop are refreshed.
                        if (Objects.equals(stationState.getValue().getRouteStation(), st.getRouteStation())) {
                            if (!Objects.equals(st, stationState.getValue())) {
                                stationState.setValue(st);
                            }
                        }
                        else {
                            // The nearest station is a different one. The current stop is kept,
                            // the rider's distance to it is re-rated, and the candidate is
                            // recorded as the next stop. Here 0 needs strictly less than 100, so
                            // exactly 100 gives 0 above but 1 here.
                            final double dis = CollectionUtils.distance(new Latlng(stationState.getValue().getRouteStation().getLongitude(), stationState.getValue().getRouteStation().getLatitude(), System.currentTimeMillis(), 0), new Latlng(latlng.getLongitude(), latlng.getLatitude(), System.currentTimeMillis(), 0));
                            final int newCurStatus = dis < nearDistance ? 0 : dis <= farDistance ? 1 : 2;
                            final UiStation st2 = new UiStation(newCurStatus, stationState.getValue().getRouteStation(), st.getRouteStation());
                            if (!Objects.equals(stationState.getValue(), st2)) {
                                stationState.setValue(st2);
                            }
                        }
                    }
                    // 下站点
                    else if (curStatus == 2) {
                        // Past every station in the window: the current and next stops are kept as
                        // they are and only marked as passed (2).
                        final UiStation st2 = new UiStation(2, stationState.getValue().getRouteStation(), stationState.getValue().getNextStation());
                        if (!Objects.equals(stationState.getValue(), st2)) {
                            stationState.setValue(st2);
                        }
                    }

                    // 已设置目的地，判断是否到达
                    if (topic != null) {
                        // Arrival needs status 0 at the destination's ID. arriveTopic changes
                        // curState, so the first guard then ignores later positions.
                        if (Objects.equals(stationState.getValue().getRouteStation().getStationID(), topic.getStationID()) && stationState.getValue().getStatus() == 0) {
                            viewModel.postMsg(viewModel.getMSG_INBUS_MSG_ARRIVE_TOPIC(), topic);
                            arriveTopic();
                        }
                        // 找不到终点，到达最后
                        else if (stationState.getValue().getStatus() == 0 && Objects.equals(stationState.getValue().getRouteStation().getStationID(), viewModel.getRideLine().getRouteStations().get(viewModel.getRideLine().getRouteStations().size() - 1).getStationID())) {
                            // When the destination is not reached yet but the rider is at the last
                            // station with status 0, the ride ends anyway, and that station is
                            // posted in place of the topic.
                            viewModel.postMsg(viewModel.getMSG_INBUS_MSG_ARRIVE_TOPIC(), viewModel.getRideLine().getRouteStations().get(viewModel.getRideLine().getRouteStations().size() - 1));
                            arriveTopic();
                        }
                    }
                    else {
                        // 未设置目的地，到达最后
                        if (stationState.getValue().getStatus() == 0 && Objects.equals(stationState.getValue().getRouteStation().getStationID(), viewModel.getRideLine().getRouteStations().get(viewModel.getRideLine().getRouteStations().size() - 1).getStationID())) {
                            // Without a destination, reaching the last station with status 0 ends
                            // the ride and posts that station.
                            viewModel.postMsg(viewModel.getMSG_INBUS_MSG_ARRIVE_TOPIC(), viewModel.getRideLine().getRouteStations().get(viewModel.getRideLine().getRouteStations().size() - 1));
                            arriveTopic();
                        }
                    }
                }
            }
        });
    }

    /**
     * Waiting and boarding operations do not apply while riding; each only logs a warning.
     */
    @Override
    public void addWaitingBus(final BusRoute... bus) {
        Logger.w(tag, "没有添加等待bus操作");
    }

    @Override
    public void waitNextBus() {
        Logger.w(tag,"没有等待下一班车操作");
    }

    @Override
    public void goBus() {
        Logger.w(tag,"没有上车操作");
    }

    @Override
    public void arriveTopic() {
        // Order matters: curState changes first, so the relay observer posts nothing for the null.
        // Clearing stationState makes the next processed in-bus position update seed again from
        // the boarding station.
        viewModel.getCurState().setValue(viewModel.getStateArriveTopic());
        stationState.setValue(null);
    }

    @Override
    public void setTopic(final RouteStation topic) {
        // Takes effect on the next processed position update. Null means ride to the last station.
        this.topic = topic;
    }
}
