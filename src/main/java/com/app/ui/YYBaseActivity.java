/*
 * Base activity for the app's screens that keeps app-wide state on the YYApplication singleton,
 * shows shared dialogs, and reacts to app broadcasts. onSaveInstanceState copies the singleton's
 * cached fields into the bundle, and onRestoreInstanceState, which onCreate also calls directly,
 * writes them back. onCreate builds one broadcast receiver per activity. onStart registers it
 * while the isRegisterReceiver flag is set. onStop unregisters it when the activity is no longer
 * on top of its task, and onDestroy unregisters it for good. The receiver turns error codes and
 * actions into dialogs, screen launches or restartLogin. Every screen outside the login and
 * welcome flow may run a background login on each start. The notification and download dialogs
 * replace any fragment already under the shared "dialog" tag.
 */
package com.app.ui;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.db.YouYuanDb;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventHeadMenuDelete;
import com.app.event.EventHeadMenuShow;
import com.app.event.FinishActivityEvent;
import com.app.event.ShowTaskInterceptEvent;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.UploadImgResponse;
import com.app.service.DownloadService;
import com.app.ui.activity.AppGuidanceActivity;
import com.app.ui.activity.CustomCallActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.IdtentityAuthBeforeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.MaleAsk4InfoActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RedNServiceActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.ReportWebViewActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.WelcomeVideoActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.HeadMenuView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.DownloadDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.model.YYNotification;
import com.yy.ui.BaseActivity;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.NotificationDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses inherit the receiver lifecycle, the restore of cached state, the update prompt,
 * logout and the head menu. Overriding onStart, onStop or onDestroy without calling super breaks
 * the receiver bookkeeping.
 */
public abstract class YYBaseActivity extends BaseActivity {
    private LinearLayout linearLayout;
    private LinearLayout linearLayoutTop;
    /**
     * Set in onCreate from the application's getCmcc value and public so subclasses can read it;
     * it is null until onCreate runs.
     */
    public String operator;
    /**
     * Defaults to true; in this class it is read and written only through the two accessors below.
     */
    private boolean isInitViewShowMenu = true;

    public boolean isInitViewShowMenu() {
        return isInitViewShowMenu;
    }

    public void setIsInitViewShowMenu(boolean isInitViewShowMenu) {
        this.isInitViewShowMenu = isInitViewShowMenu;
    }

    /**
     * True means "register on the next onStart", not "currently registered".
     * registerHttpErrorReceiver sets it, and so does onStop after unregistering. onStart clears it
     * once it has registered, and onDestroy clears it so no later start registers again.
     */
    private boolean isRegisterReceiver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling restore here, right after super, fills the singleton before a subclass's
        // onCreate body runs. The framework calls onRestoreInstanceState again after onStart when
        // a bundle exists, and that second pass writes the same values.
        onRestoreInstanceState(savedInstanceState);
        // This only builds the receiver and raises the pending flag; the real registration happens
        // in onStart.
        registerHttpErrorReceiver();
        operator = YYApplication.getInstance().getCmcc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 返回activity的名字
     *
     * @return
     */
    @Override
    public String getActivityName() {
        // getSimpleName gives each subclass its own name, for example "HomeActivity", with no
        // package prefix.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the singleton's cached fields so onRestoreInstanceState can put them back after
        // the activity is recreated. Every write and the super call sit inside one catch that only
        // prints the stack trace.
        try {
            if (outState != null) {
                YYApplication cache = YYApplication.getInstance();

                outState.putSerializable("platformInfo", cache.getPlatformInfo()); // 保存访问平台信息

                outState.putSerializable("currentMember", cache.getCurrentUser()); // 保存登录的用户信息

                outState.putSerializable("configInfo", cache.getConfigInfo()); // 保存服务器配置信息

                outState.putSerializable("apiGetYuanfen",
                        cache.getApiGetYuanfen()); // 保存刷新缘分人群元数据

                outState.putSerializable("apiGetYuanfenDynamic",
                        cache.getApiGetYuanfenDynamic()); // 保存刷新缘分动态元数据

                outState.putSerializable("listRecmMember",
                        cache.getListRecommendMember()); // 保存推荐缘分人数据

                // Restore applies this only when it is above zero, so the 0 written after
                // clearCurrentMember leaves the current value alone.
                outState.putLong("lastRefreshHeadMenu",
                        cache.getLastRefreshMsgTime()); // 保存上一次刷新头部服务器时间

                outState.putSerializable("listMemberBase",
                        cache.getListMemberBase());

                // The int keys below are restored unconditionally, unlike the object keys, so a
                // missing key comes back as 0.
                outState.putInt("lastSayHelloDialogUserIndex", cache.getLastSayHelloDialogUserIndex());

                outState.putIntArray("defaultQuestionArray", cache.getDefaultQuestionArray());

                outState.putInt("showSayHelloUserCount", cache.getShowSayHelloUserCount());

                outState.putInt("isShowNewSearch", cache.getIsShowNewSearch());

                outState.putInt("isShowFemaleB", cache.getIsShowFemaleB());

                outState.putSerializable("checkVersionResponse", cache.getCheckVersionResponse());

                outState.putInt("showAroundUserFlag",cache.getShowAroundUserFlag());
            }
            super.onSaveInstanceState(outState);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the singleton is left exactly as it is.
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            YYApplication cache = YYApplication.getInstance();
            // If the static instance is null, the application context is cast and installed as the
            // instance before any setter below runs on it.
            if (cache == null) { // 如果为空，就重新创建
                cache = (YYApplication) getApplicationContext();
                YYApplication.setInstance(cache);
            }
            Object obj = savedInstanceState.getSerializable("platformInfo");
            // Each instanceof check skips a missing, null or differently typed entry. A field that
            // was null when saved therefore keeps its current value here instead of being
            // overwritten with null.
            if (obj instanceof PlatformInfo) {
                cache.setPlatformInfo((PlatformInfo) obj);
            }

            obj = savedInstanceState.getSerializable("currentMember");
            if (obj instanceof User) {
                cache.setCurrentUser((User) obj);
            }

            obj = savedInstanceState.getSerializable("configInfo");
            if (obj instanceof GetConfigInfoResponse) {
                cache.setConfigInfo((GetConfigInfoResponse) obj);
            }

            obj = savedInstanceState.getSerializable("apiGetYuanfen");
            if (obj instanceof GetYuanfenResponse) {
                cache.setApiGetYuanfen((GetYuanfenResponse) obj);
            }

            obj = savedInstanceState.getSerializable("apiGetYuanfenDynamic");
            if (obj instanceof GetYuanfenResponse) {
                cache.setApiGetYuanfenDynamic((GetYuanfenResponse) obj);
            }

            obj = savedInstanceState.getSerializable("listRecmMember");
            // Only the list type is checked; the element type is not, so whatever the bundle holds
            // is handed to the setter as a list of UserBase.
            if (obj instanceof ArrayList) {
                cache.setListRecommendMember((ArrayList<UserBase>) obj);
            }

            long timeMillis = savedInstanceState
                    .getLong("lastRefreshHeadMenu");
            // A missing key also reads as 0 and is skipped, so only a real timestamp replaces the
            // cached one.
            if (timeMillis > 0) {
                cache.setLastRefreshMsgTime(timeMillis);
            }

            obj = savedInstanceState.getSerializable("listMemberBase");
            if (obj instanceof ArrayList) {
                cache.setListMemberBase((ArrayList) obj);
            }

            obj = savedInstanceState.getSerializable("checkVersionResponse");
            if (obj instanceof CheckVersionResponse) {
                cache.setCheckVersionResponse((CheckVersionResponse) obj);
            }
            // This and the following ints are always set. If the key is absent the index becomes
            // 0, not the -1 that clearCurrentMember uses as its reset value.
            int lastSayHelloDialogUserIndex = savedInstanceState.getInt("lastSayHelloDialogUserIndex");
            cache.setLastSayHelloDialogUserIndex(lastSayHelloDialogUserIndex);

            int showSayHelloUserCount = savedInstanceState.getInt("showSayHelloUserCount");
            cache.setShowSayHelloUserCount(showSayHelloUserCount);

            int isShowNewSearch = savedInstanceState.getInt("isShowNewSearch");
            cache.setIsShowNewSearch(isShowNewSearch);

            int isShowFemaleB = savedInstanceState.getInt("isShowFemaleB");
            cache.setIsShowFemaleB(isShowFemaleB);

            // getIntArray returns null for an absent key, and that null is passed straight to the
            // setter.
            int[] defaultQuestionArray = savedInstanceState.getIntArray("defaultQuestionArray");
            cache.setDefaultQuestionArray(defaultQuestionArray);
            int showAroundUserFlag = savedInstanceState.getInt("showAroundUserFlag");
            cache.setShowAroundUserFlag(showAroundUserFlag);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // Builds a one-button notification; with no listener, showNotificationDialog attaches one
        // that just dismisses on any button.
        YYNotification notification = new YYNotification();
        notification.setNotifMessage(message);
        ArrayList<String> listButtonText = new ArrayList<String>();
        listButtonText.add("关闭");
        notification.setListButtonText(listButtonText);
        showNotificationDialog(notification);
    }

    @Override
    public void showNotificationDialog(YYNotification notification) {
        showNotificationDialog(notification, null);
    }

    /**
     * Static, so it is shared by every activity instance. A new update notice shown from any
     * screen dismisses the update dialog left open by another screen.
     */
    private static NotificationDialog updateVersionDialog = null;
    private static final String NOTIF_ACTION_NAME_UPDATEAPP = "updateApp";

    @Override
    public void showNotificationDialog(YYNotification notification, final NotificationDialog.IOnClikDialogButtonListener listener) {
        if (notification != null) {
            // Only a new update notification closes the previous update dialog; other
            // notifications leave it open.
            if (updateVersionDialog != null && NOTIF_ACTION_NAME_UPDATEAPP.equals(notification.getNotifActionName())) {
                try {
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws after
                    // state has been saved; the catch handles any other failure.
                    updateVersionDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

            // Whatever fragment is already under the shared tag is removed in the same
            // transaction, so the new dialog replaces it rather than stacking on top.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(
                    "dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // The transaction goes on the back stack, so dismissing the dialog pops it again.
            ft.addToBackStack(null);

            NotificationDialog newFragment = NotificationDialog
                    .newInstance(notification);
            // Notification type 1 makes the dialog non-cancelable, so back and outside taps do
            // nothing. The update prompt and the forced re-login notice both use type 1.
            if (notification.getNotifType() == 1) {
                newFragment.setCancelable(false);
            }

            // Without a caller listener, every button simply dismisses the dialog and cancel is
            // ignored.
            if (listener == null) {
                newFragment.setListButtonText(notification.getListButtonText(), new NotificationDialog.IOnClikDialogButtonListener() {
                    @Override
                    public void OnClick(NotificationDialog dialog, YYNotification notification,
                                        View v, int buttonPosition) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(NotificationDialog dialog) {
                    }
                });
            } else {
                newFragment.setListButtonText(notification.getListButtonText(), listener);
            }

            // The reference is stored before show so that a later update notice can find and
            // dismiss this dialog.
            if (NOTIF_ACTION_NAME_UPDATEAPP.equals(notification.getNotifActionName())) {
                updateVersionDialog = newFragment;
            }

            // show(ft, tag) commits the transaction built above, including the removal of the
            // previous dialog.
            newFragment.show(ft, "dialog");
        }
    }

    /**
     * 检测是否有新版本更新
     */
    public void isCheckVersion() {
        // Start, progress and failure callbacks are ignored. A successful response is cached on
        // the singleton, and onSaveInstanceState also saves it, but only HomeActivity turns it
        // into a prompt right away.
        RequestApiData.getInstance().checkVersion(CheckVersionResponse.class, new NewHttpResponeCallBack() {
            @Override
            public void onResponeStart(String apiName) {
            }

            @Override
            public void onSuccess(String apiName, Object object) {
                // The apiName check makes sure only this endpoint's response updates the cached
                // version info.
                if ("/setting/checkVersion".equals(apiName)
                        && object instanceof CheckVersionResponse) {
                    CheckVersionResponse apiCheckVersion = (CheckVersionResponse) object;
                    if (LogUtils.DEBUG) {
                        LogUtils.e(YYBaseActivity.this + " apiCheckVersion ===> " +
                                (apiCheckVersion != null ? apiCheckVersion.getIsUpdate() : "null"));
                    }
                    YYApplication application = YYApplication.getInstance();
                    application.setCheckVersionResponse(apiCheckVersion);
                    // 只在HomeActivity显示升级提示
                    if (YYBaseActivity.this instanceof HomeActivity) {
                        showUpdateVersionInfo();
                    }
                }
            }



            @Override
            public void onLoading(String apiName, long count, long current) {
            }

            @Override
            public void onFailure(String apiName, Throwable t, int errorNo,
                                  String strMsg) {
            }
        });
    }

    /**
     * 页面启动 显示升级版本信息
     */
    public void showUpdateVersionInfo() {
        // Reads the cached check result and does nothing unless isUpdate is 1. The response is
        // cleared once the user answers or cancels, so the prompt appears at most once per check.
        YYApplication application = YYApplication.getInstance();
        final CheckVersionResponse apiCheckVersion = application
                .getCheckVersionResponse();
        if (apiCheckVersion != null && apiCheckVersion.getIsUpdate() == 1) {
            if (LogUtils.DEBUG) {
                LogUtils.e("showUpdateVersionInfo "
                        + apiCheckVersion.getIsUpdate());
            }
            YYNotification notification = new YYNotification();
            notification.setNotifTitle("发现新版本");
            notification.setNotifActionName(NOTIF_ACTION_NAME_UPDATEAPP);
            notification.setNotifMessage(apiCheckVersion.getUpdateInfo());
            // The type decides the buttons. Type 1 gives a single "升级" at position 0. Any other
            // type gives "暂不" at 0 and "升级" at 1. Example: type 0, the user taps the second
            // button, position 1 is reported, and showDownloadDialog(0, url) starts
            // DownloadService.
            final int type = apiCheckVersion.getType();
            notification.setNotifType(type);
            ArrayList<String> listButtonText = new ArrayList<String>();
            if (type == 1) {
                listButtonText.add("升级");
            } else {
                listButtonText.add("暂不");
                listButtonText.add("升级");
            }
            notification.setListButtonText(listButtonText);

            // Parameters are stored in the order url, release date, new version code; the listener
            // reads only index 0.
            ArrayList<String> listActionParm = new ArrayList<String>();
            listActionParm.add(apiCheckVersion.getUrl());
            listActionParm.add(apiCheckVersion.getReleaseDate());
            listActionParm.add(apiCheckVersion.getNewVersionCode());
            notification.setListActionParm(listActionParm);

            showNotificationDialog(notification,
                    new NotificationDialog.IOnClikDialogButtonListener() {
                        @Override
                        public void OnClick(NotificationDialog dialog,
                                            YYNotification notification, View v, int buttonPosition) {
                            if (notification != null) {
                                // The type is read back from the notification, so it is the same
                                // value that chose the buttons above.
                                int type = notification.getNotifType();
                                ArrayList<String> listParm = notification.getListActionParm();
                                if (listParm != null && listParm.size() > 0) {
                                    String url = listParm.get(0);

                                    if (LogUtils.DEBUG) {
                                        LogUtils.e("buttonPosition ==== " + buttonPosition);
                                    }
                                    switch (buttonPosition) {
                                        case 0:
                                            if (type == 1) { // 强制更新，点升级
                                                showDownloadDialog(type,url);
                                            }
                                            break;
                                        case 1: // buttonPosition == 1 ，点升级
                                            showDownloadDialog(type,url);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Clearing happens on every button, including "暂不", so a later
                            // showUpdateVersionInfo call finds nothing to show.
                            application.setCheckVersionResponse(null);
                            dialog.dismiss();

                        }

                        @Override
                        public void onCancel(NotificationDialog dialog) {
                            // 监听到用户没有升级操作后，就清空升级信息
                            application.setCheckVersionResponse(null);
                        }
                    });
        }

    }

    /**
     * 显示下载对话框
     */
    public void showDownloadDialog(int type, String url) {
        // An empty url ends the method before any service or dialog is started.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Type 0 downloads in the background through DownloadService with a trimmed url and shows
        // no UI. Every other type opens DownloadDialog, which is non-cancelable for type 1.
        if (type ==0)
        {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("url",url.trim());
            startService(intent);
        }else {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

            Fragment prev = getSupportFragmentManager().findFragmentByTag(
                    "dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DownloadDialog newFragment = DownloadDialog
                    .newInstance(type, url);
            if (type == 1) {
                newFragment.setCancelable(false);
            }

            newFragment.show(getSupportFragmentManager(), "dialog");
        }

    }

    /**
     * 检测当前用户是否有效
     *
     * @return
     */
    public boolean isCheckCurrentMember() {
        // Returns true only when a current user exists whose id is neither "0" nor empty. Example:
        // id "12345" passes, id "0" fails, and no user at all fails.
        YYApplication cApplication = YYApplication.getInstance();
        User member = cApplication.getCurrentUser();
        if (member != null) {
            if (!"0".equals(member.getId())) {
                if (!StringUtils.isEmpty(member.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清空当前用户登录状态，置为默认用户
     */
    public void clearCurrentMember() {
        // Passing false means location tracking is also detached, unlike the restartLogin path.
        clearCurrentMember(false);
    }

    /**
     * Resets the singleton's per-user state, including every field onSaveInstanceState writes, to
     * the same defaults restore treats as empty: 0 for the refresh time, -1 for the say-hello
     * index, and null lists and arrays.
     */
    public void clearCurrentMember(boolean isRestartLogin) {
        YYApplication application = YYApplication.getInstance();
        application.setCurrentUser(null);
        application.clearApiGetYuanfenCache();
        application.clearApiGetYuanfenDynamic();
        application.setCheckVersionResponse(null);
        application.setConfigInfo(null);
        application.setLastRefreshMsgTime(0);
        application.setListMemberBase(null);
        application.setLastSayHelloDialogUserIndex(-1);
        application.setDefaultQuestionArray(null);
        application.setShowSayHelloUserCount(0);
        application.setFirstLoginTime("");
        application.setIsShowService(0);
        application.setIsShowUploadImg(0);
        // The data pool and database singletons are reset together with the application fields.
        YYDataPool.resetInstance();
        YouYuanDb.clearDbInstance();
        application.setRegisterQA(null);
        // 清理修改地址的状态
        application.setChangeLocationCancal(false);
        application.setUserSpaceSayHelloNum(0);

        application.setListRecommendMember(null);
        application.setListName(null);
        application.setCurrentSayHelloNum(0);
        application.setIsNewGirlReg(0);
        application.setRecUser(null);
        application.setShowPk(false);
        application.setIsShowFemaleB(0);
        application.clearListMsgBoxCache();
        application.setShowAroundUserFlag(0);

        // restartLogin passes true, so location tracking keeps running on that path.
        if (!isRestartLogin) {
            // 停止定位
            application.detachLocations();
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void startUninstallObserver() {

    }

    /**
     * 显示webView
     *
     * @param url
     * @param title
     */
    public void showWebViewActivity(String url, String title) {
        // Passes a null fromTag, so the "from" extra is not added.
        showWebViewActivity(url, null, title);
    }

    public void showReportWebViewActivity(String url) {
        // The target activity gets its layout and its open and close animations as resource-id
        // extras. An empty url opens nothing, and only debug builds show a toast.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, ReportWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("layoutIds",R.layout.report_webview_layout);
            intent.putExtra("extra_open_anim_in", R.anim.in_from_up);
            intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
            startActivity(intent);
        } else {
            if (LogUtils.DEBUG) {
                Tools.showToast("传入的url为空！！！");
            }
        }
    }

    public void showWebViewActivity(String url, String fromTag, String title) {
        // "from" is added only when non-empty. "title" is always put and may be null.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            if (!StringUtils.isEmpty(fromTag)) {
                intent.putExtra("from", fromTag);
            }
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            if (LogUtils.DEBUG) {
                Tools.showToast("传入的url为空！！！");
            }
        }
    }

    /** Registers a receiver of the app's own actions: from API 33 it is not exported, so only the app sends them. */
    public void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The RECEIVER_NOT_EXPORTED constant exists only from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The receiver stays registered while this activity is still the top of its task, for
            // example when the screen turns off. Otherwise it is unregistered and the flag is
            // raised so onStart registers it again. Failures such as unregistering twice are
            // swallowed.
            if (mHttpErrorReceiver != null && !isTopActivity()) {
                unregisterReceiver(mHttpErrorReceiver);
                isRegisterReceiver = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHttpErrorReceiver != null) {
            try {
                // The flag is cleared before unregistering so nothing re-registers later. Nulling
                // the field lets a new registerHttpErrorReceiver call build a fresh receiver.
                isRegisterReceiver = false;
                unregisterReceiver(mHttpErrorReceiver);
                mHttpErrorReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        try {
            // Registering only when the flag is set, then clearing it, stops repeated onStart
            // calls without an onStop from registering twice. Sequence: onCreate raises the flag,
            // onStart registers, onStop (not top) unregisters and raises it, and the next onStart
            // registers again.
            if (mHttpErrorReceiver != null && isRegisterReceiver) {
                IntentFilter intentFilter = new IntentFilter();

                // 定义说悄悄话动作
                intentFilter.addAction("com.yy.SHOW_SAYHELLO_ERROR");
                // 显示举报的webView
                intentFilter.addAction("com.yy.SHOW_REPORT_URL");

                // 定义首页回到打招呼动画
                intentFilter.addAction("com.yy.SHOW_SAYHELLO_STYLE");

                // 定义首页回到我的聊天动画
                intentFilter.addAction("com.yy.SHOW_GIFY_STYLE");

                intentFilter.addAction("com.yy.RESET_LOGIN");

                intentFilter.addAction("com.yy.AUTH_FAILED");
                // The six actions added above are the ones this registration delivers to the
                // receiver.
                registerAppReceiver(mHttpErrorReceiver, intentFilter);
                isRegisterReceiver = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onStart runs only after the receiver is registered.
        super.onStart();

        try {
            // The background login check runs on every start of any subclass except the listed
            // welcome, guide, login, register and phone-verification screens. Its exceptions are
            // only printed.
            if (!(this instanceof WelcomeActivity)
                    && !(this instanceof LoginActivity)
                    && !(this instanceof RegisterActivity)
                    && !(this instanceof AppGuidanceActivity)
                    && !(this instanceof WelcomeVideoActivity)
                    && !(this instanceof PhoneVerificationActivity)) {// 登入页

                //后台定时登陆
                isCheckFirstLogin();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 是否在前台
     *
     * @return
     */
    private boolean isTopActivity() {
        // Compares the class name of the top activity of the most recent task with this activity's
        // class. Any failure, such as an empty task list, returns false, which makes onStop
        // unregister. Example: HomeActivity stops because WebViewActivity opened on top, the names
        // differ, and the result is false.
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most one task, so index 0 is the most recent one.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo topActivityInfo = runningTaskInfos.get(0);
            ComponentName cn = topActivityInfo.topActivity;
            String currentActivity = cn.getClassName();
            if (LogUtils.DEBUG) {
                LogUtils.e("isBackground:" + currentActivity + "，this " + getComponentName().getClassName());
            }
            if (currentActivity.equals(getComponentName().getClassName())) {
                if (LogUtils.DEBUG) {
                    LogUtils.v("当前在最顶层显示的Activity不需要取消监听");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注册发布消息广播监听器
     */
    public void registerHttpErrorReceiver() {
        // The flag is raised even when the receiver already exists, so the next onStart registers
        // it.
        isRegisterReceiver = true;
        if (mHttpErrorReceiver == null) {
            mHttpErrorReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intentRe) {
                    String action = intentRe.getAction();
                    // A missing errorCode reads as 0, which matches no case below. errorMsg may be
                    // null; some branches use it as a message and SHOW_REPORT_URL uses it as the
                    // url.
                    int errorCode = intentRe.getIntExtra("errorCode", 0);
                    String errorMsg = intentRe.getStringExtra("errorMsg");
                    if ("com.yy.SHOW_SAYHELLO_ERROR".equals(action)) {
                        // Codes not listed here are ignored.
                        switch (errorCode) {
                            case -1002:
                                // Records a statistics event, then shows a fixed dialog.
                                UmsAgent.onCBtn(YYApplication.getInstance(), "TaskInterceptNumberV2");
                                CustomDialog.getInstance(25).show(getSupportFragmentManager());
                                break;
                            case -1001: // 普通非包月用户说悄悄话次数拦截
                                // 显示充值包月对话框
                                GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
                                // The dialog appears only if both the config and its pay-url
                                // config are loaded; otherwise the broadcast has no visible
                                // effect.
                                if (getConfigInfoResponse != null) {
                                    PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
                                    if (payUrlCfg != null) {
                                        CustomDialog.getInstance(23, payUrlCfg.getBuyVipPayUrl()).show(getSupportFragmentManager());
                                    }
                                }

                                break;
                            case -104: // 非包月直接拦截
                                CustomDialog.getInstance(13).show(getSupportFragmentManager());
                                break;
                            case -103:
                                CustomDialog.getInstance(8).show(getSupportFragmentManager());
                                break;
                            case -102:
                                // Codes -102, -101 and -100 set isMonthly to 1 on the current user
                                // before showing their dialog. For -102 and -100 the user is
                                // written back even when null, which leaves it null.
                                User user = YYApplication.getInstance().getCurrentUser();
                                if (user != null) {
                                    user.setIsMonthly(1);
                                }
                                YYApplication.getInstance().setCurrentUser(user);

                                CustomDialog.getInstance(4).show(getSupportFragmentManager());
                                break;
                            case -101:
                                User currentUser = YYApplication.getInstance().getCurrentUser();
                                // 缘分推荐拦截状态
                                if (currentUser != null) {
                                    currentUser.setIsMonthly(1);
                                    YYApplication.getInstance().setCurrentUser(currentUser);
                                }
                                CustomDialog.getInstance(5).show(getSupportFragmentManager());
                                break;
                            case -100:
                                User currentUser1 = YYApplication.getInstance().getCurrentUser();
                                // 朋友圈拦截
                                if (currentUser1 != null) {
                                    currentUser1.setIsMonthly(1);
                                }
                                YYApplication.getInstance().setCurrentUser(currentUser1);

                                CustomDialog.getInstance(6).show(getSupportFragmentManager());
                                break;
                            case -99:
                                YYApplication application = YYApplication.getInstance();
                                GetConfigInfoResponse response = application.getConfigInfo();
                                if (response != null) {
                                    OtherCfg otherCfg = response.getOtherCfg();
                                    if (otherCfg != null) {
                                        // showWebViewActivity does nothing for an empty verify
                                        // url, apart from a toast in debug builds.
                                        showWebViewActivity(otherCfg.getVerifyQQUrl(),
                                                "免费领会员活动");
                                    }
                                }
                                break;
                            case -40:// 审核拦截
                                // The upload prompt is skipped with a toast when the avatar's
                                // isMain is 10 or its thumbnail url contains "headcheck.jpg". This
                                // break leaves the whole switch. In every other case the server's
                                // errorMsg is shown in the upload dialog.
                                User userHead = YYApplication.getInstance().getCurrentUser();
                                if (userHead != null) {
                                    Image image = userHead.getImage();
                                    if (image != null) {
                                        String url = image.getThumbnailUrl();
                                        // isMain为10表示审核中
                                        if (image.getIsMain() == 10 || (!StringUtils.isEmpty(url) && url.contains("headcheck.jpg"))) {
                                            Tools.showToast("头像审核中，审核通过后才能打招呼");
                                            break;
                                        }
                                    }
                                }
                                showUploadPhotoDialog(errorMsg);
                                break;
                            // 身份证认证拦截
                            case -21:
                                User userInfo = YYApplication.getInstance().getCurrentUser();
                                // IdentityAuthActivity opens when the user's gender is 1, or when
                                // the user has a verified mobile, a non-empty thumbnail and
                                // infoLevel of at least 80. Any other user, or no user, gets
                                // IdtentityAuthBeforeActivity. Example: gender 0, verified mobile,
                                // thumbnail set, infoLevel 75 leads to the Before screen.
                                if (userInfo != null && (1 == userInfo.getGender() || (userInfo.getIsVerifyMobile() == 1 && userInfo.getImage() != null && userInfo.getImage().getThumbnailUrl() != null
                                        && !"".equals(userInfo.getImage().getThumbnailUrl()) && userInfo.getInfoLevel() >= 80))) {
                                    Intent intent = new Intent(context, IdentityAuthActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, IdtentityAuthBeforeActivity.class);
                                    context.startActivity(intent);
                                }
                                break;

                            // Codes -19 and -13 share the custom greeting dialog.
                            case -19:
                            case -13:
                                getUserDefinedSayHello();
                                break;
                            // 绑定手机号拦截
                            case -6:
                                Intent intent = new Intent(context, PhoneAuthActivity.class);
                                context.startActivity(intent);
                                break;

                        }

                    } else if ("com.yy.RESET_LOGIN".equals(action)) {
                        // The notice is type 1, so it cannot be cancelled. Its only button calls
                        // restartLogin, which finishes this activity instead of dismissing the
                        // dialog.
                        YYNotification notification = new YYNotification();
                        notification.setNotifTitle("提示");
                        notification.setNotifMessage("您的账号已在其它地方登陆，点击确定重新登录");
                        notification.setNotifType(1);
                        ArrayList<String> listButtonText = new ArrayList<String>();
                        listButtonText.add("确定");
                        notification.setListButtonText(listButtonText);
                        showNotificationDialog(notification, new NotificationDialog.IOnClikDialogButtonListener() {
                            @Override
                            public void OnClick(NotificationDialog dialog, YYNotification notification, View v, int buttonPosition) {
                                restartLogin();
                            }

                            @Override
                            public void onCancel(NotificationDialog dialog) {

                            }
                        });
                    } else if ("com.yy.UPDATE_SESSION_ID".equals(action)) {
                        startUninstallObserver();
                    } else if ("com.yy.AUTH_FAILED".equals(action)) {
                        String failMsg;
                        // The server's message is used when present; otherwise a default text
                        // about the phone's time setting is shown.
                        if(!StringUtils.isEmpty(errorMsg)){
                            failMsg = errorMsg;
                        } else {
                            failMsg = "由于手机设置的时间与实际时间不符，暂不能进行任何操作，请重新设置手机时间。";
                        }
                        String ok = getString(R.string.str_ok);

                        DialogFragment dialogFragment = CommonDiaLog.newInstance(3,
                                new String[]{"提示", failMsg, "", ok, ""},
                                new CommonDiaLog.DialogListener() {
                                    @Override
                                    public void onClickOk() {
                                        // OK opens the system date and time settings.
                                        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickCancal() {
                                    }
                                });
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                    } else if ("com.yy.SHOW_REPORT_URL".equals(action)) {
                        // The url arrives in the errorMsg extra. The report page is skipped when
                        // Tools.isFastDoubleClick(1000) reports a repeat.
                        if (!Tools.isFastDoubleClick(1000)) {
                            showReportWebViewActivity(errorMsg);
                        }
                    } else if ("com.yy.SHOW_SAYHELLO_STYLE".equals(action)) {
                        // The Handler is created on the thread running onReceive, which is the
                        // main thread for a receiver registered this way, so the dialog opens
                        // there one second later. errorCode 1 and 2 pick a dialog; any other code
                        // shows nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (errorCode) {
                                    case 1:
                                        CustomDialog.getInstance(7)
                                                .show(getSupportFragmentManager());
                                        break;
                                    case 2:
                                        CustomDialog.getInstance(8)
                                                .show(getSupportFragmentManager());
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }, 1000);

                    } else if ("com.yy.SHOW_GIFY_STYLE".equals(action)) {

                        // Shown regardless of the intent's extras.
                        CustomDialog.getInstance(9)
                                .show(getSupportFragmentManager());
                    }
                }
            };
        }
    }

    /**
     * 自定义打招呼
     */
    public void getUserDefinedSayHello() {
        // Builds the dialog from string resources. OK starts CustomCallActivity through mContext
        // with FLAG_ACTIVITY_NEW_TASK; cancel does nothing.
        String title = getResources().getString(R.string.str_renmevo_dialog_title);
        String message = getResources().getString(R.string.str_renmevo_dialog_message);
        String sure = getResources().getString(R.string.str_renmevo_dilaog_suer);
        DialogFragment dialogFragment = CommonDiaLog.newInstance(
                5,
                new String[]{title, message, " ", sure},
                new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        Intent intent = new Intent(mContext, CustomCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onClickCancal() {

                    }
                }
        );
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 选择并上传头像
     */
    private void uploadImage() {
        // The picked and cropped image path is opened as a stream and uploaded with the extension
        // taken from the path. If the file cannot be opened, only the stack trace is printed and
        // no loading dialog appears.
        showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

            @Override
            public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                if (!StringUtils.isEmpty(imagePath)) {

                    String imageSuffix = FileUtils.getFileExtName(imagePath);
                    try {
                        InputStream is = new FileInputStream(new File(imagePath));
                        UploadImgRequest request = new UploadImgRequest(1, is, imageSuffix);
                        RequestApiData.getInstance().uploadImg(request, UploadImgResponse.class, new NewHttpResponeCallBack() {
                            @Override
                            public void onResponeStart(String apiName) {
                                // The loading dialog opens only for the upload endpoint's start
                                // callback.
                                if ("/photo/uploadImg".equals(apiName)) {
                                    showLoadingDialog("上传头像中...");
                                }
                            }

                            @Override
                            public void onSuccess(String apiName, Object object) {
                                if (object instanceof UploadImgResponse) {
                                    UploadImgResponse uploadInfo = (UploadImgResponse) object;
                                    // A response carrying an image updates the in-memory user's
                                    // image and the persisted head url, then closes the loading
                                    // dialog.
                                    if (uploadInfo != null && uploadInfo.getImage() != null) {
                                        Image image = uploadInfo.getImage();
                                        // 更新当前用户信息
                                        User user = YYApplication.getInstance().getCurrentUser();
                                        if (user != null) {
                                            user.setImage(image);
                                        }
                                        YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                                        Tools.showToast("上传头像成功");
                                        dismissLoadingDialog();
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String apiName, long count, long current) {
                            }

                            @Override
                            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                // A failed upload only closes the loading dialog; the user's image
                                // stays unchanged.
                                dismissLoadingDialog();
                            }
                        });

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 重置用户使用，回到登录页
     */
    public void restartLogin() {
        YYApplication.getInstance().setFirstRegistUser(false);
        // 统计时长
        UmsAgent.onExit(mContext);
        // The session id is emptied here, so isCheckFirstLogin skips background login until a new
        // one is stored.
        YYPreferences pref = YYPreferences.getInstance();
        //停止推送
        pref.setOpenLoopPush(false);
        // 清理退出回话ID
        pref.setSessionId("");

        // 清理请求队列
        RequestApiData.getInstance().cancelAllTask();

        // Pending requests are cancelled before the member state is cleared, and
        // clearCurrentMember(true) keeps location tracking attached.
        Tools.updateShortcut(0);

        // 清理当前用户状态
        clearCurrentMember(true);
        // Subscribers to FinishActivityEvent get the event before LoginActivity starts.
        EventBusHelper.getDefault().post(new FinishActivityEvent());
        Intent intent = new Intent(mContext, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
        // stacking a new copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        sendBroadcast(new Intent("com.renmevo.CLOSE_HOME_ACTIVITY"));
        finish();
    }


    /**
     * 头部菜单
     */
    private HeadMenuView mMenuWindow = null;

    /**
     * Returns false here; subclasses override it.
     */
    protected boolean canShowHeadMenu() {
        return false;
    }

    /**
     * 头部菜单
     *
     * @return
     */
    public HeadMenuView getHeadMenuView() {
        // Null until setShowHeadMenu or changeHeadMenuHeight creates the view.
        return mMenuWindow;
    }


    /**
     * This and the next three methods are empty hooks that subclasses may override.
     */
    public void refreshHeadMenu() {

    }

    public void setHeadMenuLinear(LinearLayout linearLayout) {
    }

    @TargetApi(11)
    public void initTopMenuHeight(LinearLayout moreLinear) {

    }

    public void setHeadMenuTopViewLinear(LinearLayout linearLayoutTop) {
    }

    /**
     * A value of 0 means unset; doRefreshHeadMenu replaces it with the action_bar_height dimension
     * before building the menu.
     */
    int paddingTop = 0;

    public void setHeadMenuPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * 显示头部信息菜单
     *
     * @param paddingTop
     */
    private void setShowHeadMenu(int paddingTop) {
        // Creates the menu view lazily with a top margin of paddingTop. In HomeActivity the new
        // view only receives the layout params and is not added here. In any other activity it is
        // added over the content. An existing view just gets the new params.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = paddingTop;
        if (mMenuWindow == null) {
            mMenuWindow = new HeadMenuView(mContext);
            if (this instanceof HomeActivity) {
                mMenuWindow.setLayoutParams(p);

            } else
            {
                addContentView(mMenuWindow, p);
            }

        } else {
            mMenuWindow.setLayoutParams(p);
        }
    }

    public void changeHeadMenuHeight(int paddingTop) {
        // Unlike setShowHeadMenu, this adds a newly created view to the content even in
        // HomeActivity. An existing view is invalidated after its params change.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = paddingTop;
        if (mMenuWindow == null) {
            mMenuWindow = new HeadMenuView(mContext);
            addContentView(mMenuWindow, p);

        } else {
            mMenuWindow.setLayoutParams(p);
            mMenuWindow.invalidate();

        }
    }

    public void closeHeadMenuHome() {
        if (mMenuWindow != null) {
            // GONE rather than INVISIBLE, so doRefreshHeadMenu's re-show step, which only checks
            // INVISIBLE, will not bring it back.
            mMenuWindow.setVisibility(View.GONE);
        }
    }

    private void doRefreshHeadMenu() {
        // Stops when DBHeadMenu.Tool.checkCloseTime reports true or when the activity is
        // finishing.
        if (DBHeadMenu.Tool.checkCloseTime()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (paddingTop == 0) {
            paddingTop = (int) getResources().getDimension(R.dimen.action_bar_height);
        }
        if (mMenuWindow != null) {
            if (LogUtils.DEBUG) {
                LogUtils.d("refreshHeadMenu 上次显示状态getVisibility：" + mMenuWindow.getVisibility());
            }

            // Only an INVISIBLE menu is shown again, and only in HomeActivity on a tab other than
            // 3000 with at least one child in the mbx_contnet container.
            if (mMenuWindow.getVisibility() == View.INVISIBLE) {
                try {
                    if (this instanceof HomeActivity) {
                        if (((HomeActivity) this).getCurrentTabId() != 3000) {
                            LinearLayout contentLayout = (LinearLayout) mMenuWindow.findViewById(R.id.mbx_contnet);
                            if (contentLayout != null) {
                                int childCount = contentLayout.getChildCount();
                                if (childCount > 0) {
                                    mMenuWindow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isFinishing()) {

            final YouYuanDb db = YouYuanDb.getInstance(mContext);
            // Two chained async reads load the head menu list, then the unread message-box count.
            // The callback creates the view if needed and fills it. A null list leaves the view
            // untouched. In HomeActivity on tab 3000 the view is set to INVISIBLE, so a later
            // refresh can show it again.
            db.getHeadMenuList(new YouYuanDb.IGetDBCallBack<List<DBHeadMenu>>() {
                @Override
                public void callBack(final List<DBHeadMenu> list) {
                    db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                        @Override
                        public void callBack(Integer num) {
                            if (mMenuWindow == null) {
                                setShowHeadMenu(paddingTop);
                            }
                            if (mMenuWindow != null && list != null) {
                                mMenuWindow.showHeadMenu(num, list);

                                if (YYBaseActivity.this instanceof HomeActivity
                                        && ((HomeActivity) YYBaseActivity.this).getCurrentTabId() == 3000
                                        && mMenuWindow.getVisibility() == View.VISIBLE) {
                                    mMenuWindow.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
            });
        }


    }

    /**
     * These three event handlers only write debug logs.
     */
    public void onEventMainThread(EventHeadMenuShow event) {
        if (LogUtils.DEBUG) {
            LogUtils.e("EventShowHeadMenu: 1");
        }
    }

    public void onEventMainThread(EventHeadMenuDelete event) {
        if (LogUtils.DEBUG) {
            LogUtils.e("EventHeadMenuDelete: type = " + event.type);
        }

    }

    public void onEventMainThread(EventHeadMenuClose event) {
        if (LogUtils.DEBUG) {
            LogUtils.e("EventHeadMenuClose: 0");
        }
    }

    /**
     * 上传头像
     *
     * @param errorMsg
     */
    private void showUploadPhotoDialog(String errorMsg) {
        String title = getString(R.string.dialog_yy_hint);
        // The server's errorMsg is the dialog text; OK starts the avatar pick-and-upload flow.
        DialogFragment dialogFragment = CommonDiaLog.newInstance(5,
                new String[]{title, errorMsg, "", "确定", "取消"},
                new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        uploadImage();
                    }

                    @Override
                    public void onClickCancal() {

                    }
                }
        );
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 上次登录不是今天且有会话时，进行后台登录
     */
    private void isCheckFirstLogin() {
        // Runs bgLogin only when the last login was not today and a session id is stored. Example:
        // last login yesterday with a stored session sends the request; a login today or an empty
        // session sends nothing.
        YYPreferences pref = YYPreferences.getInstance();
        final String loginTime = pref.getLastLoginTime();
        final String sessionId = pref.getSessionId();
        if (LogUtils.DEBUG) {
            LogUtils.d("后台检测上一次登录时间：" + loginTime + ", isToday " + DateUtils.isToday(loginTime) + ", sessionId " + sessionId);
        }
        if (!DateUtils.isToday(loginTime) && !StringUtils.isEmpty(sessionId)) {
            RequestApiData.getInstance().bgLogin(LoginResponse.class, new NewHttpResponeCallBack() {
                @Override
                public void onResponeStart(String apiName) {
                }

                @Override
                public void onSuccess(String apiName, Object object) {
                    // On success, one branch is taken in priority order. A non-empty recommended
                    // list leads to the PK screen. Otherwise a service flag of 1 opens
                    // RedNServiceActivity. Otherwise a login-bonus flag of 1 with Tools.isPay2
                    // false posts the task-intercept event.
                    if ("/user/bgLogin".equals(apiName)) {
                        final YYApplication application = YYApplication.getInstance();
                        ArrayList<UserBase> listMembers = application.getListRecommendMember();
                        if (listMembers != null && listMembers.size() > 0) {
                            // 缓存时展示PK
                            if (!application.isShowPk()) {
                                application.setShowPk(true);
                                // 有缘人大于0给男性展示pk页面
                                if (YYPreferences.getInstance().getGender() == 0) {
                                    Intent intent = new Intent(mContext, MaleAsk4InfoActivity.class);
                                    intent.putExtra("isReg", false);
                                    startActivity(intent);
                                }
                            }
                        } else if (application.getIsShowService() == 1) {
                            Intent intent = new Intent(mContext, RedNServiceActivity.class);
                            startActivity(intent);
                        } else {
                            // 展示任务拦截
                            if (application.getIsShowLoginBonus() == 1 && !Tools.isPay2()) {
                                EventBusHelper.getDefault().post(new ShowTaskInterceptEvent());
                            }

                        }

                        // After the branch, the first-login time is emptied and rebuilt. Inside
                        // the callback, this refers to the callback itself, so it removes itself
                        // as an observer after the first result.
                        application.setFirstLoginTime("");
                        application.initFirstLoginTime(new YouYuanDb.IGetDBCallBack<String>() {
                            @Override
                            public void callBack(String loginTime) {
                                if (LogUtils.DEBUG) {
                                    LogUtils.e("HomeActivity首次登录时间isCheckFirstLogin："
                                            + loginTime);
                                }
                                application.removeLoginTimeObserver(this);
                            }
                        });
                    }
                }

                @Override
                public void onLoading(String apiName, long count, long current) {
                }

                @Override
                public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                }
            });
        }
    }

    /**
     * Created once by registerHttpErrorReceiver and nulled in onDestroy; registration state is
     * tracked by isRegisterReceiver, not by whether this field is null.
     */
    private BroadcastReceiver mHttpErrorReceiver = null;

}
