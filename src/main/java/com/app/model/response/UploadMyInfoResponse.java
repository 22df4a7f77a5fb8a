/*
 * Holds a success flag, a prompt message and a User.
 */
package com.app.model.response;

import com.app.model.User;

public class UploadMyInfoResponse {

    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    /**
     * user is not tied to the flag; it stays null until set, so check it before reading.
     */
    private User user;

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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
