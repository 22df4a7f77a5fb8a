/*
 * Holds a uid, an int type, a message string, a long msgId and an int page.
 */
package com.app.model.request;

public class SendLikeRequest {

    private String uid;
    private int type;
    private String msg;
    private long msgId;
    private int page;

    /**
     * Leaves page at 0, the int default.
     */
    public SendLikeRequest(String uid, int type, String msg, long msgId) {
        this.uid = uid;
        this.type = type;
        this.msg = msg;
        this.msgId = msgId;
    }

    /**
     * The argument order differs from the other constructor, with page placed before msgId. A call
     * such as (uid, 1, msg, 3, 99L) sets page 3 and msgId 99. In a four-argument call, an int in
     * the fourth place widens to long and goes to msgId instead.
     */
    public SendLikeRequest(String uid, int type, String msg, int page, long msgId) {
        this.uid = uid;
        this.type = type;
        this.msg = msg;
        this.page = page;
        this.msgId = msgId;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
