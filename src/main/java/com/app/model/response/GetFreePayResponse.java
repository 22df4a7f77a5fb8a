/*
 * Holds one message string, null until setMsg is called.
 */
package com.app.model.response;

public class GetFreePayResponse {

    private String msg; // 提示信息

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
