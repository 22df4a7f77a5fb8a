/*
 * Wraps a list of PraiseState entries, returned as the same list that was set.
 */
package com.app.model.response;

import com.app.model.PraiseState;

import java.util.ArrayList;

public class UpdatePraiseNumResponse {

    private ArrayList<PraiseState> listState;

    public ArrayList<PraiseState> getListState() {
        return listState;
    }

    public void setListState(ArrayList<PraiseState> listState) {
        this.listState = listState;
    }
}
