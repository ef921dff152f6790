/*
 * Gson maps an offer's site, code, discount, validity and terms keys onto five string fields,
 * exposed through getters only.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recharge offer shown by OffersAdapter.
 */
public class ModelOffer {

    @SerializedName("site")
    @Expose
    private String site;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Discount and validity are kept as raw text, so no number or date inside them is checked or
     * converted here.
     */
    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("validity")
    @Expose
    private String validity;

    @SerializedName("terms")
    @Expose
    private String terms;

    public String getSite() {
        return site;
    }

    public String getCode() {
        return code;
    }

    public String getDiscount() {
        return discount;
    }

    public String getValidity() {
        return validity;
    }

    public String getTerms() {
        return terms;
    }
}
