/*
 * Carries one rate that Gson reads from the JSON key "INR_XOF"; the boxed Double stays null when
 * that key is absent, so unboxing it then throws.
 */
package com.melvatec.app.activity.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyConverter {
    @SerializedName("INR_XOF")
    @Expose
    private Double iNRXOF;

    /**
     * 
     * @return
     *     The iNRXOF
     */
    public Double getINRXOF() {
        return iNRXOF;
    }

    /**
     * 
     * @param iNRXOF
     *     The INR_XOF
     */
    public void setINRXOF(Double iNRXOF) {
        this.iNRXOF = iNRXOF;
    }
}
