/*
 * Carries one pushed header message: type and code numbers, title and text, link and icon URLs, a
 * reply snippet, an expiry time, and the related user and mailbox data. Every field has a setter,
 * but only type, text, expireTime and userBase can be read back here. It can hold both one MsgBox
 * and a list of them, and nothing here requires either to be set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送消息（页眉）
 */
public class PushMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int msgType;
    private int code;
    private String title;
    private String text;
    private String url;
    private String iconUrl;
    private String newReplyMsg;
    /**
     * Stored as a plain int; this class fixes no unit for it.
     */
    private int expireTime;
    private UserBase userBase;
    private MsgBox msgBox;
    private ArrayList<MsgBox> listMsgBox;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNewReplyMsg(String newReplyMsg) {
        this.newReplyMsg = newReplyMsg;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setMsgBox(MsgBox msgBox) {
        this.msgBox = msgBox;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through here.
     */
    public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
