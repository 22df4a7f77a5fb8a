package com.app.model.response;

public class SendTweetResponse {

    private int isSucceed;
    private Object msg;
    private Object tweet;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Object getTweet() {
        return tweet;
    }

    public void setTweet(Object tweet) {
        this.tweet = tweet;
    }
}
