/*
 * Carries one notification's title, date and detail text, read by Gson from keys of the same
 * names; the date stays a raw string and is never parsed here.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification, shown by bellnoti_adpter.
 */
public class ModelNoti {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("detail")
    @Expose
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }
}
