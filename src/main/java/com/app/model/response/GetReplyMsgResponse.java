/*
 * Carries two unrelated lists, one of CheckInMsg objects and one of plain strings; they are set
 * separately, so their sizes and orders need not match.
 */
package com.app.model.response;

import com.app.model.CheckInMsg;

import java.util.ArrayList;

public class GetReplyMsgResponse {

    private ArrayList<CheckInMsg> listCheckInMsg;
    private ArrayList<String> listMsg;

    public ArrayList<CheckInMsg> getListCheckInMsg() {
        return listCheckInMsg;
    }

    public void setListCheckInMsg(ArrayList<CheckInMsg> listCheckInMsg) {
        this.listCheckInMsg = listCheckInMsg;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<String> listMsg) {
        this.listMsg = listMsg;
    }
}
