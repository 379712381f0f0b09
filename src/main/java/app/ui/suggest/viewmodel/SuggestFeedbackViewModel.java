/*
 * Sends two kinds of feedback. Each serializes a request bean to JSON with Gson and posts it as an
 * application/json body through the shared ApiClient instance. Each method returns the client's
 * UnPeekLiveData, which the caller observes for the ApiResponse. Line feedback first builds one
 * content entry per selected item, pairing the route's code with the item's name.
 */
package app.ui.suggest.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestSuggestAppBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestSuggestLine;
import com.ralretor.gz.framework.data.http.request.bean.RequestSuggestLineContent;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.ui.models.UiSuggestItem;

import app.data.repository.SuggestRepository;
import app.net.api.ApiClient;

import app.common.CollectionUtils;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class SuggestFeedbackViewModel extends ViewModel {

  public final SuggestRepository repository = new SuggestRepository();

  public final UnPeekLiveData<ApiResponse<Object>> appSuggestedFeedback(RequestSuggestAppBean suggest) {
    ApiClient client = ApiClient.Companion.getInstance();
    // A fresh Gson serializes the bean with default rules; the body is sent with the parsed JSON
    // media type.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(suggest));
    return client.postAppSuggestion(body);
  }

  public final UnPeekLiveData<ApiResponse<Object>> lineSuggestedFeedback(List<UiSuggestItem> selectData, BusRoute route) {
    // sizeOrDefault is given 10 as its fallback; the value only presizes the buffer, and the loop
    // still adds exactly one entry per item.
    Collection contents = new ArrayList(CollectionUtils.sizeOrDefault(selectData, 10));
    // selectData must be non-null; route is dereferenced once per item, so an empty selection
    // never reads it and sends an empty content list.
    for (UiSuggestItem item : selectData) {
      contents.add(new RequestSuggestLineContent(route.getRouteCode(), item.getName()));
    }
    // The list passed to RequestSuggestLine is the one returned by toMutableList, not the buffer built
    // above.
    List contentList = CollectionsKt.toMutableList(contents);
    final RequestSuggestLine line = new RequestSuggestLine(contentList);
    // The client is fetched through its Companion instance, so both methods post through the same
    // client.
    ApiClient client = ApiClient.Companion.getInstance();
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(line));
    return client.postLineSuggestion(body);
  }
}
