/*
 * Wraps a single PraiseDate list named listData, held by reference and null until its setter runs.
 */
package com.app.model.response;

import com.app.model.PraiseDate;

import java.util.ArrayList;

public class PraiseDateListResponse {

    private ArrayList<PraiseDate> listData;

    public ArrayList<PraiseDate> getListData() {
        return listData;
    }

    public void setListData(ArrayList<PraiseDate> listData) {
        this.listData = listData;
    }
}
