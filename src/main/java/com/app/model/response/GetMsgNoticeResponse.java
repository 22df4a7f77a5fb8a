package com.app.model.response;

public class GetMsgNoticeResponse {

    private Object listNotice;
    private int totalCount;

    public Object getListNotice() {
        return listNotice;
    }

    public void setListNotice(Object listNotice) {
        this.listNotice = listNotice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
