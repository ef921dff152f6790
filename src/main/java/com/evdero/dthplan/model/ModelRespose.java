/*
 * Wraps the single response string the server returns for a submitted report, filled by Gson.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a report.
 */
public class ModelRespose {

    @SerializedName("response")
    @Expose
    private String response;

    public String getResponse() {
        return response;
    }
}
