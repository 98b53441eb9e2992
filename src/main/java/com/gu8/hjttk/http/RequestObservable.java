/*
 * Builds a Retrofit Api proxy for any base URL, using the shared client builder (15 second connect
 * timeout), Gson conversion and RxJava2 Observable adapting.
 */
package com.gu8.hjttk.http;

import com.gu8.hjttk.iml.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestObservable {

    private static Api api;
    public  static OkHttpClient.Builder clientBuilder= new OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS);

    public static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();

    public static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();

    /**
     * 动态URL地址
     */
    public static Api getApi(String url) {
           // Every call builds a new Retrofit and client, and the static api keeps only the last
           // proxy. Retrofit rejects a base URL whose path lacks a trailing slash.
           Retrofit retrofit = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl(url)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            api = retrofit.create(Api.class);
            return api;
    }
}
