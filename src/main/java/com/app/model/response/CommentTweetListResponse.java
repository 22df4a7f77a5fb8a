package com.app.model.response;

public class CommentTweetListResponse {

    private int totalCount;
    private Object tweetList;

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
