/*
 * Wraps one LocationInfo reference. The constructor and setter keep the caller's own object, so
 * later changes to it show here.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

public class CheckPositionRequest {

    private LocationInfo locationInfo;

    public CheckPositionRequest(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
