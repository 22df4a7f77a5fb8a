/*
 * Holds an int type, a uid and a lastMsgId string, all stored as passed.
 */
package com.app.model.request;

public class GetMsgListRequest {

    private int type;
    private String uid;
    private String lastMsgId;

    /**
     * uid and lastMsgId are both Strings, so passing them in the wrong order compiles, and null is
     * accepted for either.
     */
    public GetMsgListRequest(int type, String uid, String lastMsgId) {
        this.type = type;
        this.uid = uid;
        this.lastMsgId = lastMsgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }
}
