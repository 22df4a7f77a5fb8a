/*
 * Holds a single int type code, stored without any check on its range.
 */
package com.app.model.request;

public class CheckReportRequest {

    private int type;

    public CheckReportRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
