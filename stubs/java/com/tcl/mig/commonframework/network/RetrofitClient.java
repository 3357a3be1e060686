/*
 * Stand-in for the maker's framework Retrofit factory: a Retrofit with Gson over OkHttp for a
 * base URL, with optional HTTP logging.
 */
package com.tcl.mig.commonframework.network;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private final String baseUrl;
    private boolean logging;
    private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;

    public RetrofitClient(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Logs each exchange at the level when enabled. */
    public void setLogging(boolean enabled, HttpLoggingInterceptor.Level level) {
        this.logging = enabled;
        this.level = level;
    }

    public Retrofit getRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (logging) {
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(level));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
