package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送消息（页眉）
 */
public class PushMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String text;
    private int expireTime;
    private UserBase userBase;
    private MsgBox msgBox;
    private ArrayList<MsgBox> listMsgBox;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setMsgBox(MsgBox msgBox) {
        this.msgBox = msgBox;
    }

    public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
