package com.app.model.response;

public class CompletedNewInfoResponse {

    private Object listMsg;

    public Object getListMsg() {
        return listMsg;
    }

    public void setListMsg(Object listMsg) {
        this.listMsg = listMsg;
    }
}
