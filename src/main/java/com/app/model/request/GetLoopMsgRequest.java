/*
 * Holds an int type plus two string markers, the last message box id and the last time, passed
 * through unchanged.
 */
package com.app.model.request;

public class GetLoopMsgRequest {

    private int type;
    private String lastMsgBoxId;
    /**
     * Kept as a String, so its format is whatever the caller supplies, and nothing here parses or
     * checks it.
     */
    private String lastTime;

    public GetLoopMsgRequest(int type, String lastMsgBoxId, String lastTime) {
        this.type = type;
        this.lastMsgBoxId = lastMsgBoxId;
        this.lastTime = lastTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public void setLastMsgBoxId(String lastMsgBoxId) {
        this.lastMsgBoxId = lastMsgBoxId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
