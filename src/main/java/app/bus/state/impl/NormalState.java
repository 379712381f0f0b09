/*
 * Idle state before a trip. Only a waiting-bus request does anything: it switches the view model
 * to its waiting-bus state and passes the routes on. Every other operation logs a warning.
 */
package app.bus.state.impl;

import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.service.Persion4BusStateViewModel;

import app.bus.state.BusState;

import app.util.Logger;

import java.util.Arrays;

/**
 * 正常状态
 */
public final class NormalState implements BusState {

    public final String tag = "PersionNormalState";
    public final Persion4BusStateViewModel viewModel;

    public NormalState(final Persion4BusStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void addWaitingBus(final BusRoute... bus) {
        // The state is switched before the routes are handed over, so curState already reports
        // waiting when the view model receives them. A null array throws at bus.length.
        viewModel.getCurState().setValue(viewModel.getStateWaitingBus());
        // A shallow copy, so later writes to the caller's varargs array do not reach the view
        // model.
        viewModel.addWaitingBus(Arrays.copyOf(bus, bus.length));
    }

    @Override
    public void waitNextBus() {
        Logger.w(tag,"没有等候下一班车操作");
    }

    @Override
    public void goBus() {
        Logger.w(tag,"没有乘车操作");
    }

    @Override
    public void arriveTopic() {
        Logger.w(tag,"没有到达目的地操作");
    }

    @Override
    public void setTopic(final RouteStation topic) {
        Logger.w(tag,"没有设置目的地操作");
    }
}
