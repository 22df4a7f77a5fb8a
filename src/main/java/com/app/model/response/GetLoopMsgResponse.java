package com.app.model.response;

public class GetLoopMsgResponse {

    private Object code;
    private Object currUserBase;
    private int friendMsgUnreadNum;
    private Object iconUrl;
    private String lastMsgBoxId;
    private String lastTime;
    private Object listMaleMsg;
    private Object listMsgBox;
    private Object msgType;
    private Object newReplyMsg;
    private Object text;
    private Object title;
    private int tweetMsgUnreadNum;
    private int type;
    private Object url;
    private Object userBase;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getCurrUserBase() {
        return currUserBase;
    }

    public void setCurrUserBase(Object currUserBase) {
        this.currUserBase = currUserBase;
    }

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public Object getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Object iconUrl) {
        this.iconUrl = iconUrl;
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

    public Object getListMaleMsg() {
        return listMaleMsg;
    }

    public void setListMaleMsg(Object listMaleMsg) {
        this.listMaleMsg = listMaleMsg;
    }

    public Object getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(Object listMsgBox) {
        this.listMsgBox = listMsgBox;
    }

    public Object getMsgType() {
        return msgType;
    }

    public void setMsgType(Object msgType) {
        this.msgType = msgType;
    }

    public Object getNewReplyMsg() {
        return newReplyMsg;
    }

    public void setNewReplyMsg(Object newReplyMsg) {
        this.newReplyMsg = newReplyMsg;
    }

    public Object getText() {
        return text;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public int getTweetMsgUnreadNum() {
        return tweetMsgUnreadNum;
    }

    public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
        this.tweetMsgUnreadNum = tweetMsgUnreadNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public Object getUserBase() {
        return userBase;
    }

    public void setUserBase(Object userBase) {
        this.userBase = userBase;
    }
}
