package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All channels of one plan, as api/planChannel answers.
 */
public class ModelChList {

    @SerializedName("channel")
    @Expose
    private List<Channel> channel;
}
