/*
 * Holds a list of ActivityEntrance items with a getter and setter; the list is null until
 * setListActivity is called, so readers should check before iterating.
 */
package com.app.model.response;

import com.app.model.ActivityEntrance;

import java.util.ArrayList;

public class ActivityEntranceResponse {

    private ArrayList<ActivityEntrance> listActivity;

    public ArrayList<ActivityEntrance> getListActivity() {
        return listActivity;
    }

    public void setListActivity(ArrayList<ActivityEntrance> listActivity) {
        this.listActivity = listActivity;
    }
}
