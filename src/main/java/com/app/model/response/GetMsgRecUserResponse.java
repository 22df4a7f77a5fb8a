/*
 * Wraps one list of Search entries; the getter returns the very list that was passed to the
 * setter.
 */
package com.app.model.response;

import com.app.model.Search;

import java.util.ArrayList;

public class GetMsgRecUserResponse {

    private ArrayList<Search> listUser;

    public ArrayList<Search> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<Search> listUser) {
        this.listUser = listUser;
    }
}
