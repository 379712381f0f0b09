/*
 * Turns a successful line response into circuit diagram state. The result is cast to Line, then
 * its header fields are published as a CircuitDiagramBaseBean and its route stations as a list of
 * UiLine items, both through the view model's live data. Then any location the view model already
 * holds is replayed, the view model's onLoaded callback runs and a dynamic refresh is requested.
 * Request errors are logged under the view model's tag.
 */
package app.navigation.circuit;

import com.ralretor.gz.framework.data.http.result.beans.Line;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.ui.models.CircuitDiagramBaseBean;
import com.ralretor.gz.framework.ui.models.UiLine;

import app.net.http.ApiResponseObserver;

import app.util.Logger;

import app.common.CollectionUtils;

import java.util.ArrayList;

public final class LineLoadCallback extends ApiResponseObserver {
    public final CircuitDiagramViewModel viewModel;

    public LineLoadCallback(CircuitDiagramViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object result) {
        Line line = (Line) result;
        // A null result stops here, so no live data changes, onLoaded does not run and no dynamic
        // refresh starts.
        if (line == null) {
            Logger.logError(viewModel.tag, "静态数据异常");
            return;
        }
        viewModel.getCircuitDiagramBaseBean().setValue(new CircuitDiagramBaseBean(
                line.getDirection(),
                line.getEndTime(),
                line.getRouteCode(),
                line.getRouteName(),
                line.getRouteType(),
                line.getStartTime()
        ));
        // One UI item per station of the line
        Iterable<RouteStation> routeStations = line.getRouteStations();
        ArrayList<UiLine> uiLines = new ArrayList<>(CollectionUtils.sizeOrDefault(routeStations, 10));
        for (RouteStation routeStation : routeStations) {
            uiLines.add(new UiLine(null, routeStation, null, 0));
        }
        viewModel.getLineDynamicLines().setValue(uiLines);
        // Runs after the station list is published, so a location that arrived before the line
        // data is passed to updateLocation and kept as lastLocation.
        Latlng location = viewModel.locationLiveData.getValue();
        if (location != null) {
            viewModel.updateLocation(location);
            viewModel.lastLocation = location;
        }

        Logger.logInfo(viewModel.tag, "静态数据成功");
        viewModel.onLoaded.run();
        viewModel.refreshLineDynamicInformation();
    }

    @Override
    public void logRequestError(Exception e) {
        // Logs the same message as a null result, adding the exception's message.
        Logger.logError(viewModel.tag, "静态数据异常", e.getMessage());
    }
}
