package com.app.model.response;

public class PraiseDateListResponse {

    private Object listData;

    public Object getListData() {
        return listData;
    }

    public void setListData(Object listData) {
        this.listData = listData;
    }
}
