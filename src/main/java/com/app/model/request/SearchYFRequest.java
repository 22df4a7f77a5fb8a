/*
 * Wraps one Area reference, keeping the caller's own object rather than a copy.
 */
package com.app.model.request;

import com.app.model.Area;

public class SearchYFRequest {

    private Area area;

    public SearchYFRequest(Area area) {
        this.area = area;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
