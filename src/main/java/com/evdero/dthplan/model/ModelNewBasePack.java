/*
 * Gson-mapped base plan as shown by basepackAdpter. The adapter uses the plan name, sdhd flag, gst
 * flag, channel total, numeric rate and samay text, while id, region, ncf, channel, rgn and
 * updatedAt are only stored. The adapter shows the badge only when sdhd is 1 and adds a tax note
 * unless gst is 1. It blanks the price, tax note and time when rate is null.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelNewBasePack {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region")
    @Expose
    private Integer region;
    @SerializedName("plan")
    @Expose
    private String plan;
    @SerializedName("sdhd")
    @Expose
    private Integer sdhd;
    @SerializedName("ncf")
    @Expose
    private Integer ncf;
    /**
     * A value of 1 marks the rate as already including tax. basepackAdpter unboxes it whenever a
     * rate is present, so it must be non-null then.
     */
    @SerializedName("gst")
    @Expose
    private Integer gst;
    @SerializedName("total_channel")
    @Expose
    private Integer totalChannel;
    /**
     * Declared as Double, so a JSON number maps directly and basepackAdpter can format it. A null
     * value makes the adapter blank the price, tax note and time.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;
    /**
     * Shown as-is in the time field when a rate exists, and blanked when null.
     */
    @SerializedName("samay")
    @Expose
    private String samay;
    /**
     * Held as a single string rather than a list of channel objects.
     */
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("rgn")
    @Expose
    private String rgn;
    /**
     * Kept as raw text, with no date parsing in this class.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public Integer getSdhd() {
        return sdhd;
    }

    public void setSdhd(Integer sdhd) {
        this.sdhd = sdhd;
    }

    public Integer getNcf() {
        return ncf;
    }

    public void setNcf(Integer ncf) {
        this.ncf = ncf;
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

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getSamay() {
        return samay;
    }

    public void setSamay(String samay) {
        this.samay = samay;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRgn() {
        return rgn;
    }

    public void setRgn(String rgn) {
        this.rgn = rgn;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
