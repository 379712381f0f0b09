/*
 * Response observer for an IOT wait request that only logs success or failure under the owning
 * WaitingBusState's tag and keeps no other state.
 */
package app.bus.state.impl;

import app.net.http.ApiResponseObserver;

import app.util.Logger;

public final class IotCallback extends ApiResponseObserver<Object> {
    public final WaitingBusState holder;

    @Override
    public void onSuccess(final Object data) {
        Logger.i(holder.tag, "等待IOT成功！");
    }

    @Override
    public void logRequestError(final Exception e) {
        Logger.w(holder.tag, "等待IOT失败！");
    }

    public IotCallback(final WaitingBusState holder) {
        this.holder = holder;
    }
}
