package com.app.model.response;

public class UserDataResponse {

    private Object commentTweetNum;
    private long qaNum;
    private Object releaseTweetNum;

    public Object getCommentTweetNum() {
        return commentTweetNum;
    }

    public void setCommentTweetNum(Object commentTweetNum) {
        this.commentTweetNum = commentTweetNum;
    }

    public long getQaNum() {
        return qaNum;
    }

    public void setQaNum(long qaNum) {
        this.qaNum = qaNum;
    }

    public Object getReleaseTweetNum() {
        return releaseTweetNum;
    }

    public void setReleaseTweetNum(Object releaseTweetNum) {
        this.releaseTweetNum = releaseTweetNum;
    }
}
