/*
 * Holds three int counters as given, with nothing derived or checked between them.
 */
package com.app.model.response;

public class UserDataResponse {

    /**
     * Each count reads 0 until set, so a zero cannot show whether the field was filled or never
     * set.
     */
    private int commentTweetNum;
    private int qaNum;
    private int releaseTweetNum;

    public int getCommentTweetNum() {
        return commentTweetNum;
    }

    public void setCommentTweetNum(int commentTweetNum) {
        this.commentTweetNum = commentTweetNum;
    }

    public int getQaNum() {
        return qaNum;
    }

    public void setQaNum(int qaNum) {
        this.qaNum = qaNum;
    }

    public int getReleaseTweetNum() {
        return releaseTweetNum;
    }

    public void setReleaseTweetNum(int releaseTweetNum) {
        this.releaseTweetNum = releaseTweetNum;
    }
}
