/*
 * Carries a list of MsgBox entries with an unread count and two string markers, lastMsgBoxId and
 * lastTime, set separately from the list.
 */
package com.app.model.response;

import com.app.model.MsgBox;

import java.util.ArrayList;

public class GetMsgBoxListResponse {

    private int friendMsgUnreadNum;
    /**
     * Nothing here ties these markers to the list's last element; replacing listMsgBox leaves them
     * unchanged.
     */
    private String lastMsgBoxId;
    private String lastTime;
    private ArrayList<MsgBox> listMsgBox;

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public String getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public void setLastMsgBoxId(String lastMsgBoxId) {
        this.lastMsgBoxId = lastMsgBoxId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public ArrayList<MsgBox> getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
