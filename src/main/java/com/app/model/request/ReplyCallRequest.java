/*
 * Holds one uid string, set at construction and replaceable through the setter.
 */
package com.app.model.request;

public class ReplyCallRequest {

    private String uid;

    public ReplyCallRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
