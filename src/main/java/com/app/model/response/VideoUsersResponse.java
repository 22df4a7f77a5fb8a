/*
 * Wraps a list of VideoUser entries behind one getter and one setter; the list is null until set.
 */
package com.app.model.response;

import com.app.model.VideoUser;

import java.util.ArrayList;

public class VideoUsersResponse {
    private ArrayList<VideoUser> listUser;
    
    public ArrayList<VideoUser> getListUser() {
        return listUser;
    }
    
    public void setListUser(ArrayList<VideoUser> listUser) {
        this.listUser = listUser;
    }
}
