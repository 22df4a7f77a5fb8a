/*
 * Pairs a uid string with an int type code. Both are stored as passed, and a null uid or any int
 * type is accepted.
 */
package com.app.model.request;

public class PerfectObjectRequest {

    private String uid;
    private int type;

    public PerfectObjectRequest(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
