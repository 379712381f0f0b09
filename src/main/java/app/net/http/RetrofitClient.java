/*
 * Builds the app's Retrofit instances from one shared OkHttp builder. Companion.getInstance
 * creates the single client on the first call. The constructor sets the timeouts and the event
 * listener on httpClientBuilder, and the two Retrofit instances are built from it only when first
 * read. Both use the LiveData call adapter and Gson and differ only in base URL:
 * retrofitListen2bus serves the app's API, and retrofitDownload serves the splash-ad file
 * download.
 */
package app.net.http;

import app.common.CollectionUtils;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 通过retrofit初始化Java Service层接口实现|
 */
public final class RetrofitClient {

  /**
   * Null until Companion.getInstance is first called.
   */
  public static RetrofitClient instance;
  /**
   * The app's server; the system property listen2bus.baseUrl (e.g. http://127.0.0.1:8080/) points
   * the app at another one. Read when the Retrofit is first built.
   */
  public static String baseUrl = System.getProperty("listen2bus.baseUrl", "https://api.service.example/");
  /**
   * These fields are final and read only in the constructor, so the values set there are what
   * every client gets.
   */
  public final long connectTimeout;
  public final long readTimeout;
  public final long writeTimeout;
  /**
   * Each lazy calls build() on this builder, giving two OkHttpClient objects configured alike.
   */
  public final OkHttpClient.Builder httpClientBuilder;
  /**
   * The Lazy is untyped, so readers cast its value to Retrofit, as StationMainViewModel does for
   * retrofitDownload.
   */
  public final Lazy retrofitListen2bus;
  public final Lazy retrofitDownload;

  /**
   * The single Companion is created when the class loads, and its constructor argument is ignored.
   */
  public static final Companion Companion = new Companion(null);
  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Returns the one shared client, creating it on the first call.
     */
    public final RetrofitClient getInstance() {
      // The static field serves as the cache, so later calls return the same client.
      if (RetrofitClient.instance == null) {
        RetrofitClient.instance = new RetrofitClient();
      }
      RetrofitClient instance = RetrofitClient.instance;
      if (instance == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      return instance;
    }
  }

  public RetrofitClient() {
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
          // CollectionUtils.lazy uses Kotlin's default synchronized lazy, so this body runs at
          // most once even if two threads read the value together.
          Retrofit.Builder builder = new Retrofit.Builder();
          // baseUrl throws unless the URL ends with '/'.
          builder.baseUrl(baseUrl);
          OkHttpClient.Builder clientBuilder = httpClientBuilder;
          if (clientBuilder == null) {
              throw null;
          }
          builder.callFactory(Objects.requireNonNull(
                  Objects.requireNonNull(clientBuilder.build(), "client == null"), "factory == null"));
          // With the LiveData adapter, service methods return UnPeekLiveData<ApiResponse<T>>, and
          // Gson converts the bodies.
          builder.addCallAdapterFactory(Objects.requireNonNull(new LiveDataCallAdapterFactory(), "factory == null"));
          // This Gson uses default settings, so JSON keys match the bean field names unchanged.
          builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(new Gson()), "factory == null"));
          return builder.build();
      }
    });
    // This reads the same shared builder, so it gets the same settings with a different base URL.
    // It is also built lazily.
    retrofitDownload = CollectionUtils.lazy(new Function0<Retrofit>() {
      @Override
      public Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL even when calls are given full URLs, as the ad download is.
        builder.baseUrl("http://www.baidu.com/");
        OkHttpClient.Builder clientBuilder = httpClientBuilder;
        if (clientBuilder == null) {
            throw null;
        }
        builder.callFactory(Objects.requireNonNull(
                Objects.requireNonNull(clientBuilder.build(), "client == null"), "factory == null"));
        builder.addCallAdapterFactory(Objects.requireNonNull(new LiveDataCallAdapterFactory(), "factory == null"));
        builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(new Gson()), "factory == null"));
        return builder.build();
      }
    });

    // checkDuration throws IllegalArgumentException for a negative or out-of-range value, so a bad
    // timeout fails here in the constructor.
    httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
    httpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
    httpClientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);

    // Set before either lazy Retrofit exists, so every client built from this builder gets it.
    httpClientBuilder.eventListener(new NetworkEventListener());
  }
}
