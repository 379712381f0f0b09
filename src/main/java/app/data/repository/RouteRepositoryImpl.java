/*
 * Implements the three route calls. Each one serializes the given RequestWaitingRoute to JSON with
 * Gson and posts it as an application/json body through ApiClient's API. It then returns the
 * LiveData from the matching API call unchanged.
 */
package app.data.repository;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingRoute;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.Line;

import java.util.List;

import app.net.api.ApiClient;
import app.shake.contract.RouteRepository;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络层数据
 */
public final class RouteRepositoryImpl implements RouteRepository {
    @Override
    public UnPeekLiveData<ApiResponse<List<Line>>> requestLines(RequestWaitingRoute mergeRoute) {
        // The media type names no charset, so OkHttp encodes the JSON string as UTF-8.
        return ApiClient.Companion.getApi().postLines(
                RequestBody.create(
                        MediaType.parse("application/json"), new Gson().toJson(mergeRoute)
                )
        );
    }

    @Override
    public UnPeekLiveData<ApiResponse<Object>> submitRoute(RequestWaitingRoute mergeRoute) {
        // Uses the same body construction as requestLines. Only the endpoint and the result type
        // differ.
        return ApiClient.Companion.getApi().postSubmit(
                RequestBody.create(
                        MediaType.parse("application/json"), new Gson().toJson(mergeRoute)
                )
        );
    }

    @Override
    public UnPeekLiveData<ApiResponse<List<DynamicLine>>> requestDynamicLines(RequestWaitingRoute mergeRoute) {
        return ApiClient.Companion.getApi().postDynamicLines(
                RequestBody.create(
                        MediaType.parse("application/json"), new Gson().toJson(mergeRoute)
                )
        );
    }
}
