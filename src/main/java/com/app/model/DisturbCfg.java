/*
 * Five mutable int switches, one for each do-not-disturb rule. A new object has every rule off,
 * because ints default to 0.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 免打扰设置（1开启，0关闭）
 */
public class DisturbCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each switch uses 1 for on and 0 for off. The setters store any int without checking that it
     * is 0 or 1.
     */
    private int noHeadImg; // 没有头像
    private int diffProvinces; // 不同省份
    private int noConformAge; // 年龄不符
    private int noVerifyIdentity; // 未验证身份
    private int helloLetter; // 打招呼信

    public int getNoHeadImg() {
        return noHeadImg;
    }

    public void setNoHeadImg(int noHeadImg) {
        this.noHeadImg = noHeadImg;
    }

    public int getDiffProvinces() {
        return diffProvinces;
    }

    public void setDiffProvinces(int diffProvinces) {
        this.diffProvinces = diffProvinces;
    }

    public int getNoConformAge() {
        return noConformAge;
    }

    public void setNoConformAge(int noConformAge) {
        this.noConformAge = noConformAge;
    }

    public int getNoVerifyIdentity() {
        return noVerifyIdentity;
    }

    public void setNoVerifyIdentity(int noVerifyIdentity) {
        this.noVerifyIdentity = noVerifyIdentity;
    }

    public int getHelloLetter() {
        return helloLetter;
    }

    public void setHelloLetter(int helloLetter) {
        this.helloLetter = helloLetter;
    }
}
