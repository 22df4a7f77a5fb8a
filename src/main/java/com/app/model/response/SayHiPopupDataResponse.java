/*
 * Wraps a list of UserBase entries, returned as the very list stored and null until set.
 */
package com.app.model.response;

import com.app.model.UserBase;

import java.util.ArrayList;

public class SayHiPopupDataResponse {

    private ArrayList<UserBase> listUser;

    public ArrayList<UserBase> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<UserBase> listUser) {
        this.listUser = listUser;
    }
}
