package com.app.model.response;

public class UpdateQaMsgBoxResponse {

    private Object listMsgBox;

    public Object getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(Object listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
