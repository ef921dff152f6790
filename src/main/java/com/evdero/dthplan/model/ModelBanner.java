package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One banner image name, shown by SectionListDataAdapter.
 */
public class ModelBanner {

    @SerializedName("banner")
    @Expose
    private String banner;

    public String getBanner() {
        return banner;
    }
}
