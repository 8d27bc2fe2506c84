package com.melvatec.app.activity.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for the flight search reply; the flights sit under "data".
 */
public class Result {
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        // Null when the reply lacks a "data" key; Gson leaves absent fields null.
        return data;
    }
}
