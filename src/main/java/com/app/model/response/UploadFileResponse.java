/*
 * Holds a success flag, a prompt message and two strings, number and url.
 */
package com.app.model.response;

public class UploadFileResponse {

    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    /**
     * number is kept as a String and never parsed here, so any leading zeros or non-digit
     * characters stay exactly as set.
     */
    private String number;
    private String url;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
