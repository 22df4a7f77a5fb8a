/*
 * Holds one user id string, set by the constructor and changeable through its setter.
 */
package com.app.model.request;

public class DelContactsRequest {

    private String uid;

    public DelContactsRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
