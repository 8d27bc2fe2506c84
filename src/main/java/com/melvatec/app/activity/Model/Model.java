/*
 * Holds the display data for one flight option in plain mutable fields. The list fields hold
 * several strings per flight, the scalar fields one value each, and the price is a whole number.
 * The ten-argument constructor fills every field at once. The no-argument constructor leaves
 * objects and lists null and price at 0, to be filled through setters. Only the date accessors
 * write to the Android debug log; the others just read or assign.
 */
package com.melvatec.app.activity.Model;

import android.util.Log;

import java.util.ArrayList;

public class Model {
    private ArrayList<String> airline;
    private String airline_name;
    private String departure_time;
    private String arrival_time;
    private String total_hours;
    private ArrayList<String> stop;
    private int price;
    private ArrayList<String> airline_names;
    private String departure_date;
    private String arrival_date;

    public Model(){

    }

    /**
     * Callers must pass arguments in the order declared here, which differs from the order of the
     * assignments below; swapping two String arguments still compiles but puts times and dates in
     * the wrong fields.
     */
    public Model(ArrayList<String> airline, String airline_name, String departure_time, String arrival_time, String total_hours, ArrayList<String> stop, int price, ArrayList<String> airline_names, String departure_date, String arrival_date) {
        this.airline = airline;
        this.airline_name = airline_name;
        this.airline_names = airline_names;
        this.departure_time = departure_time;
        this.arrival_time = arrival_time;
        this.total_hours = total_hours;
        this.stop = stop;
        this.price = price;
        this.arrival_date = arrival_date;
        this.departure_date = departure_date;
    }

    public String getDeparture_date() {
        // The empty-string concatenation turns a null date into the text "null", so the log call
        // never gets a null message; this runs on every read.
        Log.d("getdeparture_date",""+departure_date);
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        // Logs the incoming value and then the stored one, so the two lines show the same text
        // once the assignment has run.
        Log.d("setdeparture_date",""+departure_date);
        this.departure_date = departure_date;
        Log.d("thissetdeparture_date",""+this.departure_date);
    }

    public String getArrival_date() {
        Log.d("getarrival_date",""+arrival_date);
        return arrival_date;
    }

    public void setArrival_date(String arrival_date) {
        Log.d("setarrivldate",""+arrival_date);
        this.arrival_date = arrival_date;
        Log.d("thissetarrival_date",""+this.arrival_date);
    }

    public ArrayList<String> getAirline() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object.
        return airline;
    }

    public void setAirline(ArrayList<String> airline) {
        this.airline = airline;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getTotal_hours() {
        return total_hours;
    }

    public void setTotal_hours(String total_hours) {
        this.total_hours = total_hours;
    }

    public ArrayList<String> getStop() {
        return stop;
    }

    public void setStop(ArrayList<String> stop) {
        this.stop = stop;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ArrayList<String> getAirline_names() {
        return airline_names;
    }

    public void setAirline_names(ArrayList<String> airline_names) {
        this.airline_names = airline_names;
    }
}
