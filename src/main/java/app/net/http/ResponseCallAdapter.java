/*
 * Retrofit call adapter built by LiveDataCallAdapterFactory. responseType tells Retrofit which
 * parameterized ApiResponse type to convert the body into, and adapt wraps each Call in a new
 * ApiLiveData, which enqueues that Call only once it gains an active observer.
 */
package app.net.http;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ResponseCallAdapter<T> implements CallAdapter {

    public final Type responseType;

    public ResponseCallAdapter(Type responseType) {
        if (responseType == null) {
            Intrinsics.checkNotNullParameter(responseType, "responseType");
            throw null;
        }

        this.responseType = responseType;
    }

    @Override
    public Object adapt(Call call) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        return new ApiLiveData(call);
    }

    @Override
    public Type responseType() {
        return responseType;
    }
}
