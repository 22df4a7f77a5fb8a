/*
 * Carries just an int success flag; the setter accepts any int without range checks.
 */
package com.app.model.response;

public class FilterUnreadResponse {

    private int isSucceed; // 是否成功 1:成功

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }
}
