package com.melvatec.app.activity;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the flight search and the currency service; replies reach the callbacks on
 * the main thread.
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
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
