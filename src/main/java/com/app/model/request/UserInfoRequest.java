/*
 * Pairs a uid string with an integer source, both set by the constructor and replaceable through
 * setters; source is stored without a range check.
 */
package com.app.model.request;

public class UserInfoRequest {

    private String uid;
    private int source;

    public UserInfoRequest(String uid, int source) {
        this.uid = uid;
        this.source = source;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
