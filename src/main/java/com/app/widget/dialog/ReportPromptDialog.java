/*
 * A one-button type 3 notice with fixed texts and no listener.
 */
package com.app.widget.dialog;

/**
 * 举报成功提示
 */
public class ReportPromptDialog extends CommonDiaLog {

    public ReportPromptDialog() {
        setContents(3, "举报成功", "感谢你的举报，我们会尽快核实处理。", "", "我知道了");
    }
}
