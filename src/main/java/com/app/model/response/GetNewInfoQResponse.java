package com.app.model.response;

public class GetNewInfoQResponse {

    private Object listMsg;
    private long showNum;
    private long totalNum;

    public Object getListMsg() {
        return listMsg;
    }

    public void setListMsg(Object listMsg) {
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
