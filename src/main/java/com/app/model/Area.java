/*
 * Serializable holder of a province, city and district, each as an id and name pair; all six
 * fields can be changed through setters.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 地区（省、市、区）
 */
public class Area implements Serializable {

    /**
     * A fixed value keeps the serialized form compatible across builds while the field layout
     * stays the same. A computed id could change and make deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are ints and default to 0 when unset, while names default to null.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
