/*
 * Read-only popup settings: an int flag for showing the say-hello dialog, a maximum say-hello
 * count and an interval between popups.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 弹框配置
 */
public class PopupCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isShowSayHelloDialog;
    private int maxSayHelloCount;
    private int showPopupInterval;

    public int getIsShowSayHelloDialog() {
        return isShowSayHelloDialog;
    }

    public int getMaxSayHelloCount() {
        return maxSayHelloCount;
    }

    public int getShowPopupInterval() {
        return showPopupInterval;
    }
}
