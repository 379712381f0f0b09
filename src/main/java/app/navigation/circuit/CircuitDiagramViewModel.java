/*
 * Keeps one line's stops, the buses at each stop and the passenger's nearest stop as LiveData for
 * the diagram screen. config stores the request and hands the static-line answer to
 * LineLoadCallback. refreshLineDynamicInformation asks for bus positions, merges them into the
 * stop list by stop number, and queues itself again on the main-thread handler through
 * scheduleRefresh, so only one poll is pending at a time. Every callback checks request and
 * isClear, so answers that arrive after a newer config or after clearing are dropped.
 */
package app.navigation.circuit;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestLineBean;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBus;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.ui.models.CircuitDiagramBaseBean;
import com.ralretor.gz.framework.ui.models.UiLine;
import com.ralretor.gz.framework.ui.models.UiStation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.CollectionUtils;
import app.net.api.ApiClient;
import app.net.http.ApiResponseObserver;
import app.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import settings.AppConstants;

/**
 * The circuit diagram of one line in one direction: the static line (through LineLoadCallback),
 * the buses at each stop, polled every DYNAMIC_REFRESH_TIME seconds, and the stop nearest to the
 * passenger.
 */
public final class CircuitDiagramViewModel extends ViewModel {
    public final String tag = "CircuitDiagramViewModel";
    public final LiveData<Latlng> locationLiveData;
    public Latlng lastLocation;
    private final UnPeekLiveData<List<UiLine>> lineDynamicLines = new UnPeekLiveData<>();
    private final UnPeekLiveData<CircuitDiagramBaseBean> circuitDiagramBaseBean = new UnPeekLiveData<>();
    private final MutableLiveData<UiStation> curStation = new MutableLiveData<>();
    /**
     * The handler posts to the main looper, so refreshTask and the setValue calls it leads to run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestLineBean request;
    private String topicStationID;
    /**
     * Set in onCleared. Once it is true, no poll runs and late answers are dropped.
     */
    private boolean isClear;

    /**
     * Runs whenever line data has loaded: a position newer than lastLocation moves the current stop.
     */
    public final Runnable onLoaded = this::followLocation;

    private final Runnable refreshTask = this::refreshLineDynamicInformation;

    public CircuitDiagramViewModel(UnPeekLiveData<Latlng> position) {
        this.locationLiveData = position;
    }

    private void followLocation() {
        Latlng location = locationLiveData.getValue();
        // lastLocation moves only after updateLocation has run, so an unchanged fix is skipped on
        // the next load.
        if (location != null && !location.equals(lastLocation)) {
            updateLocation(location);
            lastLocation = location;
        }
    }

    public UnPeekLiveData<List<UiLine>> getLineDynamicLines() {
        return lineDynamicLines;
    }

    public UnPeekLiveData<CircuitDiagramBaseBean> getCircuitDiagramBaseBean() {
        return circuitDiagramBaseBean;
    }

    public LiveData<UiStation> getCurStation() {
        return curStation;
    }

    public void setTopicStationID(String stationID) {
        this.topicStationID = stationID;
    }

    /**
     * No stop of the line lies within 300 m (or none is known yet).
     */
    public boolean nearIsNoStation() {
        UiStation station = curStation.getValue();
        return station == null || station.getStatus() == 2;
    }

    /**
     * Loads the line for a region, route and direction; polling of the previous one stops.
     */
    public void config(RequestLineBean lineBean) {
        // Removing the pending poll first keeps the old line's timer from firing. A poll already
        // in flight is dropped later because its lineBean no longer equals request.
        handler.removeCallbacks(refreshTask);
        request = lineBean;
        ApiClient.Companion.getApi().requestLine(jsonBody(lineBean)).observeForever(new LineLoadCallback(this));
    }

    /**
     * The nearest stop of the line becomes the current one: status 0 within 100 m, 1 within 300 m,
     * 2 beyond.
     */
    public void updateLocation(Latlng location) {
        List<UiLine> lines = lineDynamicLines.getValue();
        if (lines == null || lines.isEmpty()) {
            return;
        }
        double nearest = Double.MAX_VALUE;
        int target = -1;
        for (int i = 0; i < lines.size(); i++) {
            RouteStation station = lines.get(i).getStation();
            double distance = CollectionUtils.distance(location, new Latlng(station.getLongitude(), station.getLatitude(), 0, 0f));
            if (distance < nearest) {
                nearest = distance;
                target = i;
            }
        }
        RouteStation next = target + 1 < lines.size() ? lines.get(target + 1).getStation() : null;
        // For example, a nearest stop 250 m away gives status 1 and one 301 m away gives status 2.
        // Exactly 100 m still counts as 0.
        curStation.setValue(new UiStation(nearest > 300 ? 2 : nearest > 100 ? 1 : 0, lines.get(target).getStation(), next));
        String curStationID = curStationID();
        // Every entry carries the same current-stop ID, so the first entry stands for the whole
        // list. Observers get a new list only when the current stop changes.
        if (!Objects.equals(lines.get(0).getCurStationID(), curStationID)) {
            ArrayList<UiLine> marked = new ArrayList<>(lines.size());
            for (UiLine line : lines) {
                marked.add(new UiLine(curStationID, line.getStation(), line.getBuses(), line.getStatus()));
            }
            lineDynamicLines.setValue(marked);
        }
    }

    /**
     * Asks for the buses on the line now, puts them on their stops and schedules the next poll.
     */
    public void refreshLineDynamicInformation() {
        // Cleared first, so a direct call does not leave a second timer queued beside the one it
        // will schedule.
        handler.removeCallbacks(refreshTask);
        // Captured so the callbacks can tell whether config has since replaced the request.
        RequestLineBean lineBean = request;
        if (isClear || lineBean == null) {
            return;
        }
        ApiClient.Companion.getApi().requestLineDynamic(jsonBody(lineBean)).observeForever(new ApiResponseObserver<DynamicLine>() {
            @Override
            public void onSuccess(DynamicLine dynamicLine) {
                List<UiLine> lines = lineDynamicLines.getValue();
                // lineBean != request compares identity, so an answer for an earlier config is
                // dropped and no further poll is scheduled for it. If the static line has not
                // loaded yet (lines is null), the answer is also dropped without scheduling a next
                // poll.
                if (isClear || lineBean != request || lines == null) {
                    return;
                }
                // The current stop is moved before curStationID is read, so the rebuilt list
                // carries the newest stop.
                onLoaded.run();
                String curStationID = curStationID();
                ArrayList<UiLine> updated = new ArrayList<>(lines.size());
                for (UiLine line : lines) {
                    DynamicLineBus stop = null;
                    if (dynamicLine != null) {
                        // When several entries share a stop number, the last one wins. A stop with
                        // no entry gets null buses.
                        for (DynamicLineBus candidate : dynamicLine.getDynamicStations()) {
                            if (candidate.getNumber() == line.getStation().getNumber()) {
                                stop = candidate;
                            }
                        }
                    }
                    updated.add(new UiLine(curStationID, line.getStation(), stop == null ? null : stop.getBuses(), line.getStatus()));
                }
                lineDynamicLines.setValue(updated);
                Logger.logInfo(tag, "动态数据成功");
                scheduleRefresh(lineBean);
            }

            @Override
            public void logRequestError(Exception e) {
                Logger.logError(tag, "动态数据异常", e.getMessage());
                // A failed poll still schedules the next one, so polling continues through errors.
                scheduleRefresh(lineBean);
            }
        });
    }

    private void scheduleRefresh(RequestLineBean lineBean) {
        // A poll for a replaced request, or one that ends after clearing, is not queued again,
        // which ends the old loop.
        if (!isClear && lineBean == request) {
            handler.removeCallbacks(refreshTask);
            // DYNAMIC_REFRESH_TIME is in seconds, so a value of 10 gives a 10,000 ms delay.
            handler.postDelayed(refreshTask, AppConstants.globalData.getDYNAMIC_REFRESH_TIME() * 1000L);
        }
    }

    private String curStationID() {
        // nearIsNoStation also covers a null curStation, so getValue() is non-null past that
        // check. A nearest stop beyond 300 m gives null.
        return nearIsNoStation() ? null : curStation.getValue().getRouteStation().getStationID();
    }

    private static RequestBody jsonBody(Object bean) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The flag covers requests still in flight, and removing the callback covers the queued
        // poll.
        isClear = true;
        handler.removeCallbacks(refreshTask);
    }
}
