/*
 * Offers only a getter for its SeeMe list, which reads null until written.
 */
package com.app.model.response;

import com.app.model.SeeMe;

import java.util.ArrayList;

public class GetSeeMeListResponse {

    private ArrayList<SeeMe> listSeeMe;

    public ArrayList<SeeMe> getListSeeMe() {
        return listSeeMe;
    }
}
