/*
 * Holds a user's basic profile: id, nickname, age, gender, body, work and social details as
 * Strings, area and image, and status flags for lock, read, say-hello, monthly, VIP, bean and
 * authentication, plus an integrity level and match text. isBoy derives a boolean from the int
 * gender. Several fields have setters for local edits. Gender, work, income, diploma, marital
 * status, constellation, the VIP, bean and authentication flags, level and matcherText are
 * read-only here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 用户基础资料
 */
public class UserBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private int age;
    private int gender; // 0:男 1:女
    /**
     * Height and weight are Strings, so any units or formatting come with the loaded text, and
     * they must be parsed before arithmetic.
     */
    private String height;
    private String weight;
    private String work;
    private String income;
    private String diploma;
    private String maritalStatus;
    private String constellation;
    private Area area;
    private Image image;
    private int isLock; // 是否锁定（未付费看不到）
    private int isRead;
    /**
     * The only boolean flag here; its accessors are isSayHello and setSayHello rather than an
     * int-style getter.
     */
    private boolean isSayHello; // 是否已打招呼
    private int isMonthly; // 是否包月
    private int isVipUser;
    private int isBeanUser;
    private int isAuthentication;
    private int level; // 诚信等级
    private String matcherText;

    public boolean isBoy() {
        // Compares with 0 only, so gender 0 gives true, and 1 or any other value gives false.
        return gender == 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWork() {
        return work;
    }

    public String getIncome() {
        return income;
    }

    public String getDiploma() {
        return diploma;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getConstellation() {
        return constellation;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    /**
     * isRead has a setter but no getter in this class.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isSayHello() {
        return isSayHello;
    }

    public void setSayHello(boolean isSayHello) {
        this.isSayHello = isSayHello;
    }

    public int getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public int getIsVipUser() {
        return isVipUser;
    }

    public int getIsBeanUser() {
        return isBeanUser;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getLevel() {
        return level;
    }

    public String getMatcherText() {
        return matcherText;
    }
}
