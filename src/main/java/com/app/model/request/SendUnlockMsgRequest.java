/*
 * Carries a uid, two integer codes, type and msgType, and a content string, all set by the
 * constructor and replaceable by setters.
 */
package com.app.model.request;

public class SendUnlockMsgRequest {

    private String uid;
    /**
     * type and msgType are separate ints and the constructor takes type first, so swapping the two
     * arguments compiles silently and stores them reversed.
     */
    private int type;
    private int msgType;
    private String content;

    public SendUnlockMsgRequest(String uid, int type, int msgType, String content) {
        this.uid = uid;
        this.type = type;
        this.msgType = msgType;
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
