/*
 * Holds one pricing solution that Gson reads from JSON keys with capitalised names such as
 * TotalPrice and Key. Every field is a String, amounts included, so totals, taxes and base prices
 * arrive as text and callers must parse them. Each figure has an approximate counterpart beside
 * it. Nothing here relates the two or checks that base price plus taxes equals the total.
 */
package com.melvatec.app.activity.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PricingSolution {
    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;
    @SerializedName("ApproximateTotalPrice")
    @Expose
    private String approximateTotalPrice;
    @SerializedName("Taxes")
    @Expose
    private String taxes;
    @SerializedName("ApproximateTaxes")
    @Expose
    private String approximateTaxes;
    /**
     * Key is the only field that is not an amount; it is kept as given, and nothing checks it for
     * null or uniqueness.
     */
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("BasePrice")
    @Expose
    private String basePrice;
    @SerializedName("ApproximateBasePrice")
    @Expose
    private String approximateBasePrice;

    /**
     * 
     * @return
     *     The totalPrice
     */
    public String getTotalPrice() {
        // Returns the text exactly as received, or null when the key was missing from the JSON.
        return totalPrice;
    }

    /**
     * 
     * @param totalPrice
     *     The TotalPrice
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * 
     * @return
     *     The approximateTotalPrice
     */
    public String getApproximateTotalPrice() {
        // The approximate total is a separate key with its own value; it is neither derived from
        // nor checked against the total price.
        return approximateTotalPrice;
    }

    /**
     * 
     * @param approximateTotalPrice
     *     The ApproximateTotalPrice
     */
    public void setApproximateTotalPrice(String approximateTotalPrice) {
        this.approximateTotalPrice = approximateTotalPrice;
    }

    /**
     * 
     * @return
     *     The taxes
     */
    public String getTaxes() {
        return taxes;
    }

    /**
     * 
     * @param taxes
     *     The Taxes
     */
    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    /**
     * 
     * @return
     *     The approximateTaxes
     */
    public String getApproximateTaxes() {
        return approximateTaxes;
    }

    /**
     * 
     * @param approximateTaxes
     *     The ApproximateTaxes
     */
    public void setApproximateTaxes(String approximateTaxes) {
        this.approximateTaxes = approximateTaxes;
    }

    /**
     * 
     * @return
     *     The key
     */
    public String getKey() {
        return key;
    }

    /**
     * 
     * @param key
     *     The Key
     */
    public void setKey(String key) {
        // The setter takes any string, null included, and a later getKey call returns it
        // unchanged.
        this.key = key;
    }

    /**
     * 
     * @return
     *     The basePrice
     */
    public String getBasePrice() {
        return basePrice;
    }

    /**
     * 
     * @param basePrice
     *     The BasePrice
     */
    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * 
     * @return
     *     The approximateBasePrice
     */
    public String getApproximateBasePrice() {
        return approximateBasePrice;
    }

    /**
     * 
     * @param approximateBasePrice
     *     The ApproximateBasePrice
     */
    public void setApproximateBasePrice(String approximateBasePrice) {
        // The last accessor; no method here converts or compares amounts, so all arithmetic
        // happens in callers after parsing.
        this.approximateBasePrice = approximateBasePrice;
    }
}
