/*
 * Holds a single list named listQa whose elements are RecommendUser objects, stored and returned
 * by reference.
 */
package com.app.model.response;

import com.app.model.RecommendUser;

import java.util.ArrayList;

public class GetRegisterQAResponse {

    private ArrayList<RecommendUser> listQa;

    public ArrayList<RecommendUser> getListQa() {
        return listQa;
    }

    public void setListQa(ArrayList<RecommendUser> listQa) {
        this.listQa = listQa;
    }
}
