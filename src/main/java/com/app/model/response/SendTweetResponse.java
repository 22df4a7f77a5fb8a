/*
 * Holds a success flag, a prompt message and a Tweet.
 */
package com.app.model.response;

import com.app.model.Tweet;

public class SendTweetResponse {

    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    /**
     * Nothing here ties tweet to the flag; it stays null until set, so check it before use.
     */
    private Tweet tweet;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Tweet getTweet() {
        return tweet;
    }

    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
    }
}
