/*
 * Holds one uid string, stored as given and exposed through a getter and a setter.
 */
package com.app.model.request;

public class FollowRequest {

    private String uid;

    public FollowRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
