/*
 * Holds a single user id string, set at construction and replaceable by the setter.
 */
package com.app.model.request;

public class CanFollowRequest {

    private String uid;

    public CanFollowRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
