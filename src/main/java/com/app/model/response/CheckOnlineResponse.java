/*
 * Holds two lists of Online entries, listOnline and listState, and an integer type, with plain
 * getters and setters.
 */
package com.app.model.response;

import com.app.model.Online;

import java.util.ArrayList;

public class CheckOnlineResponse {

    /**
     * Each list is null until its setter runs, and nothing here keeps the two lists in step.
     */
    private ArrayList<Online> listOnline;
    private ArrayList<Online> listState;
    private int type;

    public ArrayList<Online> getListOnline() {
        return listOnline;
    }

    public void setListOnline(ArrayList<Online> listOnline) {
        this.listOnline = listOnline;
    }

    public ArrayList<Online> getListState() {
        return listState;
    }

    public void setListState(ArrayList<Online> listState) {
        this.listState = listState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
