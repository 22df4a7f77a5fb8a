/*
 * Holds two independent string lists, listQ1 and listQ2; each setter stores the given list
 * reference, so later edits to that list show through the getter.
 */
package com.app.model.response;

import java.util.ArrayList;

public class GetHelperQuestionResponse {

    private ArrayList<String> listQ1;
    private ArrayList<String> listQ2;

    public ArrayList<String> getListQ1() {
        return listQ1;
    }

    public void setListQ1(ArrayList<String> listQ1) {
        this.listQ1 = listQ1;
    }

    public ArrayList<String> getListQ2() {
        return listQ2;
    }

    public void setListQ2(ArrayList<String> listQ2) {
        this.listQ2 = listQ2;
    }
}
