package com.app.model.response;

public class UpdatePraiseNumResponse {

    private Object listState;

    public Object getListState() {
        return listState;
    }

    public void setListState(Object listState) {
        this.listState = listState;
    }
}
