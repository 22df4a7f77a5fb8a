/*
 * A title-less dialog with a transparent window and a centred hint that drives the shared
 * RecordOperator. show(fileId) displays the dialog and then starts recording under that id with
 * the default limit. dismiss stops the recording before closing.
 */
package com.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.app.util.voice.RecordOperator;

/**
 * 录音提示框：show时开始录音，dismiss时结束录音。录音结果由RecordOperator以EventRecordComplete事件发出
 */
public class RecordVoiceDialog extends Dialog {

    private final RecordOperator recordOperator;

    public RecordVoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView hint = new TextView(context);
        hint.setText("正在录音，松开结束");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        setContentView(hint);
        // Touches outside do not close the dialog, so recording ends only through dismiss.
        setCanceledOnTouchOutside(false);
        recordOperator = RecordOperator.getInstance(context.getApplicationContext());
    }

    /**
     * 显示并开始录音，录音文件以fileId命名
     */
    public void show(String fileId) {
        super.show();
        recordOperator.startVoiceRecord(fileId, true, RecordOperator.DEFUAL_MAX_LIMIT);
    }

    /**
     * 关闭并结束录音(到时自动结束的不再重复结束)
     */
    @Override
    public void dismiss() {
        // Stopping only while the dialog is showing means a second dismiss does not stop the
        // recording again.
        if (isShowing()) {
            recordOperator.stopVocieRecord();
        }
        super.dismiss();
    }
}
