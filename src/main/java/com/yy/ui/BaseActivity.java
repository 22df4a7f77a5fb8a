/*
 * Base activity that applies open and close transition animations from intent extras, hides the
 * soft keyboard on touches no view consumed, and reports resume and pause to UmsAgent. It keeps an
 * application-wide count of started activities: the step from 0 to 1 in onStart and from 1 to 0 in
 * onStop updates a foreground flag in preferences and posts an AppRunningStateEvent. Screen
 * density is saved into the state bundle and written back into BaseApplication on restore. Helpers
 * show notification, loading and picture-picker dialogs as fragments, free bitmaps held by a view
 * tree, and drive the application's Baidu LocationClient.
 */
package com.yy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.R;
import com.yy.listener.AppRunningStateEvent;
import com.yy.model.YYNotification;
import com.yy.util.BaseTools;
import com.yy.util.DialogTools;
import com.yy.util.LogUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;
import com.yy.widget.NotificationDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Intent extras carry animation resource ids; for open-in and close-out, a value of -1 turns
     * off the transition override.
     */
    public static final String EXTRA_OPEN_ANIM_IN = "extra_open_anim_in";

    public static final String EXTRA_OPEN_ANIM_OUT = "extra_open_anim_out";

    public static final String EXTRA_CLOSE_ANIM_IN = "extra_close_anim_in";

    public static final String EXTRA_CLOSE_ANIM_OUT = "extra_close_anim_out";

    /**
     * Default enter animation when the intent has no EXTRA_OPEN_ANIM_IN. A subclass can reassign
     * it before onCreate runs. configCloseAnimation also compares against it to choose the
     * matching slide-out.
     */
    protected int mDefaultOpenAnimationIn = R.anim.activity_slide_in_right;

    /**
     * Set in onCreate to the application context, not this activity, so it outlives the activity.
     */
    public Context mContext;

    /**
     * Only read and written through the accessors below.
     */
    private boolean isExit;

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean isExit) {
        this.isExit = isExit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApplication.processGuarder == null) {
        }
        // Writes saved density values back into BaseApplication before the rest of creation. The
        // override ignores a null bundle, so a fresh launch is unaffected.
        onRestoreInstanceState(savedInstanceState);
        mContext = getApplicationContext();
        // Must run during onCreate so the override applies to the transition that is opening this
        // activity.
        configOpenAnimation();

        BaseTools.setTranslucentStatusBar(this);
    }

    /**
     * With no extras this resolves to activity_slide_in_right for the entering screen and
     * activity_no_anim for the leaving one. Passing -1 as EXTRA_OPEN_ANIM_IN leaves the system
     * animation in place.
     */
    private void configOpenAnimation() {
        int openAnimInRes = getIntent().getIntExtra(EXTRA_OPEN_ANIM_IN,
                mDefaultOpenAnimationIn);
        if (openAnimInRes != -1) {
            int openAnimOutRes = getIntent().getIntExtra(EXTRA_OPEN_ANIM_OUT,
                    R.anim.activity_no_anim);
            overridePendingTransition(openAnimInRes, openAnimOutRes);
        }
    }

    /**
     * If no explicit close-out is given, it is derived from the open-in animation. Only
     * activity_slide_in_right has a mapping: it gives activity_slide_out_right. Example: launched
     * without extras, open-in defaults to slide_in_right, so the close pair becomes
     * activity_no_anim in and activity_slide_out_right out. Any other open-in leaves -1, and no
     * override is made.
     */
    private void configCloseAnimation() {
        int closeAnimOutRes = getIntent().getIntExtra(EXTRA_CLOSE_ANIM_OUT, -1);
        if (closeAnimOutRes == -1) {
            int openAnimInRes = getIntent().getIntExtra(EXTRA_OPEN_ANIM_IN, mDefaultOpenAnimationIn);
            if (openAnimInRes != -1) {
                if (openAnimInRes == R.anim.activity_slide_in_right) {
                    closeAnimOutRes = R.anim.activity_slide_out_right;
                }
            }
        }
        if (closeAnimOutRes != -1) {
            int closeAnimInRes = getIntent().getIntExtra(EXTRA_CLOSE_ANIM_IN, R.anim.activity_no_anim);
            overridePendingTransition(closeAnimInRes, closeAnimOutRes);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity receives touches that no view consumed, so a tap on empty space hides the
        // keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // If the framework back handling throws, finish() is the fallback, and finish() applies
        // the close animation itself.
        try {
            super.onBackPressed();
            configCloseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow finish() to affect the closing transition.
        super.finish();

        configCloseAnimation();
    }

    @Override
    public void onResume() {
        // Subclasses turn off the UmsAgent reports by overriding isTrace(); onPause uses the same
        // gate, so every onCome has a matching onLeave.
        if (isTrace())
            UmsAgent.onCome(this.getApplication(), this);
        super.onResume();
    }

    /**
     * Hook for subclasses; returning false skips the UmsAgent calls in onResume and onPause.
     */
    protected boolean isTrace() {
        return true;
    }

    @Override
    public void onPause() {
        if (isTrace()) {
            UmsAgent.onLeave(this.getApplication());
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts started activities across the whole app. Android runs the new activity's onStart
        // before the old one's onStop. Example: A is started (count 1) and A opens B: B's onStart
        // makes 2, then A's onStop makes 1. The count never passes through 0, so moving between
        // screens raises no background event.
        BaseApplication cache = BaseApplication.getInstance();
        cache.setRunBackgoundFlag(cache.getRunBackgoundFlag() + 1);
        if (LogUtils.DEBUG) {
            // PowerManager is looked up only for this debug log line.
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            LogUtils.e("RunBackgoundFlag", "onStart runBackgoundFlag = " + cache.getRunBackgoundFlag() + ", isRunningForeground = " + BaseTools.isRunningForeground() + ", isScreenOn = " + pm.isScreenOn());
        }
        // Only the first visible activity reaches 1. The preference is written only when it
        // changes, but the event is posted on every step to 1.
        if (cache.getRunBackgoundFlag() == 1) {
            BasePreferences pref = BasePreferences.getInstance();
            if (!pref.isRunningForeground()) {
                pref.setRunningForeground(true);
            }
            EventBus.getDefault().post(new AppRunningStateEvent(true));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        BaseApplication cache = BaseApplication.getInstance();
        // Mirror of onStart: reaching 0 means no activity of the app is started.
        cache.setRunBackgoundFlag(cache.getRunBackgoundFlag() - 1);
        if (LogUtils.DEBUG) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            LogUtils.e("RunBackgoundFlag", "onStop runBackgoundFlag = " + cache.getRunBackgoundFlag() + ", isRunningForeground = " + BaseTools.isRunningForeground() + ", isScreenOn = " + pm.isScreenOn());
        }
        if (cache.getRunBackgoundFlag() == 0) {
            BasePreferences pref = BasePreferences.getInstance();
            if (pref.isRunningForeground()) {
                pref.setRunningForeground(false);
            }
            EventBus.getDefault().post(new AppRunningStateEvent(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public String getActivityName() {
        String name = this.getClass().getSimpleName();
        return name;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so density values survive process recreation, when the application fields may have
        // been reset.
        if (outState != null) {
            BaseApplication cache = BaseApplication.getInstance();
            outState.putInt("densityDpi", cache.getDensityDpi());
            outState.putFloat("density", cache.getDensity());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The super call is guarded because onCreate passes the bundle here even when it is
            // null.
            super.onRestoreInstanceState(savedInstanceState);
            BaseApplication cache = BaseApplication.getInstance();
            // After process recreation the static instance may be unset, so the application
            // context is cast and registered as the instance.
            if (cache == null) {
                cache = (BaseApplication) getApplicationContext();
                BaseApplication.setInstance(cache);
            }
            // getInt and getFloat return 0 when the keys are absent.
            cache.setDensityDpi(savedInstanceState.getInt("densityDpi"));
            cache.setDensity(savedInstanceState.getFloat("density"));
        }
    }

    // 显示自定义提示
    public void showMessageDialog(String message) {
        // Builds a notification with a single close button; the default listener in
        // showNotificationDialog dismisses it on any press.
        YYNotification notif = new YYNotification();
        notif.setNotifMessage(message);
        ArrayList<String> listButtonText = new ArrayList<String>();
        listButtonText.add("关闭");
        notif.setListButtonText(listButtonText);
        showNotificationDialog(notif);
    }

    /**
     * 显示通知
     */
    public void showNotificationDialog(YYNotification notif) {
        showNotificationDialog(notif, null);
    }

    /**
     * A null notification shows nothing. Any fragment tagged "dialog" is removed in the same
     * transaction, so at most one such dialog is shown. The transaction goes on the back stack, so
     * Back pops it.
     */
    public void showNotificationDialog(YYNotification notif, NotificationDialog.IOnClikDialogButtonListener listener) {
        if (notif != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            NotificationDialog newFragment = NotificationDialog.newInstance(notif);
            // Type 1 makes the dialog ignore Back and outside touches, so only its buttons can
            // close it.
            if (notif.getNotifType() == 1) {
                newFragment.setCancelable(false);
            }
            // Without a caller listener, any button dismisses the dialog and cancel does nothing.
            if (listener == null) {
                newFragment.setListButtonText(notif.getListButtonText(), new NotificationDialog.IOnClikDialogButtonListener() {
                    @Override
                    public void OnClick(NotificationDialog dialog, YYNotification notification, View v, int buttonPosition) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(NotificationDialog dialog) {

                    }
                });
            } else {
                newFragment.setListButtonText(notif.getListButtonText(), listener);
            }
            newFragment.show(ft, "dialog");
        }
    }

    /**
     * loadingdialog相关
     */
    public LoadingDialog getLoadingDialog() {
        // Loading-dialog calls go to the shared DialogTools singleton; only the show methods pass
        // this activity.
        return DialogTools.getInstance().getLoadingDialog();
    }

    public void dismissLoadingDialog() {
        DialogTools.getInstance().dismissLoadingDialog();
    }

    public void onCompleteLoadingDialog(String message, Drawable drawable) {
        DialogTools.getInstance().onCompleteLoadingDialog(message, drawable);
    }

    public void showLoadingDialog(String message) {
        DialogTools.getInstance().showLoadingDialog(this, message);
    }

    public void showLoadingDialog(String message, Drawable drawable) {
        DialogTools.getInstance().showLoadingDialog(this, message, drawable);
    }

    public void setOnBackCancelListener(
            LoadingDialog.IOnBackCancelListener onBackCancelListener) {
        DialogTools.getInstance().setOnBackCancelListener(onBackCancelListener);
    }

    /**
     * 显示图片 从本地获取或拍照  默认选择选取
     */
    public void showInsertPictureDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        // Type 1 without crop. All picker variants share the tag "InsertPicDialog", so opening one
        // replaces any picker already shown.
        showInsertPictureDialog(1, false, listener);
    }

    /**
     * Same replace-and-show sequence as the private helper, but the dialog is built with
     * newUIInstance from the given value.
     */
    public void showNewUiInsertPictureDialog(int newUI, InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        InsertPictureDialog insertPictureDialog = InsertPictureDialog.newUIInstance(newUI);
        insertPictureDialog.setOnFinishListener(listener);
        insertPictureDialog.show(ft, "InsertPicDialog");
    }

    /**
     * Same as the two-argument variant, with the name passed on to newUIInstance.
     */
    public void showNewUiInsertPictureDialog(int newUI, InsertPictureDialog.InsertionPictureOnFinishListener listener, String name) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        InsertPictureDialog insertPictureDialog = InsertPictureDialog.newUIInstance(newUI, name);
        insertPictureDialog.setOnFinishListener(listener);
        insertPictureDialog.show(ft, "InsertPicDialog");
    }

    /**
     * 拍照
     */
    public void showTakePictureDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        showInsertPictureDialog(5, false, listener);
    }

    /**
     * 从本地选取(单张)
     */
    public void showInsertSinglePictureDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        showInsertPictureDialog(3, false, listener);
    }

    /**
     * 从本地选取(单张)
     */
    public void showInsertSinglePictureDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener, InsertPictureDialog.InsertPictureOnCancelListener onCancelListener) {
        // Same as the type 3 call of the private helper, with an added cancel listener.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        InsertPictureDialog insertPictureDialog = InsertPictureDialog.newInstance(3, false);
        insertPictureDialog.setOnFinishListener(listener);
        insertPictureDialog.setInsertPictureOnCancelListener(onCancelListener);
        insertPictureDialog.show(ft, "InsertPicDialog");
    }

    /**
     * Uses the int, int factory with the selection limit, and reports through the multiple-picture
     * listener instead of the single one.
     */
    public void showInsertMultiplePictureDialog(int selectMaxNum, InsertPictureDialog.InsertionMultiplePictureOnFinishListener mOnMultipleFinishListener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        InsertPictureDialog insertPictureDialog = InsertPictureDialog.newInstance(selectMaxNum, 2);
        insertPictureDialog.setOnMultipleFinishListener(mOnMultipleFinishListener);
        insertPictureDialog.show(ft, "InsertPicDialog");
    }

    /**
     * 修改头像(需要裁剪)
     */
    public void showInsertCropHeadImageDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        showInsertPictureDialog(4, true, listener);
    }

    /**
     * 显示插入图片对话框
     */
    private void showInsertPictureDialog(int type, boolean isCrop, InsertPictureDialog.InsertionPictureOnFinishListener listener) {
        // Shared sequence: remove the old picker, push the transaction on the back stack, build by
        // type and crop flag, attach the listener, then show.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        InsertPictureDialog insertPictureDialog = InsertPictureDialog.newInstance(type, isCrop);
        insertPictureDialog.setOnFinishListener(listener);
        insertPictureDialog.show(ft, "InsertPicDialog");
    }

    /**
     * 销毁图片
     */
    public void destroyViewGroupAndGC(ViewGroup viewGroup) {
        // A null group does nothing. Collection is requested only after the tree has been cleared.
        if (viewGroup != null) {
            destroyViewGroup(viewGroup);
            gc();
        }
    }

    protected void gc() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The collection runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                System.gc();
                System.runFinalization();
            }
        }, 100);
    }

    /**
     * Depth first: nested groups are cleared before their own background. Every child loses its
     * background, and ImageViews also lose their drawable. The drawable is detached from the view
     * before its bitmap is recycled. An exception stops the walk and leaves the rest of the tree
     * as it is.
     */
    protected void destroyViewGroup(ViewGroup viewGroup) {
        try {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof ViewGroup) {
                    destroyViewGroup((ViewGroup) view);
                } else if (view instanceof ImageView) {
                    ImageView imgView = (ImageView) view;
                    Drawable d = imgView.getDrawable();
                    imgView.setImageDrawable(null);
                    destroyDrawable(d);
                }
                if (view != null) {
                    Drawable d = view.getBackground();
                    view.setBackgroundResource(0);
                    destroyDrawable(d);
                }
            }
            // AdapterView does not support removeAllViews and throws, so its children stay
            // attached.
            if (!(viewGroup instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyDrawable(Drawable d) {
        try {
            // Only BitmapDrawable is handled; other drawable types are just detached by the
            // caller. Clearing the callback unlinks the drawable from its view before the bitmap
            // is recycled.
            if (d instanceof BitmapDrawable) {
                BitmapDrawable bmpD = (BitmapDrawable) d;
                if (bmpD != null) {
                    bmpD.setCallback(null);
                    Bitmap bmp = bmpD.getBitmap();
                    // The check prevents a second recycle of the same bitmap, which can happen
                    // when one bitmap backs several views.
                    if (bmp != null && !bmp.isRecycled()) {
                        if (LogUtils.DEBUG) {
                            LogUtils.e("destroyDrawable 释放之前" + bmp.isRecycled());
                        }
                        bmp.recycle();
                        if (LogUtils.DEBUG) {
                            LogUtils.e("destroyDrawable 释放了" + bmp.isRecycled());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LocationClient mLocClient = null;

    /**
     * Always false here, so mScanSpan resolves to 0 at field initialisation. If it were true, the
     * span would be 10 * 60 * 1000 = 600000 ms.
     */
    private boolean mLocationSequency = false;// false 单次定位 true 定时定位

    /**
     * True only after setLocationOption has completed without an exception.
     */
    private boolean mLocationInit;

    private int mScanSpan = mLocationSequency ? 10 * 60 * 1000 : 0;

    /**
     * The client comes from the application, so it is shared with other users. Options are applied
     * only on the call that first fetches the client: if that call fails, later calls show the
     * toast without retrying.
     */
    public void startLocation() {
        if (mLocClient == null) {
            mLocClient = ((BaseApplication) getApplication()).getLocationClient();
            setLocationOption();
        }
        if (mLocationInit) {
            mLocClient.start();
            if (!mLocationSequency) {// 单次定位
                if (mLocClient.isStarted()) {// 单次定位需要在启动后才能定位
                    mLocClient.requestLocation();
                }
            }
        } else {
            BaseTools.showToast("请设置定位相关的参数");
        }
    }

    /**
     * bd09ll names the coordinate system for results; with a span of 0 the client returns a single
     * fix.
     */
    private void setLocationOption() {
        try {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
            option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
            option.setScanSpan(mScanSpan);// 定位请求的间隔，0为仅定位一次
            option.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
            option.setIsNeedAddress(true);//是否需要地址
            option.setIsNeedLocationDescribe(true);//是否需要地址描述
            mLocClient.setLocOption(option);
            mLocationInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLocationInit = false;
        }
    }

    /**
     * Fetches the shared client if this activity never started it; stop() errors are logged and
     * swallowed.
     */
    public void stopLocation() {
        if (mLocClient == null) {
            mLocClient = ((BaseApplication) getApplication()).getLocationClient();
        }
        try {
            mLocClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
