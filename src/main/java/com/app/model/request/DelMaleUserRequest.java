/*
 * Carries a single uid string, kept exactly as passed, null or empty included.
 */
package com.app.model.request;

public class DelMaleUserRequest {

    private String uid;

    public DelMaleUserRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
