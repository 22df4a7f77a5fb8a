/*
 * Holds one int, isFreePay, which is 0 until setIsFreePay assigns it.
 */
package com.app.model.response;

public class CheckFreePayStateResponse {

    private int isFreePay;

    public int getIsFreePay() {
        return isFreePay;
    }

    public void setIsFreePay(int isFreePay) {
        this.isFreePay = isFreePay;
    }
}
