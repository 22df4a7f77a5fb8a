/*
 * Returns a Contact list with two ints, friendMsgUnreadNum and totalCount. The counts are set
 * independently of the list and of each other, so a list of 20 contacts can sit beside a
 * totalCount of 300 without contradiction.
 */
package com.app.model.response;

import com.app.model.Contact;

import java.util.ArrayList;

public class GetRecentContactResponse {

    private int friendMsgUnreadNum;
    private ArrayList<Contact> listContact;
    private int totalCount;

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public ArrayList<Contact> getListContact() {
        return listContact;
    }

    public void setListContact(ArrayList<Contact> listContact) {
        this.listContact = listContact;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
