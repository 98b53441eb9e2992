/*
 * Holds one shared OkHttp builder plus the RxJava2 and scalars factories, and builds a Retrofit
 * instance from them for any base URL. The scalars converter is what lets ApiService return
 * response bodies as Strings.
 */
package com.gu8.hjttk.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitProvider {

    /**
     * Seconds used for the write, read and connect timeouts alike.
     */
    private static final int TIME = 10;

    private static RetrofitProvider instance;
    /**
     * Static but assigned in the private constructor, so it is only set once getInstance has run.
     */
    private static OkHttpClient.Builder builder;
    private static RxJava2CallAdapterFactory rxjavaAdapter;
    private static ScalarsConverterFactory stringConverter;

    private RetrofitProvider() {
        builder = new OkHttpClient.Builder();
        builder.writeTimeout(TIME, TimeUnit.SECONDS);
        builder.readTimeout(TIME, TimeUnit.SECONDS);
        builder.connectTimeout(TIME, TimeUnit.SECONDS);
        stringConverter = ScalarsConverterFactory.create();
        rxjavaAdapter = RxJava2CallAdapterFactory.create();

    }

    /**
     * Double-checked lock: the second null check stops two threads that both saw null from each
     * creating an instance.
     */
    public static RetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new Retrofit and a new OkHttpClient from the shared builder; nothing is
     * cached per base URL.
     */
    public Retrofit provide(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(stringConverter)
                .addCallAdapterFactory(rxjavaAdapter)
                .build();
    }
}
