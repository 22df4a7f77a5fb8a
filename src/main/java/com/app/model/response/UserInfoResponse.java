/*
 * Holds a User with an int SMS dialog flag, an SMS balance, a list of CheckInMsg entries and a
 * list of message strings.
 */
package com.app.model.response;

import com.app.model.CheckInMsg;
import com.app.model.User;

import java.util.ArrayList;

public class UserInfoResponse {

    /**
     * isShowSMSDialog is an int flag with no values defined here; readers must agree on which
     * value shows the dialog.
     */
    private int isShowSMSDialog;
    /**
     * Both lists are returned as the very objects stored and are null until set, so check them
     * before iterating.
     */
    private ArrayList<CheckInMsg> listCheckInMsg;
    private ArrayList<String> listMsg;
    private int smsBalance;
    private User user;

    public int getIsShowSMSDialog() {
        return isShowSMSDialog;
    }

    public void setIsShowSMSDialog(int isShowSMSDialog) {
        this.isShowSMSDialog = isShowSMSDialog;
    }

    public ArrayList<CheckInMsg> getListCheckInMsg() {
        return listCheckInMsg;
    }

    public void setListCheckInMsg(ArrayList<CheckInMsg> listCheckInMsg) {
        this.listCheckInMsg = listCheckInMsg;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<String> listMsg) {
        this.listMsg = listMsg;
    }

    public int getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(int smsBalance) {
        this.smsBalance = smsBalance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
