/*
 * Holds registration data: a cmd code, phone, code, age, gender, a random string, location, device
 * id and optional profile fields. The three constructors fill different subsets, and the remaining
 * fields keep their defaults until their setters are called. None of the constructors sets
 * birthday, height, weight, work or area.
 */
package com.app.model.request;

import com.app.model.Area;
import com.app.model.LocationInfo;

public class MobileRegRequest {

    private int cmd;
    private String phone;
    private String code;
    private int age;
    private int gender;
    private String random;
    private LocationInfo locationInfo;
    private String deviceId;
    /**
     * birthday, height and weight are Strings, so any format passes through without parsing.
     */
    private String birthday;
    private String height;
    private String weight;
    /**
     * Declared as Integer, unlike the int fields, so it is null rather than 0 when never set.
     */
    private Integer work;
    private Area area;

    /**
     * Leaves every field at its default: ints at 0, references null.
     */
    public MobileRegRequest() {
    }

    /**
     * Sets eight of the thirteen fields in the order given. phone, code and random are all
     * Strings, so a swapped pair compiles without error.
     */
    public MobileRegRequest(int cmd, String phone, String code, int age, int gender, String random, LocationInfo locationInfo, String deviceId) {
        this.cmd = cmd;
        this.phone = phone;
        this.code = code;
        this.age = age;
        this.gender = gender;
        this.random = random;
        this.locationInfo = locationInfo;
        this.deviceId = deviceId;
    }

    /**
     * Sets only age, gender, locationInfo and deviceId. cmd stays 0, and phone, code and random
     * stay null until they are set through the setters.
     */
    public MobileRegRequest(int age, int gender, LocationInfo locationInfo, String deviceId) {
        this.age = age;
        this.gender = gender;
        this.locationInfo = locationInfo;
        this.deviceId = deviceId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWork() {
        return work;
    }

    public void setWork(Integer work) {
        this.work = work;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
