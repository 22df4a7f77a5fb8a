/*
 * Carries a sex type and a range for a check-in hint request; the constructor sets both, and each
 * has a plain getter and setter.
 */
package com.app.model.request;

public class CheckInHintRequest {
    private int sexType;
    private int range;

    public CheckInHintRequest(int sexType, int range) {
        this.sexType = sexType;
        this.range = range;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
