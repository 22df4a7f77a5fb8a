/*
 * Holds an int type code.
 */
package com.app.model.request;

public class GetFreePayRequest {

    private int type;

    /**
     * Leaves type at 0, the int default, until setType is called.
     */
    public GetFreePayRequest() {
    }

    public GetFreePayRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
