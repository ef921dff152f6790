/*
 * Pairs a group name with its channel list, filled by Gson from the name and channel keys or set
 * through the two-argument constructor.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named group of a base pack's channels.
 */
public class ModelGroup {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("channel")
    @Expose
    private List<Channel> channel;

    /**
     * Both fields stay null here unless Gson finds their keys in the JSON.
     */
    public ModelGroup() {
    }

    public ModelGroup(String name, List<Channel> channel) {
        this.name = name;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannel() {
        return channel;
    }
}
