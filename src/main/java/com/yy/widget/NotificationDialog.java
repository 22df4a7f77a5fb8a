/*
 * Shows a notification's title and message above a row of equal-width buttons built from a
 * caller-supplied list of texts. The notification travels in the arguments, while the button texts
 * and the listener are fields set through setListButtonText before the view is built. Button
 * clicks and cancellation are forwarded to the listener, which decides whether to dismiss.
 */
package com.yy.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.R;
import com.yy.model.YYNotification;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 通知对话框：标题、内容和一排按钮，按钮的点击和取消交给IOnClikDialogButtonListener
 */
public class NotificationDialog extends DialogFragment {

    private YYNotification notification;
    private ArrayList<String> listButtonText;
    /**
     * With no listener, every button simply dismisses and cancellation notifies nobody.
     */
    private IOnClikDialogButtonListener listener;

    public static NotificationDialog newInstance(YYNotification notification) {
        NotificationDialog dialog = new NotificationDialog();
        Bundle args = new Bundle();
        args.putSerializable("notification", notification);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 设置按钮文字和点击回调
     */
    public void setListButtonText(ArrayList<String> listButtonText, IOnClikDialogButtonListener listener) {
        // Buttons are only created in onCreateView, so texts set after the view exists do not
        // change it.
        this.listButtonText = listButtonText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            notification = (YYNotification) getArguments().getSerializable("notification");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_dialog_layout, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        View titleDivider = view.findViewById(R.id.dialog_title_divider);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
        // Without a notification, the title and message keep the layout's defaults.
        if (notification != null) {
            // An empty title hides both the title and its divider.
            if (StringUtils.isEmpty(notification.getNotifTitle())) {
                titleView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
            } else {
                titleView.setText(notification.getNotifTitle());
            }
            messageView.setText(notification.getNotifMessage());
        }
        if (listButtonText != null) {
            for (int i = 0; i < listButtonText.size(); i++) {
                // Copied into a final local so each click reports its own index, 0 for the first
                // text.
                final int position = i;
                Button button = new Button(getActivity());
                button.setText(listButtonText.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener the dialog stays open; the listener receives the dialog
                        // and must dismiss it itself.
                        if (listener != null) {
                            listener.OnClick(NotificationDialog.this, notification, v, position);
                        } else {
                            dismiss();
                        }
                    }
                });
                // Width 0 with weight 1 splits the row evenly: three buttons take a third each.
                buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers the back key or an outside touch; button clicks never reach here.
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    /**
     * 按钮点击和取消的回调，buttonPosition为按钮序号(从0开始)
     */
    public interface IOnClikDialogButtonListener {
        void OnClick(NotificationDialog dialog, YYNotification notification, View v, int buttonPosition);

        void onCancel(NotificationDialog dialog);
    }
}
