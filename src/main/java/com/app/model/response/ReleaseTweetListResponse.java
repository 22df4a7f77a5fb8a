package com.app.model.response;

public class ReleaseTweetListResponse {

    private int pageNum;
    private int pageSize;
    private int totalCount;
    private Object tweetList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Object getTweetList() {
        return tweetList;
    }

    public void setTweetList(Object tweetList) {
        this.tweetList = tweetList;
    }
}
