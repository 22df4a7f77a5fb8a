/*
 * Carries a single int type, set by the constructor or later by setType.
 */
package com.app.model.request;

public class OpenSMSPayRequest {

    private int type;

    public OpenSMSPayRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
