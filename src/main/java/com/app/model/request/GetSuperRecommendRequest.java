/*
 * Carries one int type value, set at construction and replaceable through setType.
 */
package com.app.model.request;

public class GetSuperRecommendRequest {

    private int type;

    public GetSuperRecommendRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
