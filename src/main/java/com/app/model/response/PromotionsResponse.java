package com.app.model.response;

public class PromotionsResponse {

    private Object listPromotion;

    public Object getListPromotion() {
        return listPromotion;
    }

    public void setListPromotion(Object listPromotion) {
        this.listPromotion = listPromotion;
    }
}
