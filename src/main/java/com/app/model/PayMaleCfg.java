/*
 * Holds paid-feature config for male users: a dialog count, the DialogCfg for the more-messages
 * dialog and a sample greeting text, all read-only here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 男用户付费相关配置
 */
public class PayMaleCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int msgDialogNum;
    private DialogCfg moreMsgDialogCfg;
    private String customSayHiSample; // 自定义打招呼示例

    public int getMsgDialogNum() {
        return msgDialogNum;
    }

    public DialogCfg getMoreMsgDialogCfg() {
        return moreMsgDialogCfg;
    }

    public String getCustomSayHiSample() {
        return customSayHiSample;
    }
}
