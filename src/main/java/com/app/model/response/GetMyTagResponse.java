/*
 * Holds two separate string lists, listLabel and listSetLabel; no code here checks that one is a
 * subset of the other or removes duplicates.
 */
package com.app.model.response;

import java.util.ArrayList;

public class GetMyTagResponse {

    private ArrayList<String> listLabel;
    private ArrayList<String> listSetLabel;

    public ArrayList<String> getListLabel() {
        return listLabel;
    }

    public void setListLabel(ArrayList<String> listLabel) {
        this.listLabel = listLabel;
    }

    public ArrayList<String> getListSetLabel() {
        return listSetLabel;
    }

    public void setListSetLabel(ArrayList<String> listSetLabel) {
        this.listSetLabel = listSetLabel;
    }
}
