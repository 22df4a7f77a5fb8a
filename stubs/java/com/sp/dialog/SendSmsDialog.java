// Stand-in for the SMS-payment module (com.sp.dialog): the dialog that asks the user to send the
// SMS that opens SMS payment. No SMS is sent here: the dialog says so and closes.
package com.sp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class SendSmsDialog extends DialogFragment {
    public static SendSmsDialog newInstance() {
        return new SendSmsDialog();
    }

    /** The user id would go into the SMS; as none is sent, the dialog only shows. */
    public void show(FragmentManager manager, Context context, String uid) {
        show(manager, SendSmsDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("暂不支持短信开通服务")
                .setPositiveButton("确定", null)
                .create();
    }
}
