/*
 * Groups miscellaneous config values: coupon state and URL, recommendation and verification URLs,
 * a price and two booleans for showing hearts in the mailbox list. Only recommendUrl has a setter,
 * so it is the one value callers can replace after loading.
 */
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
    /**
     * Kept as a String, so callers must parse it before any arithmetic.
     */
    private String recommendPrice;
    private boolean msgListHeartEnable; // 信箱列表是否显示心动
    private boolean readNotShowHeartMsg; // 已读的不显示心动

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

    public String getRecommendPrice() {
        return recommendPrice;
    }

    public boolean isMsgListHeartEnable() {
        return msgListHeartEnable;
    }

    public boolean isReadNotShowHeartMsg() {
        return readNotShowHeartMsg;
    }
}
