/*
 * A one-button (type 3) notice with fixed title, message and button texts.
 */
package com.app.widget.dialog;

/**
 * 喜欢成功并已短信通知对方的提示
 */
public class LikeAndSendSMSSuccessDialog extends CommonDiaLog {

    public LikeAndSendSMSSuccessDialog() {
        setContents(3, "喜欢成功", "已向对方表达了喜欢，并用短信通知了对方。", "", "我知道了");
    }
}
