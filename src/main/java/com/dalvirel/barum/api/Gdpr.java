/*
 * Sends a consent subscription to the GDPR service: post builds a Retrofit for SubscribeApi, sends
 * the credentials as a Gson-serialised JSON body, and enqueues the call, so the callback later
 * receives the GdprResponse or the failure asynchronously.
 */
package com.dalvirel.barum.api;

import com.dalvirel.barum.models.gdpr.GdprCredentials;
import com.dalvirel.barum.models.gdpr.GdprResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class Gdpr {

    public static final String GDPR_SUBSCRIBE = "https://www.gdpr-consent.example/api/users/";

    public interface SubscribeApi {
        @POST("subscribe")
        Call<GdprResponse> Subscribe(@Body GdprCredentials credentials);
    }

    public static void post(GdprCredentials credentials, Callback<GdprResponse> callback){

        new Retrofit.Builder()
                .baseUrl(System.getProperty("barum.server") != null ? System.getProperty("barum.server") + "/api/users/" : GDPR_SUBSCRIBE)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SubscribeApi.class)
                .Subscribe(credentials)
                .enqueue(callback);
    }

    /**
     * Private, so the class is used only through its static members.
     */
    private Gdpr(){
    }


}
