/*
 * Holds a single uid string, stored as given with no null or format check.
 */
package com.app.model.request;

public class DeleteMsgRequest {

    private String uid;

    public DeleteMsgRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
