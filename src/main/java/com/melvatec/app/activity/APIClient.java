package com.melvatec.app.activity;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the flight search and the currency service; replies reach the callbacks on
 * the main thread. An error status carries no body, so it reaches onFailure, as no reply does.
 */
class APIClient {
    static final String FLIGHT_URL = "http://api.flight-search.example/";
    static final String CURRENCY_URL = "http://api.currency-converter.example/";

    static Retrofit getClient() {
        return build(FLIGHT_URL);
    }

    static Retrofit getClientForCurrency() {
        return build(CURRENCY_URL);
    }

    private static Retrofit build(String baseUrl) {
        // Callbacks are posted through this handler, so onResponse and onFailure always run on the
        // main thread and may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            // An error status closes the body and throws, so Retrofit reports it to onFailure
            // rather than onResponse.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            return response;
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
