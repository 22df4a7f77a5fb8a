/*
 * Holds two string lists, listId and listUid, by reference as the constructor receives them;
 * nothing here ties their lengths or orders together, and later changes the caller makes to either
 * list show through the getters.
 */
package com.app.model.request;

import java.util.ArrayList;

public class UpdatePraiseNumRequest {

    private ArrayList<String> listId;
    private ArrayList<String> listUid;

    public UpdatePraiseNumRequest(ArrayList<String> listId, ArrayList<String> listUid) {
        this.listId = listId;
        this.listUid = listUid;
    }

    public ArrayList<String> getListId() {
        return listId;
    }

    public void setListId(ArrayList<String> listId) {
        this.listId = listId;
    }

    public ArrayList<String> getListUid() {
        return listUid;
    }

    public void setListUid(ArrayList<String> listUid) {
        this.listUid = listUid;
    }
}
