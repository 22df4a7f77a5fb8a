/*
 * Holds three lists of Circle entries, listAll, listHot and listRecommend, plus listImg of
 * strings, each with a plain getter and setter.
 */
package com.app.model.response;

import com.app.model.Circle;

import java.util.ArrayList;

public class CircleResponse {

    /**
     * Each list is stored by reference and is null until set; nothing here removes duplicates
     * across lists, so one Circle may appear in several of them.
     */
    private ArrayList<Circle> listAll;
    private ArrayList<Circle> listHot;
    private ArrayList<String> listImg;
    private ArrayList<Circle> listRecommend;

    public ArrayList<Circle> getListAll() {
        return listAll;
    }

    public void setListAll(ArrayList<Circle> listAll) {
        this.listAll = listAll;
    }

    public ArrayList<Circle> getListHot() {
        return listHot;
    }

    public void setListHot(ArrayList<Circle> listHot) {
        this.listHot = listHot;
    }

    public ArrayList<String> getListImg() {
        return listImg;
    }

    public void setListImg(ArrayList<String> listImg) {
        this.listImg = listImg;
    }

    public ArrayList<Circle> getListRecommend() {
        return listRecommend;
    }

    public void setListRecommend(ArrayList<Circle> listRecommend) {
        this.listRecommend = listRecommend;
    }
}
