/*
 * Holds an integer flag and a message string; flag starts at 0 and msg at null until their setters
 * run.
 */
package com.app.model.response;

public class AliPayAgencyResponse {

    private int flag;
    private String msg; // 提示信息

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
