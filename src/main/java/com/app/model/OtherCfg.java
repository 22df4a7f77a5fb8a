package com.app.model;

import java.io.Serializable;

/**
 * 其它配置
 */
public class OtherCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int couponState;
    private String couponUrl;
    private String recommendUrl;
    private String verifyQQUrl;

    public int getCouponState() {
        return couponState;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getVerifyQQUrl() {
        return verifyQQUrl;
    }
}
