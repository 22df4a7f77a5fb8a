/*
 * Three SMS-related int flags: whether to show the SMS guide, whether SMS was bought and whether
 * it is turned on. Each has a getter and a setter for local updates, and nothing here limits them
 * to 0 or 1.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 短信配置
 */
public class ShortMsgCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isShowSMSGuide;
    private int isBuySMS;
    private int isOpenSMS;

    public int getIsShowSMSGuide() {
        return isShowSMSGuide;
    }

    public void setIsShowSMSGuide(int isShowSMSGuide) {
        this.isShowSMSGuide = isShowSMSGuide;
    }

    public int getIsBuySMS() {
        return isBuySMS;
    }

    public void setIsBuySMS(int isBuySMS) {
        this.isBuySMS = isBuySMS;
    }

    public int getIsOpenSMS() {
        return isOpenSMS;
    }

    public void setIsOpenSMS(int isOpenSMS) {
        this.isOpenSMS = isOpenSMS;
    }
}
