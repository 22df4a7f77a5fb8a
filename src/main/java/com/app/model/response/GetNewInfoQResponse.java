/*
 * Carries a CheckInMsg list with two long counters, showNum and totalNum, stored as given; nothing
 * enforces showNum not exceeding totalNum or ties either to the list size.
 */
package com.app.model.response;

import com.app.model.CheckInMsg;

import java.util.ArrayList;

public class GetNewInfoQResponse {

    private ArrayList<CheckInMsg> listMsg;
    private long showNum;
    private long totalNum;

    public ArrayList<CheckInMsg> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<CheckInMsg> listMsg) {
        this.listMsg = listMsg;
    }

    public long getShowNum() {
        return showNum;
    }

    public void setShowNum(long showNum) {
        this.showNum = showNum;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }
}
