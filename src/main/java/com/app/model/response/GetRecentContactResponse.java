package com.app.model.response;

public class GetRecentContactResponse {

    private int friendMsgUnreadNum;
    private Object listContact;
    private int totalCount;

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public Object getListContact() {
        return listContact;
    }

    public void setListContact(Object listContact) {
        this.listContact = listContact;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
