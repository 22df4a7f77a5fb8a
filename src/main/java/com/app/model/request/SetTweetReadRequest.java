/*
 * Holds a tweet id and a second id named tweedUid; the constructor sets both, and each has a
 * getter and setter.
 */
package com.app.model.request;

public class SetTweetReadRequest {
    private String tweetId;
    private String tweedUid;

    public SetTweetReadRequest(String tweetId, String tweedUid) {
        this.tweetId = tweetId;
        this.tweedUid = tweedUid;
    }

    public String getTweetId() {
        return tweetId;
    }

    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }

    public String getTweedUid() {
        return tweedUid;
    }

    public void setTweedUid(String tweedUid) {
        this.tweedUid = tweedUid;
    }
}
