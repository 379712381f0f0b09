/*
 * Posts a bus-line request bean as JSON through the shared ApiClient and returns the live data
 * that postBusLine gives back.
 */
package app.data.repository;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestBusLineBean;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.BusLine;

import app.net.api.ApiClient;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class BusLineApi {

    public UnPeekLiveData<ApiResponse<BusLine>> fetchBusLine(RequestBusLineBean bean) {

        ApiClient api = ApiClient.Companion.getApi();
        // Gson turns the bean into JSON, leaving out null fields by default, and the body is sent
        // with the application/json content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        return api.postBusLine(body);
    }
}
