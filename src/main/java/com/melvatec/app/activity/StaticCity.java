/*
 * Holds the four strings for one airport entry: city, IATA code, country and airport name. The
 * constructor sets all four together, and each can be read or replaced through its own getter and
 * setter. StaticAdapter reads all four getters to fill a row.
 */
package com.melvatec.app.activity;

public class StaticCity {
    private String mCity;
    private String mIata;
    private String mCountry;
    private String mAirportName;

    public StaticCity(String city, String iata, String country, String airport){
        mCity = city;
        mIata = iata;
        mCountry = country;
        mAirportName = airport;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmIata() {
        return mIata;
    }

    public void setmIata(String mIata) {
        this.mIata = mIata;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmAirportName() {
        return mAirportName;
    }

    public void setmAirportName(String mAirportName) {
        this.mAirportName = mAirportName;
    }
}
