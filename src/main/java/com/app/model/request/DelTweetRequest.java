/*
 * Holds a user id and a tweet id, both strings stored unchanged. Both constructor parameters are
 * Strings, so callers must keep the order: uid first, then tweetId.
 */
package com.app.model.request;

public class DelTweetRequest {

    private String uid;
    private String tweetId;

    public DelTweetRequest(String uid, String tweetId) {
        this.uid = uid;
        this.tweetId = tweetId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTweetId() {
        return tweetId;
    }

    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }
}
