/*
 * Wraps one Area object, which is null until setArea runs.
 */
package com.app.model.response;

import com.app.model.Area;

public class CheckPositionResponse {

    private Area area;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
