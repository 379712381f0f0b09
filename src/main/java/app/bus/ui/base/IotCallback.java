/*
 * Response observer that only logs: a fixed message on success, and on failure the exception's
 * message after an "iot fail:" prefix.
 */
package app.bus.ui.base;

import app.util.Logger;
import app.net.http.ApiResponseObserver;

public final class IotCallback extends ApiResponseObserver<Object> {

    @Override
    public void onSuccess(Object result) {
        Logger.info("iot sucess");
    }

    @Override
    public void logRequestError(Exception exception) {
        Logger.error(new StringBuilder("iot fail:").append(exception.getMessage()).toString());
    }
}
