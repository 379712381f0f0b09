/*
 * Alighted state. A second arrival only resets the view model's current state to its normal state.
 * Every other operation logs a warning and changes nothing.
 */
package app.bus.state.impl;

import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.service.Persion4BusStateViewModel;

import app.bus.state.BusState;

import app.util.Logger;

/**
 * 下车
 */
public final class ArriveTopicState implements BusState {

    public final String tag = "PersionArriveTopicState";
    public final Persion4BusStateViewModel viewModel;

    public ArriveTopicState(final Persion4BusStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void addWaitingBus(final BusRoute... bus) {
        Logger.w(tag, "没有候车操作");
    }

    @Override
    public void waitNextBus() {
        Logger.w(tag,"没有等待下一辆车操作");
    }

    @Override
    public void goBus() {
        Logger.w(tag,"没有上车操作");
    }

    @Override
    public void arriveTopic() {
        // This is the only transition out of this state. It puts the normal-state instance into
        // curState, so later calls are handled by whatever state that instance implements.
        viewModel.getCurState().setValue(viewModel.getStateNormal());
    }

    @Override
    public void setTopic(final RouteStation topic) {
        Logger.w(tag,"没有设置目的地操作");
    }
}
