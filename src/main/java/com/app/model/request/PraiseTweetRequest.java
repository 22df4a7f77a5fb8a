/*
 * Holds a uid and a tweetId, both Strings stored unchanged. Since their types match, callers must
 * keep the constructor order, uid before tweetId.
 */
package com.app.model.request;

public class PraiseTweetRequest {

    private String uid;
    private String tweetId;

    public PraiseTweetRequest(String uid, String tweetId) {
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
