/*
 * Holds one int type code, and any int value, negative included, is stored.
 */
package com.app.model.request;

public class FilterUnreadRequest {

    private int type;

    public FilterUnreadRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
