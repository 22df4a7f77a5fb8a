/*
 * A one-button type 3 explanation with fixed texts. newInstance only calls the constructor, and no
 * click listener is set.
 */
package com.app.widget.dialog;

/**
 * 私信介绍（聊天里点“sxb-tip”链接时显示）
 */
public class ReceiveLetterIntroduceDialog extends CommonDiaLog {

    public static ReceiveLetterIntroduceDialog newInstance() {
        return new ReceiveLetterIntroduceDialog();
    }

    public ReceiveLetterIntroduceDialog() {
        setContents(3, "私信说明", "收到的私信都会保存在这里，及时回复能让对方更快认识你。", "", "我知道了");
    }
}
