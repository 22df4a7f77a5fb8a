/*
 * Holds two ints, payType and tokenNum, both 0 until set; the setters accept any value, including
 * negatives.
 */
package com.app.model.response;

public class GetSuperSayHelloTypeResponse {

    private int payType;
    private int tokenNum;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getTokenNum() {
        return tokenNum;
    }

    public void setTokenNum(int tokenNum) {
        this.tokenNum = tokenNum;
    }
}
