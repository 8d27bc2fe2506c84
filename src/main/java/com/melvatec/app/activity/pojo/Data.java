package com.melvatec.app.activity.pojo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for the "data" object: the onward options of a search.
 */
public class Data {
    @SerializedName("onwardflights")
    @Expose
    private List<Onwardflight> onwardflights;

    /**
     * 
     * @return
     *     The onwardflights
     */
    public List<Onwardflight> getOnwardflights() {
        // Null when the reply has no onwardflights key; an empty list when the key holds none.
        return onwardflights;
    }
}
