/*
 * Receives a fare breakdown that Gson fills from JSON, one field per key named in each
 * SerializedName annotation. Adult, child and whole-booking amounts sit side by side as boxed
 * Integers, while the commission alone is kept as text. Nothing here computes anything: totals are
 * taken as sent, and no code checks that the adult and child parts add up to them. A field stays
 * null when its key is missing, so a caller that unboxes a getter result into an int gets a
 * NullPointerException.
 */
package com.melvatec.app.activity.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fare {
    /**
     * Expose matters only when the Gson instance is built to skip fields without it; a default
     * Gson reads every field here either way.
     */
    @SerializedName("childtotalfare")
    @Expose
    private Integer childtotalfare;
    @SerializedName("totalfare")
    @Expose
    private Integer totalfare;
    @SerializedName("totalbasefare")
    @Expose
    private Integer totalbasefare;
    @SerializedName("adultbasefare")
    @Expose
    private Integer adultbasefare;
    @SerializedName("grossamount")
    @Expose
    private Integer grossamount;
    @SerializedName("childfuelsurcharge")
    @Expose
    private Integer childfuelsurcharge;
    @SerializedName("totalfuelsurcharge")
    @Expose
    private Integer totalfuelsurcharge;
    @SerializedName("adultfuelsurcharge")
    @Expose
    private Integer adultfuelsurcharge;
    @SerializedName("totalsurcharge")
    @Expose
    private Integer totalsurcharge;
    @SerializedName("totaltaxes")
    @Expose
    private Integer totaltaxes;
    @SerializedName("childbasefare")
    @Expose
    private Integer childbasefare;
    @SerializedName("adulttotalfare")
    @Expose
    private Integer adulttotalfare;
    /**
     * Unlike every other field, the commission is a String, so it must be parsed before any
     * arithmetic and holds whatever text the JSON gives.
     */
    @SerializedName("totalcommission")
    @Expose
    private String totalcommission;
    @SerializedName("childtaxes")
    @Expose
    private Integer childtaxes;

    /**
     * 
     * @return
     *     The childtotalfare
     */
    public Integer getChildtotalfare() {
        // Returns null rather than 0 when the key was absent, so check before unboxing.
        return childtotalfare;
    }

    /**
     * 
     * @param childtotalfare
     *     The childtotalfare
     */
    public void setChildtotalfare(Integer childtotalfare) {
        this.childtotalfare = childtotalfare;
    }

    /**
     * 
     * @return
     *     The totalfare
     */
    public Integer getTotalfare() {
        // Comes straight from the JSON; nothing here derives it from the base fare, taxes and
        // surcharges.
        return totalfare;
    }

    /**
     * 
     * @param totalfare
     *     The totalfare
     */
    public void setTotalfare(Integer totalfare) {
        this.totalfare = totalfare;
    }

    /**
     * 
     * @return
     *     The totalbasefare
     */
    public Integer getTotalbasefare() {
        return totalbasefare;
    }

    /**
     * 
     * @param totalbasefare
     *     The totalbasefare
     */
    public void setTotalbasefare(Integer totalbasefare) {
        this.totalbasefare = totalbasefare;
    }

    /**
     * 
     * @return
     *     The adultbasefare
     */
    public Integer getAdultbasefare() {
        // Per-adult and per-child amounts are kept apart from the totals; no passenger count is
        // stored, so a total can't be rebuilt from them here.
        return adultbasefare;
    }

    /**
     * 
     * @param adultbasefare
     *     The adultbasefare
     */
    public void setAdultbasefare(Integer adultbasefare) {
        this.adultbasefare = adultbasefare;
    }

    /**
     * 
     * @return
     *     The grossamount
     */
    public Integer getGrossamount() {
        return grossamount;
    }

    /**
     * 
     * @param grossamount
     *     The grossamount
     */
    public void setGrossamount(Integer grossamount) {
        this.grossamount = grossamount;
    }

    /**
     * 
     * @return
     *     The childfuelsurcharge
     */
    public Integer getChildfuelsurcharge() {
        return childfuelsurcharge;
    }

    /**
     * 
     * @param childfuelsurcharge
     *     The childfuelsurcharge
     */
    public void setChildfuelsurcharge(Integer childfuelsurcharge) {
        this.childfuelsurcharge = childfuelsurcharge;
    }

    /**
     * 
     * @return
     *     The totalfuelsurcharge
     */
    public Integer getTotalfuelsurcharge() {
        return totalfuelsurcharge;
    }

    /**
     * 
     * @param totalfuelsurcharge
     *     The totalfuelsurcharge
     */
    public void setTotalfuelsurcharge(Integer totalfuelsurcharge) {
        this.totalfuelsurcharge = totalfuelsurcharge;
    }

    /**
     * 
     * @return
     *     The adultfuelsurcharge
     */
    public Integer getAdultfuelsurcharge() {
        return adultfuelsurcharge;
    }

    /**
     * 
     * @param adultfuelsurcharge
     *     The adultfuelsurcharge
     */
    public void setAdultfuelsurcharge(Integer adultfuelsurcharge) {
        this.adultfuelsurcharge = adultfuelsurcharge;
    }

    /**
     * 
     * @return
     *     The totalsurcharge
     */
    public Integer getTotalsurcharge() {
        // The general surcharge is held apart from the fuel surcharges, and nothing relates the
        // two.
        return totalsurcharge;
    }

    /**
     * 
     * @param totalsurcharge
     *     The totalsurcharge
     */
    public void setTotalsurcharge(Integer totalsurcharge) {
        this.totalsurcharge = totalsurcharge;
    }

    /**
     * 
     * @return
     *     The totaltaxes
     */
    public Integer getTotaltaxes() {
        return totaltaxes;
    }

    /**
     * 
     * @param totaltaxes
     *     The totaltaxes
     */
    public void setTotaltaxes(Integer totaltaxes) {
        this.totaltaxes = totaltaxes;
    }

    /**
     * 
     * @return
     *     The childbasefare
     */
    public Integer getChildbasefare() {
        return childbasefare;
    }

    /**
     * 
     * @param childbasefare
     *     The childbasefare
     */
    public void setChildbasefare(Integer childbasefare) {
        this.childbasefare = childbasefare;
    }

    /**
     * 
     * @return
     *     The adulttotalfare
     */
    public Integer getAdulttotalfare() {
        return adulttotalfare;
    }

    /**
     * 
     * @param adulttotalfare
     *     The adulttotalfare
     */
    public void setAdulttotalfare(Integer adulttotalfare) {
        this.adulttotalfare = adulttotalfare;
    }

    /**
     * 
     * @return
     *     The totalcommission
     */
    public String getTotalcommission() {
        // Needs parsing before use, for example with Integer.parseInt, which throws
        // NumberFormatException for null or non-numeric text.
        return totalcommission;
    }

    /**
     * 
     * @param totalcommission
     *     The totalcommission
     */
    public void setTotalcommission(String totalcommission) {
        this.totalcommission = totalcommission;
    }

    /**
     * 
     * @return
     *     The childtaxes
     */
    public Integer getChildtaxes() {
        return childtaxes;
    }

    /**
     * 
     * @param childtaxes
     *     The childtaxes
     */
    public void setChildtaxes(Integer childtaxes) {
        // Setters accept null, and a later getter call returns it unchanged.
        this.childtaxes = childtaxes;
    }
}
