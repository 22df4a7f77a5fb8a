/*
 * Wraps a list of VoiceUser entries and is Serializable, which for Java serialization requires the
 * VoiceUser elements to be serializable too.
 */
package com.app.model.response;

import com.app.model.VoiceUser;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceUsersResponse implements Serializable {

    private ArrayList<VoiceUser> listUser;

    public ArrayList<VoiceUser> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<VoiceUser> listUser) {
        this.listUser = listUser;
    }

}
