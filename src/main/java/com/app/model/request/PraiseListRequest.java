/*
 * Holds one time string, which starts as null because no constructor is declared.
 */
package com.app.model.request;

public class PraiseListRequest {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
