/*
 * Turns a RequestRoute into a JSON request body, hands it to ApiClient and returns the LiveData
 * that ApiClient gives back. Each view model instance also creates its own QueryRepository when it
 * is constructed.
 */
package app.nav.query;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;

import app.data.repository.QueryRepository;
import app.net.api.ApiClient;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class QueryViewModel extends ViewModel {

    public final QueryRepository repository = new QueryRepository();

    /**
     * 对外提供查询对应线路的网络请求接口
     */
    @NonNull
    public final UnPeekLiveData<ApiResponse<List<BusRoute>>> queryRoute(@NonNull RequestRoute route) {

        ApiClient apiClient = ApiClient.Companion.getInstance();
        // The route goes through Gson.toJson and is tagged with the "application/json" media type. A
        // fresh body is built on every call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(route));

        // The LiveData from ApiClient is returned as is, so the caller observes it for the
        // response, and nothing here inspects the result.
        return apiClient.queryRoute(requestBody);

    }

}
