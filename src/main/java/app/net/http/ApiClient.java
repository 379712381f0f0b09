package app.net.http;

import app.common.CollectionUtils;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.p;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 通过retrofit初始化Java Service层接口实现|
 */
public final class ApiClient {

  /**
   * Null until Companion.getInstance is first called.
   */
  public static ApiClient instance;
  public final long connectTimeout;
  public final long readTimeout;
  public final long writeTimeout;
  public final OkHttpClient.Builder httpClientBuilder;
  public final Lazy retrofitListen2bus;
  public final Lazy retrofitDownload;

  public static final Companion companion = new Companion(null);
  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Returns the one shared client, creating it on the first call.
     */
    public final ApiClient getInstance() {
      if (ApiClient.instance == null) {
        ApiClient.instance = new ApiClient();
      }
      ApiClient instance = ApiClient.instance;
      if (instance == null) {
        Intrinsics.g();
        throw null;
      }
      return instance;
    }
  }

  public ApiClient() {
    // All three timeouts are in seconds, as the TimeUnit.SECONDS calls below show, so 60 s is
    // 60,000 ms.
    connectTimeout = 60;
    readTimeout = 60;
    writeTimeout = 60;
    httpClientBuilder = new OkHttpClient.Builder();
    // This is lazy so the client is built on first use, after the constructor has finished
    // applying the timeouts and the listener to httpClientBuilder. Building it here would read the
    // builder before those lines run.
    retrofitListen2bus = CollectionUtils.lazy(new Function0<Retrofit>() {
      @Override
      public Retrofit invoke() {
          Retrofit.Builder builder = new Retrofit.Builder();
          // baseUrl throws unless the URL ends with '/'.
          builder.baseUrl("https://api.service.example/");
          OkHttpClient.Builder clientBuilder = httpClientBuilder;
          if (clientBuilder == null) {
              throw null;
          }
          builder.b = Objects.requireNonNull(
                  Objects.requireNonNull(new OkHttpClient(clientBuilder), "client == null"), "factory == null");
          // With the LiveData adapter, service methods return UnPeekLiveData<ApiResponse<T>>, and
          // Gson converts the bodies.
          LiveDataCallAdapterFactory liveDataCallAdapterFactory = new LiveDataCallAdapterFactory();
          builder.e.add(Objects.requireNonNull(liveDataCallAdapterFactory, "factory == null"));
          Gson gson = new Gson();
          GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
          builder.d.add(Objects.requireNonNull(gsonConverterFactory, "factory == null"));
          return builder.build();
      }
    });
    // This reads the same shared builder, so it gets the same settings with a different base URL.
    // It is also built lazily.
    retrofitDownload = CollectionUtils.lazy(new Function0<Retrofit>() {
      @Override
      public Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://www.baidu.com/");
        OkHttpClient.Builder clientBuilder = httpClientBuilder;
        if (clientBuilder == null) {
            throw null;
        }
        builder.b = Objects.requireNonNull(
                Objects.requireNonNull(new OkHttpClient(clientBuilder), "client == null"), "factory == null");
        LiveDataCallAdapterFactory liveDataCallAdapterFactory = new LiveDataCallAdapterFactory();
        builder.e.add(Objects.requireNonNull(liveDataCallAdapterFactory, "factory == null"));
        Gson gson = new Gson();
        GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
        builder.d.add(Objects.requireNonNull(gsonConverterFactory, "factory == null"));
        return builder.build();
      }
    });

    // checkDuration throws IllegalArgumentException for a negative or out-of-range value, so a bad
    // timeout fails here in the constructor.
    httpClientBuilder.t = Util.checkDuration("timeout", connectTimeout, TimeUnit.SECONDS);
    httpClientBuilder.u = Util.checkDuration("timeout", readTimeout, TimeUnit.SECONDS);
    httpClientBuilder.v = Util.checkDuration("timeout", writeTimeout, TimeUnit.SECONDS);

    OkHttpClient.Builder httpClientBuilder = this.httpClientBuilder;
    // Set before either lazy Retrofit exists, so every client built from this builder gets it.
    NetworkEventListener networkEventListener = new NetworkEventListener();
    httpClientBuilder.f = new p(networkEventListener);
  }
}
