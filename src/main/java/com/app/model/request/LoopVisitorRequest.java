/*
 * Holds one lastTime string. Its format is left to the caller and is never parsed here.
 */
package com.app.model.request;

public class LoopVisitorRequest {

    private String lastTime;

    public LoopVisitorRequest(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
