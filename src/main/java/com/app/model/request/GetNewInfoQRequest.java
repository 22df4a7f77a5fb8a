/*
 * Holds one int type code, stored without any check on its value.
 */
package com.app.model.request;

public class GetNewInfoQRequest {

    private int type;

    public GetNewInfoQRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
