/*
 * Read-only recommended user: a UserBase plus a list of message strings and a list of CheckInMsg
 * entries. The getters return the stored lists, so a caller that changes them changes this object.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐用户
 */
public class RecommendUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBase userBase;
    private ArrayList<String> listMsg;
    private ArrayList<CheckInMsg> listCheckInMsg;

    public UserBase getUserBase() {
        return userBase;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public ArrayList<CheckInMsg> getListCheckInMsg() {
        return listCheckInMsg;
    }
}
