/*
 * Gson-mapped channel record with id, name, category, SD/HD flag, region, rate text, number and
 * image name. It also provides two comparators that sort channel lists by numeric rate or by
 * number. Fields are boxed, so JSON keys that are absent stay null.
 */
package com.evdero.dthplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Channel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private Integer category;
    @SerializedName("sdhd")
    @Expose
    private Integer sdhd;
    @SerializedName("region")
    @Expose
    private Integer region;
    @SerializedName("rates")
    @Expose
    private String rates;

    @SerializedName("numbs")
    @Expose
    private Integer numbs;

    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getSdhd() {
        return sdhd;
    }

    public void setSdhd(Integer sdhd) {
        this.sdhd = sdhd;
    }

    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public Integer getNumbs() {
        return numbs;
    }

    public void setNumbs(Integer numbs) {
        this.numbs = numbs;
    }


    public String getRates() {
        return rates;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    /**
     * Fills every field except id, which stays null for channels built locally. The int arguments
     * are boxed into the Integer fields.
     */
    public Channel(String name, int category, int sdhd, int region, String rates, int numbs, String image) {
        this.name = name;
        this.category = category;
        this.sdhd = sdhd;
        this.region = region;
        this.rates = rates;
        this.numbs = numbs;
        this.image = image;
    }

    /**
     * Rates are stored as text and parsed on every comparison, so each rates value must be text
     * that Double.parseDouble accepts. Parsing gives numeric order, so "12.5" sorts before "100",
     * whereas plain string order would put "100" first.
     */
    public static class ChannelRateComparator implements Comparator<Channel> {
        @Override
        public int compare(Channel left, Channel right) {
            double parsedLeft = Double.parseDouble(left.getRates());
            double parsedRight = Double.parseDouble(right.getRates());
            return Double.compare(parsedLeft, parsedRight);
        }
    }

    /**
     * Sorts ascending by the difference of the unboxed numbers, e.g. 105 and 101 give 4, so 101
     * comes first. A null numbs throws NullPointerException when unboxed.
     */
    public static class ChannelNumbsComparator implements Comparator<Channel> {
        @Override
        public int compare(Channel left, Channel right) {
            return left.getNumbs() - right.getNumbs();
        }
    }
}
