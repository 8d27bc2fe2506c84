/*
 * Holds one round-trip flight option as two parallel sets of fields, one for the onward leg and
 * one for the return leg, plus a single price for the whole trip. Each leg keeps the same kinds of
 * data as Model, but every name carries an onward or return suffix. The class shares no type with
 * Model, so code that takes a Model can't take this object. The nineteen-argument constructor
 * fills both legs; the no-argument one leaves every reference null and the price 0, to be filled
 * through setters. Unlike the date accessors of Model, no accessor here logs.
 */
package com.melvatec.app.activity.Model;

import java.util.ArrayList;

public class ModelRoundTrip {
    private ArrayList<String> airline_round_trip_onward;
    private String airline_name_round_trip_onward;
    private String departure_time_round_trip_onward;
    private String arrival_time_round_trip_onward;
    private String total_hours_round_trip_onward;
    private ArrayList<String> stop_round_trip_onward;
    private ArrayList<String> airline_names_round_trip_onward;
    /**
     * There is one price for both legs and no per-leg price field, so the cost of a single leg
     * can't be recovered from this object.
     */
    private int price_round_trip;
    private String departure_date_round_trip_onward;
    private String arrival_date_round_trip_onward;

    /**
     * The return-leg fields mirror the onward block above one for one; only the price has no
     * return counterpart.
     */
    private ArrayList<String> airline_round_trip_return;
    private String airline_name_round_trip_return;
    private String departure_time_round_trip_return;
    private String arrival_time_round_trip_return;
    private String total_hours_round_trip_return;
    private ArrayList<String> stop_round_trip_return;
    private ArrayList<String> airline_names_round_trip_return;
    private String departure_date_round_trip_return;
    private String arrival_date_round_trip_return;

    public ModelRoundTrip(){

    }

    /**
     * Arguments come in two runs: ten for the onward leg, with the trip price between the onward
     * airline-names list and the onward departure date, then nine for the return leg in the same
     * order without the price. Many neighbouring parameters share a type, so a misplaced String or
     * list compiles and lands in the wrong field.
     */
    public ModelRoundTrip(ArrayList<String> airline_round_trip_onward, String airline_name_round_trip_onward, String departure_time_round_trip_onward, String arrival_time_round_trip_onward, String total_hours_round_trip_onward, ArrayList<String> stop_round_trip_onward, ArrayList<String> airline_names_round_trip_onward, int price_round_trip, String departure_date_round_trip_onward, String arrival_date_round_trip_onward, ArrayList<String> airline_round_trip_return, String airline_name_round_trip_return, String departure_time_round_trip_return, String arrival_time_round_trip_return, String total_hours_round_trip_return, ArrayList<String> stop_round_trip_return, ArrayList<String> airline_names_round_trip_return, String departure_date_round_trip_return, String arrival_date_round_trip_return) {
        this.airline_round_trip_onward = airline_round_trip_onward;
        this.airline_name_round_trip_onward = airline_name_round_trip_onward;
        this.departure_time_round_trip_onward = departure_time_round_trip_onward;
        this.arrival_time_round_trip_onward = arrival_time_round_trip_onward;
        this.total_hours_round_trip_onward = total_hours_round_trip_onward;
        this.stop_round_trip_onward = stop_round_trip_onward;
        this.airline_names_round_trip_onward = airline_names_round_trip_onward;
        this.price_round_trip = price_round_trip;
        this.departure_date_round_trip_onward = departure_date_round_trip_onward;
        this.arrival_date_round_trip_onward = arrival_date_round_trip_onward;

        this.airline_round_trip_return = airline_round_trip_return;
        this.airline_name_round_trip_return = airline_name_round_trip_return;
        this.departure_time_round_trip_return = departure_time_round_trip_return;
        this.arrival_time_round_trip_return = arrival_time_round_trip_return;
        this.total_hours_round_trip_return = total_hours_round_trip_return;
        this.stop_round_trip_return = stop_round_trip_return;
        this.airline_names_round_trip_return = airline_names_round_trip_return;
        this.departure_date_round_trip_return = departure_date_round_trip_return;
        this.arrival_date_round_trip_return = arrival_date_round_trip_return;
    }

    public ArrayList<String> getAirline_round_trip_onward() {
        // Returns the stored list itself, not a copy, so edits by the caller change this object's
        // onward data.
        return airline_round_trip_onward;
    }

    public void setAirline_round_trip_onward(ArrayList<String> airline_round_trip_onward) {
        // Stores the caller's list itself, so later changes to that list are visible here; null is
        // accepted and simply clears the field.
        this.airline_round_trip_onward = airline_round_trip_onward;
    }

    public String getAirline_name_round_trip_onward() {
        return airline_name_round_trip_onward;
    }

    public void setAirline_name_round_trip_onward(String airline_name_round_trip_onward) {
        this.airline_name_round_trip_onward = airline_name_round_trip_onward;
    }

    public String getDeparture_time_round_trip_onward() {
        // Times and dates are separate strings for each leg and are never parsed, so whatever
        // format the caller supplies is kept as is.
        return departure_time_round_trip_onward;
    }

    public void setDeparture_time_round_trip_onward(String departure_time_round_trip_onward) {
        this.departure_time_round_trip_onward = departure_time_round_trip_onward;
    }

    public String getArrival_time_round_trip_onward() {
        return arrival_time_round_trip_onward;
    }

    public void setArrival_time_round_trip_onward(String arrival_time_round_trip_onward) {
        this.arrival_time_round_trip_onward = arrival_time_round_trip_onward;
    }

    public String getTotal_hours_round_trip_onward() {
        return total_hours_round_trip_onward;
    }

    public void setTotal_hours_round_trip_onward(String total_hours_round_trip_onward) {
        this.total_hours_round_trip_onward = total_hours_round_trip_onward;
    }

    public ArrayList<String> getStop_round_trip_onward() {
        return stop_round_trip_onward;
    }

    public void setStop_round_trip_onward(ArrayList<String> stop_round_trip_onward) {
        this.stop_round_trip_onward = stop_round_trip_onward;
    }

    public ArrayList<String> getAirline_names_round_trip_onward() {
        return airline_names_round_trip_onward;
    }

    public void setAirline_names_round_trip_onward(ArrayList<String> airline_names_round_trip_onward) {
        this.airline_names_round_trip_onward = airline_names_round_trip_onward;
    }

    public int getPrice_round_trip() {
        // A plain int, so a trip whose price was never set reads as 0 rather than null.
        return price_round_trip;
    }

    public void setPrice_round_trip(int price_round_trip) {
        this.price_round_trip = price_round_trip;
    }

    public String getDeparture_date_round_trip_onward() {
        return departure_date_round_trip_onward;
    }

    public void setDeparture_date_round_trip_onward(String departure_date_round_trip_onward) {
        this.departure_date_round_trip_onward = departure_date_round_trip_onward;
    }

    public String getArrival_date_round_trip_onward() {
        return arrival_date_round_trip_onward;
    }

    public void setArrival_date_round_trip_onward(String arrival_date_round_trip_onward) {
        this.arrival_date_round_trip_onward = arrival_date_round_trip_onward;
    }

    public ArrayList<String> getAirline_round_trip_return() {
        // The return-leg lists are shared by reference in the same way as the onward lists.
        return airline_round_trip_return;
    }

    public void setAirline_round_trip_return(ArrayList<String> airline_round_trip_return) {
        this.airline_round_trip_return = airline_round_trip_return;
    }

    public String getAirline_name_round_trip_return() {
        return airline_name_round_trip_return;
    }

    public void setAirline_name_round_trip_return(String airline_name_round_trip_return) {
        this.airline_name_round_trip_return = airline_name_round_trip_return;
    }

    public String getDeparture_time_round_trip_return() {
        return departure_time_round_trip_return;
    }

    public void setDeparture_time_round_trip_return(String departure_time_round_trip_return) {
        this.departure_time_round_trip_return = departure_time_round_trip_return;
    }

    public String getArrival_time_round_trip_return() {
        return arrival_time_round_trip_return;
    }

    public void setArrival_time_round_trip_return(String arrival_time_round_trip_return) {
        this.arrival_time_round_trip_return = arrival_time_round_trip_return;
    }

    public String getTotal_hours_round_trip_return() {
        // Each leg keeps its own duration text; nothing here adds the two into a trip duration.
        return total_hours_round_trip_return;
    }

    public void setTotal_hours_round_trip_return(String total_hours_round_trip_return) {
        this.total_hours_round_trip_return = total_hours_round_trip_return;
    }

    public ArrayList<String> getStop_round_trip_return() {
        return stop_round_trip_return;
    }

    public void setStop_round_trip_return(ArrayList<String> stop_round_trip_return) {
        this.stop_round_trip_return = stop_round_trip_return;
    }

    public ArrayList<String> getAirline_names_round_trip_return() {
        return airline_names_round_trip_return;
    }

    public void setAirline_names_round_trip_return(ArrayList<String> airline_names_round_trip_return) {
        this.airline_names_round_trip_return = airline_names_round_trip_return;
    }

    public String getDeparture_date_round_trip_return() {
        return departure_date_round_trip_return;
    }

    public void setDeparture_date_round_trip_return(String departure_date_round_trip_return) {
        this.departure_date_round_trip_return = departure_date_round_trip_return;
    }

    public String getArrival_date_round_trip_return() {
        return arrival_date_round_trip_return;
    }

    public void setArrival_date_round_trip_return(String arrival_date_round_trip_return) {
        // Nothing ties the return dates to the onward dates, so a return dated before the onward
        // leg is stored as given.
        this.arrival_date_round_trip_return = arrival_date_round_trip_return;
    }
}
