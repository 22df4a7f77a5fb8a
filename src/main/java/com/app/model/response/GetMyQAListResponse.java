package com.app.model.response;

public class GetMyQAListResponse {

    private int pageNum;
    private Object qaRecordList;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Object getQaRecordList() {
        return qaRecordList;
    }

    public void setQaRecordList(Object qaRecordList) {
        this.qaRecordList = qaRecordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
