package com.app.model.response;

import java.util.ArrayList;

public class GetReplyMsgResponse {

    private Object listCheckInMsg;
    private ArrayList<String> listMsg;

    public Object getListCheckInMsg() {
        return listCheckInMsg;
    }

    public void setListCheckInMsg(Object listCheckInMsg) {
        this.listCheckInMsg = listCheckInMsg;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<String> listMsg) {
        this.listMsg = listMsg;
    }
}
