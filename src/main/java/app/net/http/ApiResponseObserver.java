/*
 * Routes each ApiResponse emitted by the LiveData to one success hook or to one of several failure
 * hooks, and counts each outcome in the shared DebugGlobalHolder.defaultGlobal counters.
 * Subclasses must implement onSuccess and may override the failure hooks. The defaults of those
 * hooks do nothing beyond a null check or a log line.
 */
package app.net.http;

import androidx.lifecycle.Observer;

import app.common.CollectionUtils;
import app.util.Logger;
import settings.DebugGlobalHolder;

import com.ralretor.gz.framework.data.http.result.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

abstract public class ApiResponseObserver<T> implements Observer {

    /*
     * 显式接口，面向业务API开发者进行请求网络之后的成功/失败场景抽象
     *
     * */
    public abstract void onSuccess(T result);

    public void onClientError(String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "msg");
            throw null;
        }

    }

    public void onNetworkError() {

    }

    public void onServerError(String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "msg");
            throw null;
        }

        Logger.log("服务端：" + message);
    }

    public void onNoData() { }

    /*
     * 异步监听
     *
     * */
    @Override
    public void onChanged(Object o) {
        ApiResponse apiResponse = (ApiResponse) o;
        // A null value is counted as a failure and reported through onClientError, with a code
        // string chosen by connectivity; onNetworkError is not called in this case.
        if (apiResponse == null) { // null 则网络异常，可能包括：device[未连接]、server[拒绝，错误]等
            DebugGlobalHolder.defaultGlobal.httpFailTime++;
            String errMsg;
            if (CollectionUtils.isNetworkAvailable()) {
                errMsg = "service:x0000";
                logRequestError(new Exception(errMsg));
                onClientError(errMsg);
            } else {
                errMsg = "device[net Error!]:x0002";
                logRequestError(new Exception(errMsg));
                onClientError(errMsg);
            }
            return;
        }

        // Codes are compared as integers, so "0" and "00" both mean success, while a null or
        // non-numeric code throws NumberFormatException out of onChanged; the data is cast to T
        // unchecked, so a type mismatch surfaces only where the subclass uses the value.
        if (Integer.parseInt(apiResponse.getCode()) == 0) {
            DebugGlobalHolder.defaultGlobal.httpSuccessTime++;
            onSuccess((T) apiResponse.getData());
            return;
        }


        DebugGlobalHolder.defaultGlobal.httpFailTime++;
        logRequestError(new Exception(apiResponse.getMessage()));

        int response_code = Integer.parseInt(apiResponse.getCode());
        switch (response_code) {
            // 客户端异常
            case -999:
                onClientError(apiResponse.getMessage());
                break;
            // 网络异常
            case -888:
                onNetworkError();
                break;
            case 3:
                onNoData();
                break;
            default:
                onServerError(apiResponse.getMessage());
                // Code 4 goes to onServerError like other codes and is also counted as a timeout.
                if (response_code == 4) {
                    DebugGlobalHolder.defaultGlobal.httpTimeoutTime++;
                }
                break;
        }
    }

    public void logRequestError(Exception e) {
        Logger.log("请求异常：" + e.getMessage());
    }
}
