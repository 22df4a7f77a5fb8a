package com.app.model;

import java.io.Serializable;

/**
 * 男用户付费相关配置
 */
public class PayMaleCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int msgDialogNum;
    private DialogCfg moreMsgDialogCfg;

    public int getMsgDialogNum() {
        return msgDialogNum;
    }

    public DialogCfg getMoreMsgDialogCfg() {
        return moreMsgDialogCfg;
    }
}
