/*
 * Serializable snapshot of one location fix: address parts, coordinates, accuracy radius,
 * operator, location type and network type.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 用户位置信息（百度定位结果）
 */
public class LocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private double latitude;
    private double longitude;
    private float radius;
    private int operators;
    private int locType;
    private String networkLocationType;

    /**
     * Leaves every string null and every number 0.
     */
    public LocationInfo() {
    }

    /**
     * Copies each argument straight into its field with no checks. Several neighbouring parameters
     * share a type, such as the seven strings or latitude and longitude, so a swapped argument
     * still compiles and is stored silently.
     */
    public LocationInfo(String addrStr, String province, String city, String cityCode, String district,
            String street, String streetNumber, double latitude, double longitude, float radius, int operators,
            int locType, String networkLocationType) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.operators = operators;
        this.locType = locType;
        this.networkLocationType = networkLocationType;
    }
}
