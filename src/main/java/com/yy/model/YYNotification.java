/*
 * Holds the content of one notification dialog as plain fields. It is Serializable so it can
 * travel as an Intent or Bundle extra.
 */
package com.yy.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通知: what a NotificationDialog shows. notifType 1 cannot be dismissed by back or an outside
 * touch; listActionParm holds a parameter per button, notifActionName the action to run.
 */
public class YYNotification implements Serializable {

    /**
     * Fixed version stamp checked on deserialization, so a stored or passed instance still reads
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String notifTitle;

    private String notifMessage;

    /**
     * 0 when never set, which the dialog treats as not type 1.
     */
    private int notifType;

    private String notifActionName;

    private ArrayList<String> listButtonText;

    private ArrayList<String> listActionParm;

    public String getNotifTitle() {
        return notifTitle;
    }

    public void setNotifTitle(String notifTitle) {
        this.notifTitle = notifTitle;
    }

    public String getNotifMessage() {
        return notifMessage;
    }

    public void setNotifMessage(String notifMessage) {
        this.notifMessage = notifMessage;
    }

    public int getNotifType() {
        return notifType;
    }

    public void setNotifType(int notifType) {
        this.notifType = notifType;
    }

    public String getNotifActionName() {
        return notifActionName;
    }

    public void setNotifActionName(String notifActionName) {
        this.notifActionName = notifActionName;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this notification; the
     * lists are null until set.
     */
    public ArrayList<String> getListButtonText() {
        return listButtonText;
    }

    public void setListButtonText(ArrayList<String> listButtonText) {
        this.listButtonText = listButtonText;
    }

    public ArrayList<String> getListActionParm() {
        return listActionParm;
    }

    public void setListActionParm(ArrayList<String> listActionParm) {
        this.listActionParm = listActionParm;
    }
}
