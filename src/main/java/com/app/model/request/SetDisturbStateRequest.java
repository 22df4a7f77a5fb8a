/*
 * Holds two ints, type and isOpen, set by the constructor; isOpen is an int rather than a boolean,
 * so any integer is accepted without a range check.
 */
package com.app.model.request;

public class SetDisturbStateRequest {

    private int type;
    private int isOpen;

    public SetDisturbStateRequest(int type, int isOpen) {
        this.type = type;
        this.isOpen = isOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
