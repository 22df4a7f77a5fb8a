/*
 * Holds four strings for a tweet comment: uid, tweetId, text and toUserId. Each is stored exactly
 * as passed to the constructor.
 */
package com.app.model.request;

public class CommentTweetRequest {

    private String uid;
    private String tweetId;
    private String text;
    private String toUserId;

    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped uid and toUserId,
     * and null is accepted for any of them.
     */
    public CommentTweetRequest(String uid, String tweetId, String text, String toUserId) {
        this.uid = uid;
        this.tweetId = tweetId;
        this.text = text;
        this.toUserId = toUserId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
