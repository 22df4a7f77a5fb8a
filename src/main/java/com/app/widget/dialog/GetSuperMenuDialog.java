/*
 * A one-button (type 3) prompt about a free promotion that posts a ShowSuperMenuEvent on the
 * shared event bus when OK is clicked. The constructor sets default texts and registers itself as
 * the listener. newInstance then replaces the texts for task types 1 to 3, and any other type
 * keeps the defaults.
 */
package com.app.widget.dialog;

import com.app.event.ShowSuperMenuEvent;
import com.app.util.EventBusHelper;

/**
 * 领取超级页眉 / 免费推荐。type 为完成的任务：1 上传头像 2 完善资料 3 开通服务；不传时为超级页眉。
 * 点“立即领取”发出 ShowSuperMenuEvent，首页据此显示页眉。
 */
public class GetSuperMenuDialog extends CommonDiaLog implements CommonDiaLog.DialogListener {

    public static GetSuperMenuDialog newInstance(int type) {
        GetSuperMenuDialog dialog = new GetSuperMenuDialog();
        String message = "送你一次免费推荐，你的资料将在首页顶部展示。";
        if (type == 1) {
            dialog.setContents(3, "头像上传成功", message, "", "立即领取");
        } else if (type == 2) {
            dialog.setContents(3, "资料完善成功", message, "", "立即领取");
        } else if (type == 3) {
            dialog.setContents(3, "服务开通成功", message, "", "立即领取");
        }
        return dialog;
    }

    public GetSuperMenuDialog() {
        // Runs before newInstance, whose setContents call replaces this Bundle. The listener set
        // here is kept.
        setContents(3, "恭喜你", "获得超级页眉，你的资料将在首页顶部展示。", "", "立即领取");
        setDialogListener(this);
    }

    @Override
    public void onClickOk() {
        EventBusHelper.getDefault().post(new ShowSuperMenuEvent());
    }

    @Override
    public void onClickCancal() {
    }
}
