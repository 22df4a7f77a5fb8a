/*
 * Holds a success flag and a prompt message together with the SetDisturbStateRequest object
 * itself.
 */
package com.app.model.response;

import com.app.model.request.SetDisturbStateRequest;

public class SetDisturbStateResponse {

    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    /**
     * The getter returns the same request object that was set, so changes made through it show up
     * for every holder of that reference.
     */
    private SetDisturbStateRequest request; // 所设置的免打扰项(type, isOpen)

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

    public SetDisturbStateRequest getRequest() {
        return request;
    }

    public void setRequest(SetDisturbStateRequest request) {
        this.request = request;
    }
}
