/*
 * Wraps one list of Promotion entries; the getter hands back the stored list itself, which is null
 * until the setter runs.
 */
package com.app.model.response;

import com.app.model.Promotion;

import java.util.ArrayList;

public class PromotionsResponse {

    private ArrayList<Promotion> listPromotion;

    public ArrayList<Promotion> getListPromotion() {
        return listPromotion;
    }

    public void setListPromotion(ArrayList<Promotion> listPromotion) {
        this.listPromotion = listPromotion;
    }
}
