/*
 * Holds one int type code, stored as given without range checks.
 */
package com.app.model.request;

public class NoPasswordPayRequest {

    private int type;

    public NoPasswordPayRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
