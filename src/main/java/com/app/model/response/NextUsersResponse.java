/*
 * Holds one list of User objects; the setter stores the caller's list rather than a copy.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

public class NextUsersResponse {

    private ArrayList<User> listUser;

    public ArrayList<User> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<User> listUser) {
        this.listUser = listUser;
    }
}
