/*
 * Groups the counters dayNum, monthlyNum and score, a list of CheckInMsg entries, four share
 * strings and two int states, shareState and uploadState. Each field has a plain getter and setter
 * with no links between fields, so setting dayNum changes neither monthlyNum nor the list. Unset
 * ints read 0; unset strings and the list read null.
 */
package com.app.model.response;

import com.app.model.CheckInMsg;

import java.util.ArrayList;

public class CheckInRecordResponse {

    private int dayNum;
    /**
     * Kept by reference; getListMsg returns this same list object, so edits made through it change
     * this response.
     */
    private ArrayList<CheckInMsg> listMsg;
    private int monthlyNum;
    private int score;
    private String shareDesc;
    private String shareIconUrl;
    /**
     * shareState and uploadState take any int their setters receive; no range is checked.
     */
    private int shareState;
    private String shareTitle;
    private String shareUrl;
    private int uploadState;

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public ArrayList<CheckInMsg> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<CheckInMsg> listMsg) {
        this.listMsg = listMsg;
    }

    public int getMonthlyNum() {
        return monthlyNum;
    }

    public void setMonthlyNum(int monthlyNum) {
        this.monthlyNum = monthlyNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
