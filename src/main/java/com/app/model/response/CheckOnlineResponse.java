package com.app.model.response;

public class CheckOnlineResponse {

    private Object listOnline;
    private Object listState;
    private Object type;

    public Object getListOnline() {
        return listOnline;
    }

    public void setListOnline(Object listOnline) {
        this.listOnline = listOnline;
    }

    public Object getListState() {
        return listState;
    }

    public void setListState(Object listState) {
        this.listState = listState;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
