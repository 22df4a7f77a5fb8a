package com.app.model.response;

import java.util.ArrayList;

public class CircleResponse {

    private Object listAll;
    private Object listHot;
    private ArrayList<String> listImg;
    private Object listRecommend;

    public Object getListAll() {
        return listAll;
    }

    public void setListAll(Object listAll) {
        this.listAll = listAll;
    }

    public Object getListHot() {
        return listHot;
    }

    public void setListHot(Object listHot) {
        this.listHot = listHot;
    }

    public ArrayList<String> getListImg() {
        return listImg;
    }

    public void setListImg(ArrayList<String> listImg) {
        this.listImg = listImg;
    }

    public Object getListRecommend() {
        return listRecommend;
    }

    public void setListRecommend(Object listRecommend) {
        this.listRecommend = listRecommend;
    }
}
