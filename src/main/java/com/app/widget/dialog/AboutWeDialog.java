/*
 * A type 3 dialog, which shows only the OK button, with fixed title, message and button text.
 */
package com.app.widget.dialog;

/**
 * 关于我们（关于页连续点击图标时显示）
 */
public class AboutWeDialog extends CommonDiaLog {

    public static AboutWeDialog newInstance() {
        return new AboutWeDialog();
    }

    public AboutWeDialog() {
        setContents(3, "关于我们", "感谢你一直以来的陪伴与支持！", "", "我知道了");
    }
}
