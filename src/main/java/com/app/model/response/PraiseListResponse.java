/*
 * Holds one list of UserPraise objects under listUser; getter and setter share the same list
 * reference.
 */
package com.app.model.response;

import com.app.model.UserPraise;

import java.util.ArrayList;

public class PraiseListResponse {

    private ArrayList<UserPraise> listUser;

    public ArrayList<UserPraise> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<UserPraise> listUser) {
        this.listUser = listUser;
    }
}
