/*
 * Gson fills the broadcaster's id, name and image from JSON keys of the same names; the class has
 * no setters, so only that deserialization ever fills its fields.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A broadcaster, listed by boucketsAdpter.
 */
public class ModelBouckets {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
