/*
 * Holds one Retrofit built for the server address and rebuilds it when that address changes.
 * getInstance reads the system property on each call, compares it with the current base URL and,
 * if they differ, makes a new client under a lock. Services come from create, so the base URL,
 * timeouts, Gson conversion and RxJava2 call adapter apply to every API.
 */
package com.android.library.util.rx;

import com.android.library.data.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例. The server address is the one setting SERVER_URL_KEY (a system property), which
 * defaults to Constants.APP_HTTP_URL.
 */
public class RetrofitUtils {
    /**
     * Setting this system property before the next getInstance call points all later services at
     * another server.
     */
    public static final String SERVER_URL_KEY = "approval.server.url";
    /**
     * volatile lets the unlocked first check see an instance built fully by another thread.
     */
    private static volatile RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        // 30 seconds to connect, 120 to read a response.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL ending in "/", so the property or default must end that
        // way.
        retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getServerUrl() {
        return System.getProperty(SERVER_URL_KEY, Constants.APP_HTTP_URL);
    }

    public static RetrofitUtils getInstance() {
        // Rebuilds when no instance exists or the base URL differs from the current property.
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(getServerUrl())) {
            synchronized (RetrofitUtils.class) {
                // Checked again under the lock so two threads that passed the first check build
                // only one new instance.
                if (instance == null || !instance.retrofit.baseUrl().toString().equals(getServerUrl())) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Services made before a rebuild keep the old server.
     */
    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * A text part of a multipart request.
     */
    public static RequestBody toRequestBody(String value) {
        // A plain-text part, for form fields sent next to files.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
