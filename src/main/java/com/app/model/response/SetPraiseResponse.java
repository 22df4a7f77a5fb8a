/*
 * Holds a success flag, a single prompt message and a separate list of message strings.
 */
package com.app.model.response;

import java.util.ArrayList;

public class SetPraiseResponse {

    private int isSucceed; // 是否成功 1:成功
    /**
     * listMsg is independent of msg; either can be set without the other, and the list is null
     * until set.
     */
    private ArrayList<String> listMsg;
    private String msg; // 提示信息

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<String> listMsg) {
        this.listMsg = listMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
