/*
 * Wraps one list of CompletedNewInfo items; the setter keeps the caller's list reference and the
 * getter hands back that same list.
 */
package com.app.model.response;

import com.app.model.CompletedNewInfo;

import java.util.ArrayList;

public class CompletedNewInfoResponse {

    private ArrayList<CompletedNewInfo> listMsg;

    public ArrayList<CompletedNewInfo> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<CompletedNewInfo> listMsg) {
        this.listMsg = listMsg;
    }
}
