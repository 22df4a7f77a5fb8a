/*
 * Carries registration data. Age, gender and location come from the caller, while the center
 * number and verification type are fetched from Tools by the constructor. Those two are read once
 * at construction, so later device changes are not reflected unless the setters are used.
 */
package com.app.model.request;

import com.app.model.LocationInfo;
import com.app.util.Tools;

public class RegisterRequest {
    private int age;// 年龄
    private int gender;// 性别
    private String centerNumber;// 短信中心号码
    private int verType = 0;// 验证码类型
    private LocationInfo locationInfo;// 用户位置信息

    public RegisterRequest(int age, int gender, LocationInfo locationInfo) {
        this.age = age;
        this.gender = gender;
        this.locationInfo = locationInfo;

        centerNumber = Tools.getSmsCenterAddress();

        // Overwrites the 0 initializer, so the field keeps whatever Tools.getVerType returns.
        verType = Tools.getVerType();
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCenterNumber() {
        return centerNumber;
    }

    public void setCenterNumber(String centerNumber) {
        this.centerNumber = centerNumber;
    }

    public int getVerType() {
        return verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
