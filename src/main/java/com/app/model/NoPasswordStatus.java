/*
 * Carries a flag and message pair as Strings; neither has a setter, so both are read-only here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 免密支付状态
 */
public class NoPasswordStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
