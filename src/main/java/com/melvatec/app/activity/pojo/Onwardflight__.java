package com.melvatec.app.activity.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one further leg of an onward option, flown from its origin.
 */
public class Onwardflight__ {
    /**
     * A further leg has no departure time, duration or fare, only its arrival time and origin.
     */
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
     * Clock time, e.g. "10:00".
     */
    @SerializedName("arrtime")
    @Expose
    private String arrtime;
    /**
     * Where this leg departs. Read in order, the legs give the route.
     */
    @SerializedName("origin")
    @Expose
    private String origin;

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
     *     The arrtime
     */
    public String getArrtime() {
        return arrtime;
    }

    /**
     * 
     * @return
     *     The origin
     */
    public String getOrigin() {
        return origin;
    }
}
