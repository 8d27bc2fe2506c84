package com.melvatec.app.activity.pojo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one onward option; stops is empty for a non-stop flight, and returnfl holds
 * the return options of a round-trip search.
 */
public class Onwardflight {
    @SerializedName("airline")
    @Expose
    private String airline;
    @SerializedName("operatingcarrier")
    @Expose
    private String operatingcarrier;
    @SerializedName("carrierid")
    @Expose
    private String carrierid;
    /**
     * Clock time, e.g. "08:00"; depdate carries the date.
     */
    @SerializedName("deptime")
    @Expose
    private String deptime;
    @SerializedName("arrtime")
    @Expose
    private String arrtime;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Empty for a non-stop flight; any other value is read as a stop.
     */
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
     * Holds totalfare, the amount the price is converted from.
     */
    @SerializedName("fare")
    @Expose
    private Fare fare;
    /**
     * Further legs in order, each with its origin; empty for a non-stop option.
     */
    @SerializedName("onwardflights")
    @Expose
    private List<Onwardflight__> onwardflights;
    /**
     * Null in a reply without a returnfl key; Gson leaves absent fields null.
     */
    @SerializedName("returnfl")
    @Expose
    private List<Returnfl> returnfl;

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
     *     The operatingcarrier
     */
    public String getOperatingcarrier() {
        return operatingcarrier;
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
     *     The fare
     */
    public Fare getFare() {
        return fare;
    }

    /**
     * 
     * @return
     *     The onwardflights
     */
    public List<Onwardflight__> getOnwardflights() {
        return onwardflights;
    }

    /**
     * 
     * @return
     *     The returnfl
     */
    public List<Returnfl> getReturnfl() {
        return returnfl;
    }
}
