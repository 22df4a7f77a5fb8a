package com.app.model.response;

public class GetMsgListResponse {

    private String lastMsgId;
    private Object listMsg;
    private String warningMsg;

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public Object getListMsg() {
        return listMsg;
    }

    public void setListMsg(Object listMsg) {
        this.listMsg = listMsg;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }
}
