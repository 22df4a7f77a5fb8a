/*
 * Holds the single uid string for this request, stored as given, null included.
 */
package com.app.model.request;

public class CancelBlackListRequest {

    private String uid;

    public CancelBlackListRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
