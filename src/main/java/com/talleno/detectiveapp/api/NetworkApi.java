package com.talleno.detectiveapp.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.talleno.detectiveapp.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit services of the backend at BuildConfig.URL. All of them share one OkHttpClient,
 * and answers are read with fastjson so that @JSONField renames apply.
 */
public class NetworkApi {

    /**
     * One client for every service built here: connect 15 s, read 30 s and write 60 s apply to all
     * of them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private NetworkApi() {
    }

    /**
     * Each call builds a new Retrofit instance; only CLIENT is shared between the services.
     */
    public static <T> T from(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(host(BuildConfig.URL))
                .client(CLIENT)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The server setting: with the system property "detectiveapp.server" set (e.g.
     * "http://127.0.0.1:8089/"), the scheme://host[:port]/ of url is replaced by it, so
     * "https://api.example/detective-server/" becomes "http://127.0.0.1:8089/detective-server/".
     * Unset, url comes back unchanged.
     */
    public static String host(String url) {
        String server = System.getProperty("detectiveapp.server");
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+/", server);
    }
}
