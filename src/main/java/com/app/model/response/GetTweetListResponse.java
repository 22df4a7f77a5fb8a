package com.app.model.response;

public class GetTweetListResponse {

    private String lastTweetId;
    private Object tweetList;

    public String getLastTweetId() {
        return lastTweetId;
    }

    public void setLastTweetId(String lastTweetId) {
        this.lastTweetId = lastTweetId;
    }

    public Object getTweetList() {
        return tweetList;
    }

    public void setTweetList(Object tweetList) {
        this.tweetList = tweetList;
    }
}
