package com.app.model.response;

public class CheckPositionResponse {

    private Object area;

    public Object getArea() {
        return area;
    }

    public void setArea(Object area) {
        this.area = area;
    }
}
