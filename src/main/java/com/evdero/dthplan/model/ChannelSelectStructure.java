package com.evdero.dthplan.model;

/**
 * One row of DatabaseHelper's cart or favs table: the row id and the channel id.
 */
public class ChannelSelectStructure {

    private int id;
    private int cid;

    public ChannelSelectStructure() {
    }

    public ChannelSelectStructure(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
