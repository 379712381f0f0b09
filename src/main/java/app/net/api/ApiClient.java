/*
 * Declares the app's bus-information web service as a Retrofit interface, with one annotated
 * method per server endpoint. A single proxy is built from the shared Retrofit client when the
 * interface is first initialized. Callers build an okhttp RequestBody, call a method and observe
 * the returned live data.
 */
package app.net.api;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.Advertisement;
import com.ralretor.gz.framework.data.http.result.beans.BusDynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.BusLine;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.BusStations;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.Line;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.ralretor.gz.framework.data.other.bean.Latlng;

import java.util.List;

import app.net.http.RetrofitClient;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's server calls: each posts a JSON body and answers {code, data, message} as live data.
 * One service, built from RetrofitClient.retrofitListen2bus; instance,
 * Companion.getInstance(), Companion.getApi() and create() all return it.
 */
public interface ApiClient {

    /**
     * Interface fields are implicitly public static final, so this runs once, when ApiClient is
     * first initialized. An exception here, such as a ClassCastException when the value is not a
     * Retrofit, becomes an ExceptionInInitializerError and leaves the interface unusable.
     */
    ApiClient instance = ((Retrofit) RetrofitClient.Companion.getInstance().retrofitListen2bus.getValue())
            .create(ApiClient.class);

    /**
     * This field is also implicitly static and final, so every caller shares one Companion.
     */
    Companion Companion = new Companion();

    /**
     * A class nested in an interface is implicitly public and static.
     */
    final class Companion {
        public ApiClient getInstance() {
            return instance;
        }

        public ApiClient getApi() {
            return instance;
        }
    }

    static ApiClient create() {
        return instance;
    }

    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    @POST("suggest/app")
    UnPeekLiveData<ApiResponse<Object>> postAppSuggestion(@Body RequestBody body);

    @POST("suggest/line")
    UnPeekLiveData<ApiResponse<Object>> postLineSuggestion(@Body RequestBody body);

    /**
     * Retrofit sends a RequestBody parameter as it is, with no converter, so the caller sets its
     * content type.
     */
    @POST("route/query")
    UnPeekLiveData<ApiResponse<List<BusRoute>>> queryRoute(@Body RequestBody body);

    @POST("station/lines")
    UnPeekLiveData<ApiResponse<BusLine>> postBusLine(@Body RequestBody body);

    @POST("waiting/lines")
    UnPeekLiveData<ApiResponse<List<Line>>> postLines(@Body RequestBody body);

    @POST("waiting/submit")
    UnPeekLiveData<ApiResponse<Object>> postSubmit(@Body RequestBody body);

    @POST("waiting/dynamic")
    UnPeekLiveData<ApiResponse<List<DynamicLine>>> postDynamicLines(@Body RequestBody body);

    /**
     * A return type of UnPeekLiveData needs a matching call adapter on the Retrofit instance, or
     * Retrofit cannot build these methods.
     */
    @POST("iot/signal")
    UnPeekLiveData<ApiResponse<Object>> sendIot(@Body RequestBody body);

    @POST("station/dynamic")
    UnPeekLiveData<ApiResponse<BusDynamicLine>> getDynamicBusLine(@Body RequestBody body);

    @POST("label/position")
    UnPeekLiveData<ApiResponse<Latlng>> requestGps4Label(@Body RequestBody body);

    @POST("station/near")
    UnPeekLiveData<ApiResponse<BusStations>> requestStationList(@Body RequestBody body);

    @POST("city/support")
    UnPeekLiveData<ApiResponse<SupportCity>> requestSupportCitys(@Body RequestBody body);

    /**
     * The type argument of ApiResponse sets the declared type of each response's data.
     */
    @POST("splash/ad")
    UnPeekLiveData<ApiResponse<Advertisement>> requestSplashAd(@Body RequestBody body);

    /** The circuit diagram's line, from a RequestLineBean. */
    @POST("line/info")
    UnPeekLiveData<ApiResponse<Line>> requestLine(@Body RequestBody body);

    /** The live buses of the circuit diagram's line, from a RequestLineBean. */
    @POST("line/dynamic")
    UnPeekLiveData<ApiResponse<DynamicLine>> requestLineDynamic(@Body RequestBody body);
}
