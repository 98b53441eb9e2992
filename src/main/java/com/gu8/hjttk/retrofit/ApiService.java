/*
 * Declares the two Retrofit calls: each sends tp, the shared parameter map and sign as query
 * parameters, and returns the response body as a String.
 */
package com.gu8.hjttk.retrofit;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    @POST("upload.php")
    Observable<String> post(@Query("tp") String tp, @QueryMap() HashMap<String, String> map, @Query("sign") String sign, @Body MultipartBody body);

    /**
     * All reads go to index.php and tp picks the endpoint, e.g.
     * index.php?tp=api/zy_list&...&sign=...
     */
    @GET("index.php")
    Observable<String> get(@Query("tp") String tp, @QueryMap HashMap<String, String> map, @Query("sign") String sign);
}
