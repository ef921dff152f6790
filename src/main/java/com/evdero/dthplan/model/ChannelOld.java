package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A channel in a pack's list (Gson keys name, numbs, image), or a priced channel built by
 * ChannelPrice, where no is the price text and cid the channel id.
 */
public class ChannelOld {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("numbs")
    @Expose
    private int numbs;

    @SerializedName("image")
    @Expose
    private String image;

    private String no;
    private double price;
    private int cid;

    public ChannelOld(String name, String no, String image, double price, int cid) {
        this.name = name;
        this.no = no;
        this.image = image;
        this.price = price;
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public int getNumbs() {
        return numbs;
    }

    public void setNumbs(int numbs) {
        this.numbs = numbs;
    }

    public String getImage() {
        return image;
    }

    public String getNo() {
        return no;
    }

    public double getPrice() {
        return price;
    }

    public int getCid() {
        return cid;
    }
}
