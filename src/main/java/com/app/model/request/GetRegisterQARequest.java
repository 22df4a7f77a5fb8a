/*
 * Holds a single int type, copied from the constructor without checks.
 */
package com.app.model.request;

public class GetRegisterQARequest {

    private int type;

    public GetRegisterQARequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
