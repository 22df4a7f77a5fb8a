/*
 * A one-button type 3 explanation that posts ShowBottomEvent on the event bus every time it is
 * dismissed, whether by the button, back press or an outside touch.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;

import com.app.event.ShowBottomEvent;
import com.app.util.EventBusHelper;

/**
 * 爱心能量说明，群聊里心动能量浮层关闭后显示；关闭时通知群聊显示底部提问区
 */
public class loveEnergyDialog extends CommonDiaLog {

    public static loveEnergyDialog newInstance() {
        return new loveEnergyDialog();
    }

    public loveEnergyDialog() {
        setContents(3, "爱心能量", "上传头像、完善资料、录制语音介绍、回答匹配问题、通过身份认证都能增加爱心能量。", "", "我知道了");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBusHelper.getDefault().post(new ShowBottomEvent());
    }
}
