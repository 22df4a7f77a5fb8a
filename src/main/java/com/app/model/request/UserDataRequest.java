/*
 * Wraps a single uid string, set by the constructor and replaceable through setUid.
 */
package com.app.model.request;

public class UserDataRequest {

    private String uid;

    public UserDataRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
