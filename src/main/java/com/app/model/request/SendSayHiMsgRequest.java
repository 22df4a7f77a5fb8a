/*
 * Holds a uid and a text string, both set by the constructor and replaceable through setters;
 * neither is validated or trimmed here.
 */
package com.app.model.request;

public class SendSayHiMsgRequest {

    private String uid;
    private String text;

    public SendSayHiMsgRequest(String uid, String text) {
        this.uid = uid;
        this.text = text;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
