/*
 * Reads a channel's id, name, price text and image from JSON through Gson, exposing them through
 * getters only.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A channel and its price text, as ChannelPrice reads it.
 */
public class ModelRate {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The price arrives as a string under the rates key and this class does no conversion to a
     * number.
     */
    @SerializedName("rates")
    @Expose
    private String rates;

    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRates() {
        return rates;
    }

    public String getImage() {
        return image;
    }
}
