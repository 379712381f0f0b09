/*
 * Runs the app's network calls end to end against the BusInfoServer that StubServer starts before
 * each test. View models, repositories and ApiClient build the requests, Retrofit sends them, and
 * StubServer.first waits for the first ApiResponse each LiveData emits. Assertions check the
 * parsed replies and the last entry the server recorded in its submits, appFeedback, lineFeedback
 * and iotSignals lists. The Outcome observer routes answers through ApiResponseObserver, so the
 * error test can see which callback fired and how the shared DebugGlobal counters moved.
 */
package app.net;

import static app.net.StubServer.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.ralretor.gz.framework.data.http.request.bean.RequestBusLineBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestIot;
import com.ralretor.gz.framework.data.http.request.bean.RequestLabelBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestLineBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestRegionBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.request.bean.RequestStationBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestSuggestAppBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingItem;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingRoute;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.Advertisement;
import com.ralretor.gz.framework.data.http.result.beans.Bus;
import com.ralretor.gz.framework.data.http.result.beans.BusDynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.BusLine;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.BusStations;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.DynamicRoute;
import com.ralretor.gz.framework.data.http.result.beans.Line;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.ralretor.gz.framework.data.other.bean.Latlng;
import com.ralretor.gz.framework.ui.models.UiSuggestItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.data.repository.BusLineApi;
import app.data.repository.RouteRepositoryImpl;
import app.nav.query.QueryViewModel;
import app.net.api.ApiClient;
import app.net.api.BusApi;
import app.net.http.ApiResponseObserver;
import app.ui.suggest.viewmodel.SuggestFeedbackViewModel;
import app.util.Utils;
import busserver.BusInfoServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import settings.DebugGlobal;
import settings.DebugGlobalHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each call of the app against the stand-in server, at 08:00 by the server's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkCallsTest {

    private BusInfoServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
    }

    private static RequestBody json(Object bean) {
        // Serializes a request bean with Gson into an application/json body, for the ApiClient
        // methods that take a RequestBody; view-model and repository calls build their own bodies.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
    }

    private static List<String> codes(List<BusRoute> routes) {
        // Formats each route as code/direction, for example "GZ012/0", so a single list comparison
        // checks order and direction together.
        return routes.stream().map(r -> r.getRouteCode() + "/" + r.getDirection()).collect(Collectors.toList());
    }

    @Test
    public void queryRouteFindsLinesByName() throws Exception {
        ApiResponse<List<BusRoute>> r = first(new QueryViewModel().queryRoute(new RequestRoute("12", "440100")));
        assertEquals("0", r.getCode());
        // Query "12" in region 440100 returns both directions of GZ012, direction 0 first.
        assertEquals(Arrays.asList("GZ012/0", "GZ012/1"), codes(r.getData()));
        assertEquals("公园前", r.getData().get(0).getStartStationName());
        assertEquals(Integer.valueOf(7), r.getData().get(0).getStationNumber());
    }

    @Test
    public void busLineApiGivesTheLinesAtAStation() throws Exception {
        BusLine line = first(new BusLineApi().fetchBusLine(new RequestBusLineBean("440100", "GZ05A"))).getData();
        assertEquals("北京路", line.getStationName());
        assertEquals("1009", line.getLabelMajor());
        // Station GZ05A resolves to one stop with label 1009, served by three routes in this
        // order.
        assertEquals(Arrays.asList("GZ001/0", "GZ012/0", "GZ010/0"), codes(line.getRoutes()));
    }

    @Test
    public void routeRepositoryLinesBusesAndSubmit() throws Exception {
        RouteRepositoryImpl repository = new RouteRepositoryImpl();
        RequestWaitingRoute route = new RequestWaitingRoute("440100",
                Collections.singletonList(new RequestWaitingItem("GZ001", 0, "GZ05A", "北京路")));
        // The one waiting item asks for GZ001, direction 0, at station GZ05A; the first Line
        // returned carries all seven stations.
        Line line = first(repository.requestLines(route)).getData().get(0);
        assertEquals(7, line.getRouteStations().size());
        assertEquals("广州火车站", line.getRouteStations().get(0).getRouteStationName());
        // Index 4 has code suffix 05, so station codes count from 01 while the list index counts
        // from 0.
        assertEquals("GZ001-0-05", line.getRouteStations().get(4).getRouteStationCode());
        // 08:00: bus 1 is two thirds of the way from stop 3 to 4, bus 2 waits at the first stop
        DynamicLine dynamic = first(repository.requestDynamicLines(route)).getData().get(0);
        assertEquals(2, dynamic.getDynamicStations().size());
        assertEquals("GZ001-0-01", dynamic.getDynamicStations().get(0).getRouteStationCode());
        // The second dynamic entry has number 3, the stop that bus 1 has left, and carries label
        // 2001.
        assertEquals(3, dynamic.getDynamicStations().get(1).getNumber());
        assertEquals("2001", dynamic.getDynamicStations().get(1).getBuses().get(0).getLabelMajor());
        assertEquals("0", first(repository.submitRoute(route)).getCode());
        // The last recorded submit must carry the waiting item's station under list[0].stationID.
        assertEquals("GZ05A", server.submits.get(server.submits.size() - 1)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("stationID").getAsString());
    }

    @Test
    public void feedbackIsKept() throws Exception {
        SuggestFeedbackViewModel vm = new SuggestFeedbackViewModel();
        assertEquals("0", first(vm.appSuggestedFeedback(new RequestSuggestAppBean("播报太快", "13800000000"))).getCode());
        // The feedback content is what the server stored last, read back from its "content" field.
        assertEquals("播报太快", server.appFeedback.get(server.appFeedback.size() - 1).get("content").getAsString());
        BusRoute route = new BusRoute(0, "东山口", "GZ001", "1路", "广州火车站", null, null, null);
        assertEquals("0", first(vm.lineSuggestedFeedback(
                Arrays.asList(new UiSuggestItem("车辆拥挤"), new UiSuggestItem("站点错误")), route)).getCode());
        // Each UiSuggestItem becomes one entry pairing the route's code GZ001 with the item's
        // text, in list order; the comparison is an exact JSON string, so key order matters as
        // well.
        assertEquals("{\"contents\":[{\"code\":\"GZ001\",\"name\":\"车辆拥挤\"},{\"code\":\"GZ001\",\"name\":\"站点错误\"}]}",
                server.lineFeedback.get(server.lineFeedback.size() - 1).toString());
    }

    @Test
    public void citiesAndStationsNearAPosition() throws Exception {
        ApiClient api = ApiClient.instance;
        SupportCity cities = first(api.requestSupportCitys(json(new Latlng(113.27, 23.14, 0L, 5f)))).getData();
        assertEquals("440100", cities.getCurrentCity().getRegion());
        // The position resolves to region 440100 as the current city, with two open cities in all.
        assertEquals(2, cities.getOpenCitys().size());
        BusStations near = first(api.requestStationList(json(new RequestStationBean(23.1454, 113.2719, "440100", 1000)))).getData();
        assertEquals("广州", near.getShortName());
        assertEquals(Arrays.asList("中山纪念堂", "公园前", "越秀公园"),
                near.getStations().stream().map(s -> s.getStationName()).collect(Collectors.toList()));
        // The nearest station within 1000 of the point groups two stations, at a distance of about
        // 4.6 (within 0.5).
        assertEquals(2, near.getStations().get(0).getStations().size());
        assertEquals(4.6, near.getStations().get(0).getDistance(), 0.5);
        Latlng label = first(api.requestGps4Label(json(new RequestLabelBean("1005", "440100")))).getData();
        // Label 1005 resolves to coordinates that must match to within 1e-6.
        assertEquals(23.14544, label.getLatitude(), 1e-6);
        assertEquals(113.27189, label.getLongitude(), 1e-6);
    }

    @Test
    public void nextBusesAtAStationAndOnALine() throws Exception {
        BusDynamicLine atStation = first(ApiClient.create().getDynamicBusLine(json(new RequestBusLineBean("440100", "GZ05A")))).getData();
        DynamicRoute line1 = atStation.getDynamicRoutes().get(0);
        assertEquals("GZ001", line1.getRouteCode());
        List<Integer> stops = new ArrayList<>();
        for (Bus bus : line1.getBuses()) {
            stops.add(bus.getBusStop());
        }
        // The first route at GZ05A is GZ001; its two buses report busStop 1 and -1, in that order.
        assertEquals(Arrays.asList(1, -1), stops);
        Line line = first(ApiClient.Companion.getApi().requestLine(json(new RequestLineBean("440100", "GZ010", 1)))).getData();
        // Direction 1 of GZ010 lists these four stations in exactly this order.
        assertEquals(Arrays.asList("GZ09B", "GZ07B", "GZ05B", "GZ03B"),
                line.getRouteStations().stream().map(s -> s.getStationID()).collect(Collectors.toList()));
        DynamicLine buses = first(ApiClient.instance.requestLineDynamic(json(new RequestLineBean("440100", "GZ010", 1)))).getData();
        assertEquals("GZ010", buses.getRouteCode());
        // The bus count is summed over all dynamic stations of GZ010, direction 1, and totals two.
        assertEquals(2, buses.getDynamicStations().stream().mapToInt(s -> s.getBuses().size()).sum());
    }

    @Test
    public void iotSignalIsRecorded() throws Exception {
        assertEquals("0", first(ApiClient.instance.sendIot(json(new RequestIot("440100", "GZ001", 0, "2001")))).getCode());
        assertEquals("2001", server.iotSignals.get(server.iotSignals.size() - 1).get("labelMinor").getAsString());
    }

    @Test
    public void splashAdImageDownloads() throws Exception {
        Advertisement ad = first(ApiClient.instance.requestSplashAd(json(new RequestRegionBean("440100")))).getData();
        assertEquals("2", ad.getVersion());
        // The value of retrofitDownload is cast to Retrofit to build a BusApi for the download
        // below.
        BusApi download = ((Retrofit) app.net.http.RetrofitClient.Companion.getInstance().retrofitDownload.getValue())
                .create(BusApi.class);
        // The downloaded body must match the bytes of stubs/server/splash.png, read relative to
        // the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/splash.png")),
                download.fetchUrl(ad.getUrl()).execute().body().bytes());
    }

    /** Records which callback of ApiResponseObserver an answer reached. */
    static final class Outcome<T> extends ApiResponseObserver<T> {
        /**
         * Name of the callback that fired; it stays null until the first answer, which is what
         * outcome() waits on.
         */
        String callback;
        Object value;

        @Override public void onSuccess(T result) { callback = "success"; value = result; }
        @Override public void onServerError(String message) { callback = "server"; value = message; }
        @Override public void onNetworkError() { callback = "network"; }
        @Override public void onClientError(String message) { callback = "client"; value = message; }
        /**
         * onNoData is recorded as "three", matching the code "3" fed to it in the error test.
         */
        @Override public void onNoData() { callback = "three"; }
    }

    private static <T> Outcome<T> outcome(androidx.lifecycle.LiveData<ApiResponse<T>> data) throws InterruptedException {
        Outcome<T> o = new Outcome<>();
        // observeForever lets the callback fire without a lifecycle owner; StubServer.await then
        // polls until a callback has been recorded.
        data.observeForever(o);
        StubServer.await(() -> o.callback != null);
        return o;
    }

    @Test
    public void errorCodesNullDataAndNoNetworkReachTheirCallbacks() throws Exception {
        DebugGlobal stats = DebugGlobalHolder.defaultGlobal;
        // The counters in DebugGlobalHolder.defaultGlobal are shared, so they are read before the
        // calls and the checks below compare deltas.
        int posts = stats.httpPostTime, fails = stats.httpFailTime, successes = stats.httpSuccessTime;
        // An empty feedback text is answered through onServerError with the server's message.
        Outcome<Object> error = outcome(new SuggestFeedbackViewModel().appSuggestedFeedback(new RequestSuggestAppBean("", "x")));
        assertEquals("server", error.callback);
        assertEquals("反馈内容不能为空", error.value);
        // no ad in this city: success with null data
        Outcome<Advertisement> noAd = outcome(ApiClient.instance.requestSplashAd(json(new RequestRegionBean("440300"))));
        assertEquals("success", noAd.callback);
        assertNull(noAd.value);
        // The refused feedback counts as one failure and the ad call with null data counts as one
        // success.
        assertEquals(fails + 1, stats.httpFailTime);
        assertEquals(successes + 1, stats.httpSuccessTime);
        // Posts and responses are checked as lower bounds only.
        assertTrue(stats.httpPostTime >= posts + 2 && stats.httpResponseTime >= 2);
        // codes the stand-in never sends, and no reply at all
        Outcome<Object> direct = new Outcome<>();
        // onChanged is called directly with no network involved: code "3" goes to onNoData.
        direct.onChanged(new ApiResponse<>("3", null, "m"));
        assertEquals("three", direct.callback);
        int timeouts = stats.httpTimeoutTime;
        // Code "4" goes to onServerError and also raises the timeout counter by one.
        direct.onChanged(new ApiResponse<>("4", null, "超时"));
        assertEquals("server", direct.callback);
        assertEquals(timeouts + 1, stats.httpTimeoutTime);
        // A null answer leaves "service:x0000" as the recorded value.
        direct.onChanged(null);
        assertEquals("service:x0000", direct.value);

        // The port is kept so the finally block can restart the server on the same port, even if
        // an assertion fails.
        int port = server.port();
        server.stop();
        try {
            // With the server down but a network active, the failed call reaches onClientError.
            assertEquals("client", outcome(new QueryViewModel().queryRoute(new RequestRoute("1", "440100"))).callback);
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Removing the active network makes the same call reach onNetworkError instead.
            shadowOf(cm).setActiveNetworkInfo(null);
            assertEquals("network", outcome(new QueryViewModel().queryRoute(new RequestRoute("1", "440100"))).callback);
        } finally {
            server.start(port);
        }
    }
}
