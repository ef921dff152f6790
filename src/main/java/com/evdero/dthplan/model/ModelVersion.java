/*
 * Gson fills the latest version number, the tax rate and the banner list from the version, tax and
 * banner keys.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The latest app version, the GST rate and the home screen's banners.
 */
public class ModelVersion {

    @SerializedName("version")
    @Expose
    private Integer version;

    /**
     * Integer rather than int, so a missing key leaves null here instead of zero.
     */
    @SerializedName("tax")
    @Expose
    private Integer tax;

    @SerializedName("banner")
    @Expose
    private List<ModelBanner> banner;

    public Integer getVersion() {
        return version;
    }

    public Integer getTax() {
        return tax;
    }

    public List<ModelBanner> getBanner() {
        return banner;
    }
}
