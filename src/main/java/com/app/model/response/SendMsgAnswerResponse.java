/*
 * Holds a reply made of a success flag and a content string, with no message field, unlike most
 * replies in this package.
 */
package com.app.model.response;

public class SendMsgAnswerResponse {

    private String content;
    private int isSucceed; // 是否成功 1:成功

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
}
