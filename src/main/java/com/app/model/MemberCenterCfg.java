/*
 * Membership centre data: remaining days as an int and the monthly expiry as a String; only the
 * day count has a setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 会员中心配置
 */
public class MemberCenterCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int daysRemaining; // 剩余天数
    private String monthlyValidTime; // 包月到期时间

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public String getMonthlyValidTime() {
        return monthlyValidTime;
    }
}
