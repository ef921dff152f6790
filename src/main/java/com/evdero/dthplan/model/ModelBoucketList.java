/*
 * Gson-mapped bucket plan with region and pack ids, plan name, rate and duration as text, a gst
 * flag, channel total, region name and a nested list of ChannelOld entries. It has only getters
 * and setters. Gson fills fields from the JSON keys named in @SerializedName, which differ from
 * the field name for total_channel.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelBoucketList {

    @SerializedName("region")
    @Expose
    private Integer region;
    @SerializedName("pack")
    @Expose
    private Integer pack;

    @SerializedName("plan")
    @Expose
    private String plan;

    /**
     * Kept as the text received, so any arithmetic or numeric sorting must parse it first.
     */
    @SerializedName("rate")
    @Expose
    private String rate;

    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * Boxed, so it is null when the JSON lacks a "gst" key.
     */
    @SerializedName("gst")
    @Expose
    private Integer gst;

    @SerializedName("total_channel")
    @Expose
    private Integer totalChannel;

    @SerializedName("rgn")
    @Expose
    private String rgn;

    /**
     * Starts as null and stays null when the JSON has no "channel" key, so callers must check for
     * null before iterating.
     */
    @SerializedName("channel")
    @Expose
    private List<ChannelOld> channel = null;

    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public Integer getPack() {
        return pack;
    }

    public void setPack(Integer pack) {
        this.pack = pack;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getGst() {
        return gst;
    }

    public void setGst(Integer gst) {
        this.gst = gst;
    }

    public Integer getTotalChannel() {
        return totalChannel;
    }

    public void setTotalChannel(Integer totalChannel) {
        this.totalChannel = totalChannel;
    }

    public String getRgn() {
        return rgn;
    }

    public void setRgn(String rgn) {
        this.rgn = rgn;
    }

    public List<ChannelOld> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelOld> channel) {
        this.channel = channel;
    }
}
