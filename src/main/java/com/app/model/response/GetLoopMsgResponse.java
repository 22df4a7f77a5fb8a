/*
 * Collects in one object the many values a single response may carry: two UserBase slots, two
 * unread counters, two string markers, two lists of message boxes, int codes, and display fields
 * such as title, text, url and iconUrl. Nothing links the fields to one another, so any of them
 * may be unset, in which case objects and strings read null and ints read 0.
 */
package com.app.model.response;

import com.app.model.FemaleMsgBox;
import com.app.model.MsgBox;
import com.app.model.UserBase;

import java.util.ArrayList;

public class GetLoopMsgResponse {

    private int code;
    /**
     * currUserBase and userBase share the UserBase type but are separate slots; setting one leaves
     * the other untouched.
     */
    private UserBase currUserBase;
    /**
     * friendMsgUnreadNum and tweetMsgUnreadNum are set separately; nothing here sums them or keeps
     * them non-negative.
     */
    private int friendMsgUnreadNum;
    private String iconUrl;
    /**
     * lastMsgBoxId and lastTime are kept as strings, so comparing them compares text, e.g. "9"
     * sorts after "10", not numeric or time order.
     */
    private String lastMsgBoxId;
    private String lastTime;
    /**
     * Holds FemaleMsgBox items, a different element type from listMsgBox's MsgBox, so the two
     * lists cannot be swapped.
     */
    private ArrayList<FemaleMsgBox> listMaleMsg;
    private ArrayList<MsgBox> listMsgBox;
    private int msgType;
    private String newReplyMsg;
    private String text;
    private String title;
    private int tweetMsgUnreadNum;
    private int type;
    private String url;
    private UserBase userBase;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserBase getCurrUserBase() {
        return currUserBase;
    }

    public void setCurrUserBase(UserBase currUserBase) {
        this.currUserBase = currUserBase;
    }

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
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

    public ArrayList<FemaleMsgBox> getListMaleMsg() {
        return listMaleMsg;
    }

    public void setListMaleMsg(ArrayList<FemaleMsgBox> listMaleMsg) {
        this.listMaleMsg = listMaleMsg;
    }

    public ArrayList<MsgBox> getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
        this.listMsgBox = listMsgBox;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNewReplyMsg() {
        return newReplyMsg;
    }

    public void setNewReplyMsg(String newReplyMsg) {
        this.newReplyMsg = newReplyMsg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
