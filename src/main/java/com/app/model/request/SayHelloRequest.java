/*
 * Pairs a uid string with an int fromTag code, both stored as passed. fromTag accepts any int
 * value, with no check here.
 */
package com.app.model.request;

public class SayHelloRequest {

    private String uid;
    private int fromTag;

    public SayHelloRequest(String uid, int fromTag) {
        this.uid = uid;
        this.fromTag = fromTag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFromTag() {
        return fromTag;
    }

    public void setFromTag(int fromTag) {
        this.fromTag = fromTag;
    }
}
