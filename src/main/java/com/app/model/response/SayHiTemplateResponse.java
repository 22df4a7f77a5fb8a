/*
 * Holds one list of strings in listQ, returned as stored and null until set.
 */
package com.app.model.response;

import java.util.ArrayList;

public class SayHiTemplateResponse {

    private ArrayList<String> listQ;

    public ArrayList<String> getListQ() {
        return listQ;
    }

    public void setListQ(ArrayList<String> listQ) {
        this.listQ = listQ;
    }
}
