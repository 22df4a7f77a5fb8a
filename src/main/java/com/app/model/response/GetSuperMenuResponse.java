/*
 * Bundles an Image list with four ints: interestedNum, seeMeNum, totalNume and type. Each is set
 * on its own with no arithmetic between them, so totalNume is not computed from the other counts;
 * an instance with seeMeNum 3 and interestedNum 4 still carries totalNume 0 if that setter is
 * never called.
 */
package com.app.model.response;

import com.app.model.Image;

import java.util.ArrayList;

public class GetSuperMenuResponse {

    private int interestedNum;
    private ArrayList<Image> listImg;
    private int seeMeNum;
    private int totalNume;
    private int type;

    public int getInterestedNum() {
        return interestedNum;
    }

    public void setInterestedNum(int interestedNum) {
        this.interestedNum = interestedNum;
    }

    public ArrayList<Image> getListImg() {
        return listImg;
    }

    public void setListImg(ArrayList<Image> listImg) {
        this.listImg = listImg;
    }

    public int getSeeMeNum() {
        return seeMeNum;
    }

    public void setSeeMeNum(int seeMeNum) {
        this.seeMeNum = seeMeNum;
    }

    public int getTotalNume() {
        return totalNume;
    }

    public void setTotalNume(int totalNume) {
        this.totalNume = totalNume;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
