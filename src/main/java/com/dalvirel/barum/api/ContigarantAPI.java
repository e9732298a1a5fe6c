/*
 * Declares the Retrofit endpoints of the tyre warranty registration service, all relative to one
 * base URL: a multipart POST sends a registration, and four GETs load tyre types, tyre sizes,
 * services and sellers as JSON. The first three return plain Calls, while the service and seller
 * lookups return RxJava Observables, so any Retrofit that creates this interface needs both a Gson
 * converter and the RxJava call adapter.
 */
package com.dalvirel.barum.api;

import com.dalvirel.barum.models.contigarant.ContiService;
import com.dalvirel.barum.models.contigarant.Status;
import com.dalvirel.barum.models.contigarant.TireSize;
import com.dalvirel.barum.models.contigarant.TireType;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ContigarantAPI {

    /**
     * The trailing slash is required for Retrofit to resolve the relative paths below under
     * /registration/.
     */
    String SERVICE_ENDPOINT = "https://www.tyre-warranty.example/registration/";

    /**
     * Text fields are RequestBody parts named by their annotations; file and attachment are
     * MultipartBody.Part values with no name in the annotation, so each part carries its own name
     * and file name.
     */
    @Multipart
    @POST("remote-reg")
    Call<Status> sendRegistration(
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("street") RequestBody street,
            @Part("phone") RequestBody phone,
            @Part("city") RequestBody city,
            @Part("zip") RequestBody zip,
            @Part("country") RequestBody country,
            @Part("pneu_type") RequestBody pneu_type,
            @Part("pneu_size") RequestBody pneu_size,
            @Part("pneu_dot_1") RequestBody pneu_dot_1,
            @Part("pneu_dot_2") RequestBody pneu_dot_2,
            @Part("pneu_dot_3") RequestBody pneu_dot_3,
            @Part("pneu_dot_4") RequestBody pneu_dot_4,
            @Part("service_id") RequestBody serviceId,
            @Part MultipartBody.Part file,
            @Part("seller_id") RequestBody sellerId,
            @Part MultipartBody.Part attachment
    );

    @GET("get-tires.json")
    Call<ArrayList<TireType>> getTires(@Query("type") String category);

    @GET("get-tire-sizes.json")
    Call<ArrayList<TireSize>> getTireSize(@Query("id") int id);

    /**
     * Wrapping the list in Response lets subscribers read the HTTP status and error body, because
     * a non-2xx reply then arrives as an item rather than as an error.
     */
    @GET("get-services.json")
    Observable<Response<ArrayList<ContiService>>> getServices(@Query("country") String country);

    /**
     * Same element type as getServices; only the path differs.
     */
    @GET("get-sellers.json")
    Observable<Response<ArrayList<ContiService>>> getSellers(@Query("country") String country);

}
