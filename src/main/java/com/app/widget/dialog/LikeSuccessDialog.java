/*
 * A one-button type 3 notice with fixed texts and no listener.
 */
package com.app.widget.dialog;

/**
 * 喜欢成功提示
 */
public class LikeSuccessDialog extends CommonDiaLog {

    public LikeSuccessDialog() {
        setContents(3, "喜欢成功", "已向对方表达了喜欢，对方回应后会通知你。", "", "我知道了");
    }
}
