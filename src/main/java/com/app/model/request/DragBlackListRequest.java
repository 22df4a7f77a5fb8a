/*
 * Carries one uid string from the constructor to the getter, with no validation in between.
 */
package com.app.model.request;

public class DragBlackListRequest {

    private String uid;

    public DragBlackListRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
