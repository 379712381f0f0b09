package app.nav.query;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;

import app.data.repository.QueryRepository;
import app.net.api.ApiClient;

import d.e.a.j_2;

import java.util.List;

import k.d0;
import k.v;

public final class QueryViewModel extends ViewModel {

    public final QueryRepository repository = new QueryRepository();

    /**
     * 对外提供查询对应线路的网络请求接口
     */
    @NonNull
    public final UnPeekLiveData<ApiResponse<List<BusRoute>>> queryRoute(@NonNull RequestRoute route) {

        ApiClient apiClient = ApiClient.Companion.getInstance();
        // The route goes through j_2.e and is tagged with the "application/json" media type. A
        // fresh body is built on every call.
        d0 requestBody = d0.c(v.b("application/json"), new j_2().e(route));

        // The LiveData comes straight from the shared ApiClient instance, and this method keeps no
        // reference to it.
        return apiClient.queryRoute(requestBody);

    }

}
