package app.net.http;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.result.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

// 作为retrofit中LiveData#Try call adapter工厂
public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override // parent class method
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (returnType == null) {
            Intrinsics.checkNotNullParameter(returnType, "returnType");
            throw null;
        }
        if (annotations == null) {
            Intrinsics.checkNotNullParameter(annotations, "annotations");
            throw null;
        }

        // check return type and if the return is LiveData will create CallAdapter otherwise let
        //the next CallAdapter.Factory try to do it
        if (!Intrinsics.areEqual(getRawType(returnType), UnPeekLiveData.class)) {
            return null;
        }

        // get the response type inside the LiveData
        Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
        // This throws instead of returning null, so no other factory gets a chance at an
        // UnPeekLiveData of any other type.
        if (!Intrinsics.areEqual(getRawType(type), ApiResponse.class)) {
            throw new IllegalArgumentException("type must be ApiResponse");
        }
        // A raw ApiResponse is rejected because its element type is needed to convert the body.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        return new ResponseCallAdapter(type);
    }
}
