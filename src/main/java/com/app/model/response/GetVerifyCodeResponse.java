/*
 * Carries an int success flag and a message; the message is independent of the flag, so either may
 * be set alone.
 */
package com.app.model.response;

public class GetVerifyCodeResponse {

    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
