/*
 * Holds one mailbox row for a single contact: message state such as subject, time and read flag,
 * relationship flags, per-category message counts and the contact's UserBase. Most fields have no
 * setter, so their values come in from outside these methods, for example through Java
 * deserialization. The few setters (item type, follow, blacklist, the counts and userBase) let
 * callers update the row in place. Flags are plain ints, except isSendHandWritingLetter, which is
 * a boolean.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 信箱（一个联系人一条）
 */
public class MsgBox implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row kind kept apart from type; unlike type it has a setter, so callers can reassign it after
     * loading.
     */
    private int itemType;
    private int type;
    private String subject;
    private String time;
    /**
     * The int flags from here on hold whatever number was loaded or set; this class does not limit
     * them to 0 or 1.
     */
    private int isRead;
    private int isFollow;
    private int isBlackList;
    private int isContact;
    private int isPerfect;
    private int isRecommd;
    private long recommdTime;
    private int isAround;
    private int isSMS;
    private int isShowMsgGuide;
    private int myHeartBeat;
    private boolean isSendHandWritingLetter;
    private String heartbeatDesc;
    private String btnText;
    private String matchInfo;
    private long loginTime;
    private int onlineState;
    /**
     * Per-category counts: dirMsgCount, newThingMsgCount, qaMsgCount and sayHelloMsgCount each
     * have a getter and a setter, while readMessageCount can only be set.
     */
    private int dirMsgCount;
    private int readMessageCount;
    private int newThingMsgCount;
    private int qaMsgCount;
    private int sayHelloMsgCount;
    /**
     * Raw user JSON kept next to the parsed userBase; nothing in this class keeps the two in step.
     */
    private String userJson;
    private UserBase userBase;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public int getIsContact() {
        return isContact;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public int getIsRecommd() {
        return isRecommd;
    }

    public long getRecommdTime() {
        return recommdTime;
    }

    public int getIsAround() {
        return isAround;
    }

    public int getIsSMS() {
        return isSMS;
    }

    public int getIsShowMsgGuide() {
        return isShowMsgGuide;
    }

    public int getMyHeartBeat() {
        return myHeartBeat;
    }

    public boolean isSendHandWritingLetter() {
        return isSendHandWritingLetter;
    }

    public String getHeartbeatDesc() {
        return heartbeatDesc;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public int getDirMsgCount() {
        return dirMsgCount;
    }

    public void setDirMsgCount(int dirMsgCount) {
        this.dirMsgCount = dirMsgCount;
    }

    public void setReadMessageCount(int readMessageCount) {
        this.readMessageCount = readMessageCount;
    }

    public int getNewThingMsgCount() {
        return newThingMsgCount;
    }

    public void setNewThingMsgCount(int newThingMsgCount) {
        this.newThingMsgCount = newThingMsgCount;
    }

    public int getQAMsgCount() {
        return qaMsgCount;
    }

    public void setQAMsgCount(int qaMsgCount) {
        this.qaMsgCount = qaMsgCount;
    }

    public int getSayHelloMsgCount() {
        return sayHelloMsgCount;
    }

    public void setSayHelloMsgCount(int sayHelloMsgCount) {
        this.sayHelloMsgCount = sayHelloMsgCount;
    }

    public String getUserJson() {
        return userJson;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
