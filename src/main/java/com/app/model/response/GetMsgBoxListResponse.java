package com.app.model.response;

public class GetMsgBoxListResponse {

    private int friendMsgUnreadNum;
    private Object lastMsgBoxId;
    private Object lastTime;
    private Object listMsgBox;

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public Object getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public void setLastMsgBoxId(Object lastMsgBoxId) {
        this.lastMsgBoxId = lastMsgBoxId;
    }

    public Object getLastTime() {
        return lastTime;
    }

    public void setLastTime(Object lastTime) {
        this.lastTime = lastTime;
    }

    public Object getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(Object listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
