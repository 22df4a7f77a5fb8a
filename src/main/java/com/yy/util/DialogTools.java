package com.yy.util;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yy.widget.LoadingDialog;

/**
 * The app's one loading dialog: showing a new one closes the previous. A back-cancel listener set
 * before showing applies to the dialog shown next, and lasts until the dialog is dismissed.
 */
public class DialogTools {

    private static final String LOADING_DIALOG_TAG = "loadingDialog";

    private static DialogTools instance;

    private LoadingDialog loadingDialog;

    private FragmentManager fragmentManager;

    private LoadingDialog.IOnBackCancelListener onBackCancelListener;

    public static synchronized DialogTools getInstance() {
        if (instance == null) {
            instance = new DialogTools();
        }
        return instance;
    }

    /** The dialog shown now, or null. */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void showLoadingDialog(FragmentActivity activity, String message) {
        showLoadingDialog(activity, message, null);
    }

    public void showLoadingDialog(FragmentActivity activity, String message, Drawable drawable) {
        closeLoadingDialog();
        loadingDialog = LoadingDialog.newInstance(message, drawable);
        loadingDialog.setOnBackCancelListener(onBackCancelListener);
        fragmentManager = activity.getSupportFragmentManager();
        // a screen that is stopped under another still gets its dialog, shown once it is back
        fragmentManager.beginTransaction().add(loadingDialog, LOADING_DIALOG_TAG).commitAllowingStateLoss();
        if (drawable != null) {
            loadingDialog.onComplete(message, drawable);
        }
    }

    /** Shows the finished state (message and icon) on the dialog, which then closes itself. */
    public void onCompleteLoadingDialog(String message, Drawable drawable) {
        if (loadingDialog != null) {
            loadingDialog.onComplete(message, drawable);
        }
    }

    public void dismissLoadingDialog() {
        closeLoadingDialog();
        onBackCancelListener = null;
    }

    public void setOnBackCancelListener(LoadingDialog.IOnBackCancelListener onBackCancelListener) {
        this.onBackCancelListener = onBackCancelListener;
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(onBackCancelListener);
        }
    }

    /**
     * A dialog whose show() is still pending is not in its fragment manager yet: its removal is queued
     * there after its adding. The fragment manager of a screen that has gone drops the removal.
     */
    private void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.getFragmentManager() != null) {
            loadingDialog.dismissAllowingStateLoss();
        } else if (loadingDialog != null) {
            fragmentManager.beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
        }
        loadingDialog = null;
        fragmentManager = null;
    }
}
