/*
 * Holds two plain int parameters, a type code and a size, copied from the constructor with no
 * range checks.
 */
package com.app.model.request;

public class CheckNewMsgRequest {

    private int type;
    private int size;

    public CheckNewMsgRequest(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
