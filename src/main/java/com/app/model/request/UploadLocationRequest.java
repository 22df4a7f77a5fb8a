/*
 * Wraps one LocationInfo object, kept by reference as passed to the constructor and replaceable
 * through setLocationInfo; null is stored as is.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

public class UploadLocationRequest {

    private LocationInfo locationInfo;

    public UploadLocationRequest(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
