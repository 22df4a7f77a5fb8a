/*
 * Holds payment page URLs that are loaded per instance, plus two static URLs that are built once.
 */
package com.app.model;

import com.app.constants.ConfigConstants;
import java.io.Serializable;

/**
 * 付费页面地址
 */
public class PayUrlCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buyVipPayUrl;
    private String buyBeanUrl;
    private String oneYuanBuyUrl;
    private String simpleInfoUrl;

    /**
     * Both constants are built by string concatenation when the class initializes, so they use
     * ConfigConstants.URL_HOST as it is at that moment and are not part of any instance or its
     * serialized form.
     */
    public static final String FEMALE_BUY_VIP_PAY_URL = ConfigConstants.URL_HOST + "/pay/femaleBuyVip.html";
    public static final String LOVE_INSURANCE_PAY_URL = ConfigConstants.URL_HOST + "/pay/loveInsurance.html";

    public String getBuyVipPayUrl() {
        return buyVipPayUrl;
    }

    public String getBuyBeanUrl() {
        return buyBeanUrl;
    }

    public String getOneYuanBuyUrl() {
        return oneYuanBuyUrl;
    }

    public String getSimpleInfoUrl() {
        return simpleInfoUrl;
    }
}
