/*
 * Holds one uid string, given to the constructor and replaceable through setUid, with no checks.
 */
package com.app.model.request;

public class UserRelationshipRequest {

    private String uid;

    public UserRelationshipRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
