/*
 * Carries a list of Message items, the id string lastMsgId, and a warningMsg text, each set on its
 * own.
 */
package com.app.model.response;

import com.app.model.Message;

import java.util.ArrayList;

public class GetMsgListResponse {

    private String lastMsgId;
    private ArrayList<Message> listMsg;
    /**
     * Stays null unless setWarningMsg runs; no default text is supplied.
     */
    private String warningMsg;

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public ArrayList<Message> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<Message> listMsg) {
        this.listMsg = listMsg;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }
}
