/*
 * Bundles a list of RecommendImg entries with a long interval; nothing here fixes the unit of
 * interval, and the two fields default to 0 and null.
 */
package com.app.model.response;

import com.app.model.RecommendImg;

import java.util.ArrayList;

public class GetAdvertResponse {

    private long interval;
    private ArrayList<RecommendImg> listAdv;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public ArrayList<RecommendImg> getListAdv() {
        return listAdv;
    }

    public void setListAdv(ArrayList<RecommendImg> listAdv) {
        this.listAdv = listAdv;
    }
}
