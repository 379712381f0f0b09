/*
 * Retrofit service that GETs any full URL and returns the raw response body; Holder carries a
 * shared instance slot.
 */
package app.net.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface BusApi {
    final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static BusApi service;
    }
    Holder holder = Holder.INSTANCE;

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
