/*
 * Builds ready-to-use ContigarantAPI proxies: an OkHttp client with 30-second timeouts, Gson for
 * bodies, the RxJava adapter for the Observable endpoints, and callbacks posted to the Android
 * main looper. Each createApiService call builds a new Retrofit and client, so callers that keep
 * one instance avoid repeating that work.
 */
package com.dalvirel.barum.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContigarantService {

    /**
     * Milliseconds, applied alike to connect, read and write, so each phase may take up to 30
     * seconds.
     */
    private static final long TIMEOUT = 30_000L;

    public static ContigarantAPI createApiService(){
        return createRetrofitInstance()
                .create(ContigarantAPI.class);
    }

    /*Create an instance of Retrofit, used for creating Retrofit API services*/
    private static Retrofit createRetrofitInstance(){
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("barum.server") != null ? System.getProperty("barum.server") + "/registration/" : ContigarantAPI.SERVICE_ENDPOINT)
                .client(getDebugClient())
                // Callbacks touch views: run them on the main thread also where Retrofit does not see Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
    }
    private static OkHttpClient getDebugClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Only the three timeouts differ from OkHttp's defaults on the returned client.
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }
}
