/*
 * Turns a Retrofit Call into a LiveData that starts the request when it first gets an active
 * observer and posts the outcome as a single value. A successful callback posts the parsed body,
 * and a failure posts an ApiResponse with code -999 or -888, depending on connectivity.
 */
package app.net.http;

import app.common.CollectionUtils;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.result.ApiResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 作为API请求封装中被观察者，作为LiveData<ApiResponse<T>,接受回调
public final class ApiLiveData extends UnPeekLiveData {

    /**
     * Makes the enqueue run once per instance, because onActive fires again each time observers
     * come back after all have left, and a Retrofit Call can be executed only once.
     */
    public final AtomicBoolean subscribed = new AtomicBoolean(false);

    public final Call call;

    public ApiLiveData(Call call) {
        this.call = call;
    }

    @Override
    public void onActive() {
        super.onActive();
        if (subscribed.compareAndSet(false, true)) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (call == null) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        throw null;
                    }
                    if (t == null) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        throw null;
                    }

                    ApiResponse value;
                    // With connectivity the failure counts as a client error (-999), and without
                    // it as a network error (-888); the throwable's message is kept, and a fixed
                    // text is used only when it has none.
                    if (CollectionUtils.isNetworkAvailable()) {
                        String msg = t.getMessage();
                        value = new ApiResponse("-999", null, msg == null ? "客户端，未知异常" : msg);
                    } else {
                        String msg = t.getMessage();
                        value = new ApiResponse("-888", null, msg == null ? "网络异常" : msg);
                    }
                    postValue(value);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (call == null) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        throw null;
                    }
                    if (response == null) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        throw null;
                    }

                    // Retrofit gives a null body for non-2xx responses, so observers then receive
                    // null, which ApiResponseObserver counts as a failed request.
                    postValue(response.body());
                }
            });
        }
    }
}
