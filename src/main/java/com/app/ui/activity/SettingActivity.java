/*
 * Builds the settings list for the logged-in user and routes each tapped item to a screen, dialog
 * or API call. The list is one of six fixed byte arrays of item codes, chosen in init from gender,
 * paid status, the matchmaker flag and the QQ verification flag, and given to SettingAdapter.
 * Click handling compares the adapter's string item with String.valueOf of each code. The activity
 * is also its own network callback for the version check started in onCreate and for the cancel-QQ
 * request, and it caches the version result in YYApplication so the update item can offer a
 * download. It closes on a broadcast, a FinishActivityEvent or back, and releases the event bus
 * and receiver in onDestroy.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventMatchmakerService;
import com.app.event.FinishActivityEvent;
import com.app.model.AboutCfg;
import com.app.model.User;
import com.app.model.response.CancelQQResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.service.DownloadService;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.SettingAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

/**
 * 设置页面
 */
public class SettingActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    /**
     * 用户信息
     */
    public static final byte SETTING_USER_INFO = 0;
    /**
     * 免打扰
     */
    public static final byte SETTING_AVOID_INTERFERENCE = 5;
    /**
     * 回复
     */
    public static final byte SETTING_REPLY = 6;
    /**
     * 恋爱提问
     */
    public static final byte SETTING_LOVER_WOMEN = 7;
    /**
     * 定制电话
     */
    public static final byte SETTING_CUSTOM_CALL = 8;

    /**
     * 取消验证QQ
     **/
    public static final byte SETTING_CANCEL_QQ = 9;
    /**
     * 评分
     **/
    public static final byte SETTING_GRADE = 16;
    /**
     * 分割线1
     **/
    public static final byte SETTING_DIVIDER_1 = 19;
    /**
     * 分割线2
     **/
    public static final byte SETTING_DIVIDER_2 = 20;
    /**
     * 分割线3
     **/
    public static final byte SETTING_DIVIDER_3 = 21;
    /**
     * 会员推荐
     */
    public static final byte SETTING_MEMBERS_RECOMMEND = 22;
    /**
     * 关于有缘网
     */
    public static final byte SETTING_ABOUT = 3;
    /**
     * 检查更新
     */
    public static final byte SETTING_CHECK_UPDATE = 4;
    /**
     * 安全中心
     **/
    public static final byte SETTING_SAFETY = 17;
    /**
     * 帮助答疑
     **/
    public static final byte SETTING_HELP_FEEDBACK = 18;

    /**
     * 男用户设置的内容
     */
    private static final byte[] SETTING_MAN_ITEM = { SETTING_USER_INFO, SETTING_DIVIDER_2, SETTING_SAFETY,
        SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT };
    /**
     * 付费男用户设置的内容
     */
    private static final byte[] SETTING_MAN_ITEM_PAY = { SETTING_USER_INFO, SETTING_CUSTOM_CALL, SETTING_DIVIDER_2,
        SETTING_SAFETY, SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT };
    /**
     * 普通女用户设置的内容
     */
    private static final byte[] SETTING_WOMAN_ITEM = { SETTING_USER_INFO, SETTING_AVOID_INTERFERENCE, SETTING_REPLY,
        SETTING_DIVIDER_2, SETTING_SAFETY, SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT };
    /**
     * 恋爱用户设置的内容
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER = { SETTING_USER_INFO, SETTING_AVOID_INTERFERENCE,
        SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_DIVIDER_2, SETTING_SAFETY, SETTING_DIVIDER_3, SETTING_GRADE,
        SETTING_CHECK_UPDATE, SETTING_ABOUT };

    /**
     * 普通女用户设置的内容--QQ
     */
    private static final byte[] SETTING_WOMAN_ITEM_QQ = { SETTING_USER_INFO, SETTING_AVOID_INTERFERENCE, SETTING_REPLY,
        SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY, SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE,
        SETTING_ABOUT };
    /**
     * 恋爱用户设置的内容--qq
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_QQ = { SETTING_USER_INFO, SETTING_AVOID_INTERFERENCE,
        SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY, SETTING_DIVIDER_3,
        SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT };

    private ListView settingListView;
    /**
     * The adapter created by init, which onSuccess refreshes when an update is reported; the event
     * and cancel-QQ handlers install new local adapters without replacing this field.
     */
    private SettingAdapter adapter;
    private Button changeUserButton;

    /**
     * Closes the screen through the same path as back, which also clears the cached version
     * response.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.renmevo.CLOSE_ACTIVITY".equals(action)) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);// 该页面不显示side menu
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        // Needed for the onEventMainThread methods below to receive events, and paired with
        // unregister in onDestroy.
        EventBusHelper.getDefault().register(this);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
            .findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
            new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the back tap before leaving.
                UmsAgent.onCBtn(mContext, "btnBack");
                onBackPressed();
            }
        });
        actionBarFragment.setTitleName(R.string.str_setting);

        // Paired with the unregisterReceiver call in onDestroy.
        registerAppReceiver(closeActivityReceiver, new IntentFilter("com.renmevo.CLOSE_ACTIVITY"));

        // init must run before listener, because listener uses settingListView and
        // changeUserButton, which init assigns.
        init();
        listener();
        // 检查版本信息
        RequestApiData.getInstance().checkVersion(CheckVersionResponse.class, SettingActivity.this);
    }

    private void init() {
        settingListView = (ListView) findViewById(R.id.setting_listview);
        // Inflated with no parent, so its layout params are given by the ListView when it is added
        // as a footer.
        View footerview = View.inflate(getApplicationContext(), R.layout.setting_layout_footerview, null);
        changeUserButton = (Button) footerview.findViewById(R.id.setting_change_user_button);
        View headdierview = View.inflate(getApplicationContext(), R.layout.setting_list_item_divider, null);
        // Header and footer are added before any setAdapter call, which ListView requires on older
        // platform versions; the header also shifts item positions by one.
        settingListView.addHeaderView(headdierview);
        settingListView.addFooterView(footerview);

        User user = YYApplication.getInstance().getCurrentUser();
        // With no current user no adapter is set, so the list shows only the header and footer and
        // the adapter field stays null.
        if (user != null) {
            // 1 女 - 0 男
            if (user.getGender() == 0) {
                // 男
                if (Tools.isPay()) {
                    // Gender 0 takes this branch, and paid users get the extra custom-call item
                    // after user info.
                    adapter = new SettingAdapter(getApplicationContext(), SETTING_MAN_ITEM_PAY);
                    settingListView.setAdapter(adapter);
                } else {
                    adapter = new SettingAdapter(getApplicationContext(), SETTING_MAN_ITEM);
                    settingListView.setAdapter(adapter);
                }
            } else {
                // 女
                if (user.getIsMatchmakerUser() == 1) {
                    // 恋爱会员
                    if (user.getIsVerifyQQ() == 1) {
                        // For the other gender, the matchmaker flag adds the love-question item
                        // and a verified QQ adds the cancel-QQ item; for example, matchmaker 1
                        // with verifyQQ 0 gives the ten-code lover array without cancel-QQ.
                        adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER_QQ);
                    } else {
                        adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
                    }
                    settingListView.setAdapter(adapter);
                } else {
                    if (user.getIsVerifyQQ() == 1) {
                        adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_QQ);
                    } else {
                        adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
                    }
                    settingListView.setAdapter(adapter);
                }
            }
        }
    }

    private void listener() {
        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items that set no label of their own (grade, safety, help, member recommend)
                // fall back to "listItemClick" below; safety and help also send their own event
                // first, so they report twice.
                String target = "";
                // parent.getAdapter() wraps the header and footer, so position 0 is the header,
                // and the header item is null because it was added without data.
                String itemId = (String) parent.getAdapter().getItem(position);
                // A tap on the header or footer yields null, so it triggers no action and no
                // analytics event.
                if (itemId != null) {
                    if (String.valueOf(SETTING_USER_INFO).equals(itemId)) {
                        target = "settingUserInfoClick";
                        Intent intent = new Intent(getApplicationContext(), SettingUserInfoActivity.class);
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_ABOUT).equals(itemId)) {
                        target = "settingAboutClick";
                        Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_CHECK_UPDATE).equals(itemId)) {
                        target = "settingCheckUpdateClick";
                        final YYApplication application = YYApplication.getInstance();
                        final CheckVersionResponse response = application.getCheckVersionResponse();
                        // The response stays null until onSuccess caches one with an update, and
                        // back clears it, so before the check finishes this tap does nothing.
                        if (response != null) {
                            if (application.isNewVersion()) { // 去更新
                                if (application.getCheckVersionResponse() != null) {
                                    CommonDiaLog dialog = CommonDiaLog.newInstance(
                                        2,
                                        new String[] {
                                            getResources().getString(R.string.str_renmevo_dialog_title),
                                            response.getUpdateInfo() }, new CommonDiaLog.DialogListener() {
                                            @Override
                                            public void onClickOk() {
                                                // A blank URL makes the OK button do nothing;
                                                // otherwise the trimmed URL is passed to
                                                // DownloadService.
                                                String url = response.getUrl();
                                                if (!StringUtils.isEmpty(url)) {
                                                    Intent intent = new Intent(SettingActivity.this,
                                                        DownloadService.class);
                                                    intent.putExtra("url", url.trim());
                                                    startService(intent);
                                                }
                                            }

                                            @Override
                                            public void onClickCancal() {
                                            }
                                        });
                                    dialog.show(getSupportFragmentManager(), "dialog");
                                }
                            }
                        }
                    } else if (String.valueOf(SETTING_AVOID_INTERFERENCE).equals(itemId)) {
                        target = "settingAvoidInterferenceClick";
                        Intent intent = new Intent(getApplicationContext(), AvoidInterferenceActivity.class);
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_REPLY).equals(itemId)) {
                        target = "settingReplyClick";
                        Intent intent = new Intent(getApplicationContext(), SettingReplyActivity.class);
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_LOVER_WOMEN).equals(itemId)) {
                        target = "settingLoverWomenClick";
                        Intent intent = new Intent(getApplicationContext(), RedNQuestionsActivity.class);
                        intent.putExtra("from", "settingActivity");
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_CUSTOM_CALL).equals(itemId)) { // 定制电话
                        target = "settingCustomCallClick";
                        Intent intent = new Intent(getApplicationContext(), CustomCallActivity.class);
                        startActivity(intent);
                    } else if (String.valueOf(SETTING_CANCEL_QQ).equals(itemId)) { // 取消QQ
                        target = "settingCancelQQClick";
                        // The list is not changed here; it is rebuilt without the cancel-QQ item
                        // in onSuccess once the server confirms.
                        RequestApiData.getInstance().cancelQQ(CancelQQResponse.class, SettingActivity.this);
                    } else if (String.valueOf(SETTING_GRADE).equals(itemId)) {
                        // Sets no label, so it is counted as "listItemClick".
                        Tools.startMarket();
                    } else if (String.valueOf(SETTING_SAFETY).equals(itemId)) { // 跳转到安全中心
                        UmsAgent.onCBtn(mContext, "securityCenterClick");
                        YYApplication application = YYApplication.getInstance();
                        GetConfigInfoResponse configInfoResponse = application.getConfigInfo();
                        if (configInfoResponse != null) {
                            AboutCfg otherConfig = configInfoResponse.getAboutCfg();
                            if (otherConfig != null) {
                                // Opens only when the config info and its about settings are
                                // loaded; otherwise the tap is silently ignored.
                                showWebViewActivity(otherConfig.getSecurityCenter(), "安全中心");
                            }
                        }
                    } else if (String.valueOf(SETTING_HELP_FEEDBACK).equals(itemId)) { // 帮助答疑
                        UmsAgent.onCBtn(mContext, "helpAnswerClick");
                        YYApplication application = YYApplication.getInstance();
                        GetConfigInfoResponse configInfoResponse = application.getConfigInfo();
                        if (configInfoResponse != null) {
                            AboutCfg otherConfig = configInfoResponse.getAboutCfg();
                            if (otherConfig != null) {
                                showWebViewActivity(otherConfig.getHelpAnswer(), "帮助答疑");
                            }
                        }
                    } else if (String.valueOf(SETTING_MEMBERS_RECOMMEND).equals(itemId)) {
                        Intent intent = new Intent(SettingActivity.this, VipMsgRecommendActivity.class);
                        startActivity(intent);
                    }
                    // Applies to every branch, including a code that matches none of them.
                    if (StringUtils.isEmpty(target)) {
                        target = "listItemClick";
                    }
                    UmsAgent.onCBtn(mContext, target);
                }
            }
        });

        // Asks for confirmation before switching user, and restartLogin runs only from the OK
        // button.
        changeUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.str_logout_describe);
                String message = getString(R.string.str_notification_message);
                String sure = getString(R.string.str_notification_desc);

                String ok = getString(R.string.str_ok);
                String cancel = getString(R.string.str_cancel);

                // The five strings are the title, message, extra description, OK label and cancel
                // label, in that order.
                DialogFragment dialog = CommonDiaLog.newInstance(5, new String[] {
                    title, message, sure, ok, cancel }, new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        UmsAgent.onCBtn(mContext, "changeUserBtnClick");
                        restartLogin();

                    }

                    @Override
                    public void onClickCancal() {

                    }
                });

                dialog.show(getSupportFragmentManager(), "dialog");

            }
        });
    }

    @Override
    protected boolean canShowHeadMenu() {
        return false;
    }

    /**
     * Swaps in a women's list without the cancel-QQ item: the lover array when the event reports a
     * matchmaker user, the plain array otherwise. The adapter field is not updated.
     */
    public void onEventMainThread(EventMatchmakerService event) {
        if (event != null) {
            if (event.isMatchmakerUser) {
                SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
                settingListView.setAdapter(adapter);
            } else {
                SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
                settingListView.setAdapter(adapter);
            }
        }
    }

    /**
     * Closes through onBackPressed, so the cached version response is cleared as well.
     */
    public void onEventMainThread(FinishActivityEvent item) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Drops the cached version result so it does not outlive this screen, and finish() is
        // called directly instead of super.onBackPressed().
        YYApplication.getInstance().setCheckVersionResponse(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered on
        // this context, and the catch keeps onDestroy from failing in that case.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Only cancel-QQ shows a dialog, so the version check from onCreate runs without one.
        if ("/setting/cancelQQ".equals(apiName)) {
            showLoadingDialog("正在取消...");
        }

        // If a loading dialog exists, backing out of it removes the pending task only for
        // checkVersion; for cancel-QQ the request keeps running.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/checkVersion".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(SettingActivity.this, apiName);
                    }
                }
            });
        }

    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Dismissed for every response, whichever API it belongs to.
        dismissLoadingDialog();
        // The version result is matched by type, not by apiName.
        if (object instanceof CheckVersionResponse) {
            CheckVersionResponse response = (CheckVersionResponse) object;
            // Only isUpdate 1 is cached; any other value leaves the earlier cache and the
            // new-version flag unchanged.
            if (response != null && response.getIsUpdate() == 1) {
                YYApplication application = YYApplication.getInstance();
                application.setCheckVersionResponse(response);
                if (response.getIsUpdate() == 1) {
                    application.setNewVersion(true);
                    if (adapter != null) {
                        // Redraws the rows after the new-version flag is set, and is skipped when
                        // init set no adapter.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("/setting/cancelQQ".equals(apiName) && object instanceof CancelQQResponse) {
            CancelQQResponse response = (CancelQQResponse) object;
            // On success the user's QQ flag is cleared and the list is rebuilt without the
            // cancel-QQ item.
            if (response.getIsSucceed() == 1) {
                User user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setIsVerifyQQ(0);
                    if (user.getIsMatchmakerUser() == 1) {
                        SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
                        settingListView.setAdapter(adapter);
                    } else {
                        SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
                        settingListView.setAdapter(adapter);
                    }
                }
            }
            // Shows the server message whether or not the cancel succeeded.
            Tools.showToast(response.getMsg());
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        dismissLoadingDialog();
        // Shows the error text for a failure from any API.
        Tools.showToast(strMsg);
    }
}
