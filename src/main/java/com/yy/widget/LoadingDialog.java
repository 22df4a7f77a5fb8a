/*
 * Shows a spinner with a message until onComplete swaps in a completion icon and text and
 * schedules dismissal one second later. Message, icon and completion flag are fields that bindView
 * applies to the views, so onComplete works whether it runs before or after the view exists.
 * onDestroy drops any pending dismissal.
 */
package com.yy.widget;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.R;
import com.yy.util.string.StringUtils;

/**
 * 加载中对话框：转圈加文字；onComplete换成完成图标和文字后自动关闭。返回键取消时回调IOnBackCancelListener
 */
public class LoadingDialog extends DialogFragment {

    /** 完成提示显示多久后关闭 */
    private static final long COMPLETE_DISMISS_DELAY = 1000;

    /**
     * A null or empty message shows the default loading hint.
     */
    private String message;
    private Drawable drawable;
    /**
     * Once true, bindView never shows the spinner again.
     */
    private boolean isComplete;
    private IOnBackCancelListener onBackCancelListener;

    private ProgressBar progressBar;
    private ImageView completeView;
    private TextView messageView;
    /**
     * Bound to the thread that creates the dialog; used only for the delayed dismissal.
     */
    private final Handler handler = new Handler();

    public static LoadingDialog newInstance(String message, Drawable drawable) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.message = message;
        dialog.drawable = drawable;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_dialog_layout, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_dialog_progressBar);
        completeView = (ImageView) view.findViewById(R.id.loading_dialog_complete);
        messageView = (TextView) view.findViewById(R.id.loading_message);
        bindView();
        return view;
    }

    private void bindView() {
        // Views are null until onCreateView, which calls bindView itself, so state set earlier is
        // not lost.
        if (messageView == null) {
            return;
        }
        if (StringUtils.isEmpty(message)) {
            messageView.setText(R.string.str_loading_default_hint);
        } else {
            messageView.setText(message);
        }
        // Three cases: when complete, no spinner and the icon if there is one; when not complete
        // but an icon is given, the icon replaces the spinner; otherwise the spinner.
        if (isComplete) {
            progressBar.setVisibility(View.GONE);
            if (drawable != null) {
                completeView.setImageDrawable(drawable);
                completeView.setVisibility(View.VISIBLE);
            } else {
                completeView.setVisibility(View.GONE);
            }
        } else if (drawable != null) {
            progressBar.setVisibility(View.GONE);
            completeView.setImageDrawable(drawable);
            completeView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成：显示完成的文字和图标，稍后自动关闭
     */
    public void onComplete(String message, Drawable drawable) {
        this.message = message;
        this.drawable = drawable;
        this.isComplete = true;
        bindView();
        // Dismisses after COMPLETE_DISMISS_DELAY (1000 ms); isAdded skips this if the fragment was
        // already removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, COMPLETE_DISMISS_DELAY);
    }

    public void setOnBackCancelListener(IOnBackCancelListener onBackCancelListener) {
        this.onBackCancelListener = onBackCancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onBackCancelListener != null) {
            onBackCancelListener.onBackCancel(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending dismissal so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 按返回键取消加载框
     */
    public interface IOnBackCancelListener {
        void onBackCancel(DialogInterface dialog);
    }
}
