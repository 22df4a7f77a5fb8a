/*
 * Carries one message as uid, content, msgId and an integer type, all set by the constructor and
 * replaceable through setters.
 */
package com.app.model.request;

public class SendMsgRequest {

    private String uid;
    private String content;
    private String msgId;
    /**
     * Kept as an int with no range check; any value the caller passes, including 0 or a negative
     * number, is stored as is.
     */
    private int type;

    public SendMsgRequest(String uid, String content, String msgId, int type) {
        this.uid = uid;
        this.content = content;
        this.msgId = msgId;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
