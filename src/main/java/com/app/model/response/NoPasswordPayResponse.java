/*
 * Combines an int success flag with a payUrl string; both are set independently, so payUrl may be
 * null whatever isSucceed holds.
 */
package com.app.model.response;

public class NoPasswordPayResponse {

    private int isSucceed; // 是否成功 1:成功
    private String payUrl; // 支付页地址

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
