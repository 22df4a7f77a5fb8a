/*
 * Holds a reply with a success flag, a prompt message, a numeric message code and a content
 * string.
 */
package com.app.model.response;

public class ReplyCallResponse {

    private String content;
    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    /**
     * msgCode is separate from isSucceed; no values of it are defined here, and it reads 0 when
     * never set.
     */
    private int msgCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
