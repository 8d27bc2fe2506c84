package com.melvatec.app.activity.pojo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one return option of a round-trip search; stops is empty for a non-stop flight.
 */
public class Returnfl {
    /**
     * Has no fare, operatingcarrier or returnfl. Gson ignores those keys in a return option.
     */
    @SerializedName("airline")
    @Expose
    private String airline;
    @SerializedName("carrierid")
    @Expose
    private String carrierid;
    @SerializedName("deptime")
    @Expose
    private String deptime;
    @SerializedName("arrtime")
    @Expose
    private String arrtime;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("stops")
    @Expose
    private String stops;
    /**
     * Date and time joined by a lower-case t, e.g. "2027-01-15t0800".
     */
    @SerializedName("depdate")
    @Expose
    private String depdate;
    @SerializedName("arrdate")
    @Expose
    private String arrdate;
    /**
     * Legs use Onwardflight_, which has the fields of Onwardflight__.
     */
    @SerializedName("onwardflights")
    @Expose
    private List<Onwardflight_> onwardflights;

    /**
     * 
     * @return
     *     The airline
     */
    public String getAirline() {
        return airline;
    }

    /**
     * 
     * @return
     *     The carrierid
     */
    public String getCarrierid() {
        return carrierid;
    }

    /**
     * 
     * @return
     *     The deptime
     */
    public String getDeptime() {
        return deptime;
    }

    /**
     * 
     * @return
     *     The arrtime
     */
    public String getArrtime() {
        return arrtime;
    }

    /**
     * 
     * @return
     *     The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 
     * @return
     *     The stops
     */
    public String getStops() {
        return stops;
    }

    /**
     * 
     * @return
     *     The depdate
     */
    public String getDepdate() {
        return depdate;
    }

    /**
     * 
     * @return
     *     The arrdate
     */
    public String getArrdate() {
        return arrdate;
    }

    /**
     * 
     * @return
     *     The onwardflights
     */
    public List<Onwardflight_> getOnwardflights() {
        return onwardflights;
    }
}
