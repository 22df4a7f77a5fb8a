/*
 * Serializable pairing-result entry with an item type, a type, a position, the UserPraise involved
 * and a string list.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配对成功
 */
public class MatchingSucceed implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Has no setter, unlike type, position, userPraise and list.
     */
    private int itemType;
    private int type;
    private int position;
    private UserPraise userPraise;
    /**
     * setList keeps the caller's list object itself, not a copy, so later edits to it are visible
     * here.
     */
    private ArrayList<String> list;

    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public UserPraise getUserPraise() {
        return userPraise;
    }

    public void setUserPraise(UserPraise userPraise) {
        this.userPraise = userPraise;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
