/*
 * Shows another member's profile space. It reads the target user from the intent, requests that
 * user's full profile, and on each reply rebuilds the list rows, the greet, chat, pay and next
 * buttons, and an SMS buy or toggle icon. Every network reply arrives through onSuccess or
 * onFailure, which branch on the request path string, while event-bus handlers fire further
 * greeting requests. When the stored gender preference is 0, it also shows an unread-message
 * banner and keeps a queue of recommended users. After a successful greeting it swaps in the next
 * queued user on the same screen, re-requesting that user's profile.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.ChooseQaDialogCompleteEvent;
import com.app.event.CustomSayHelloEvent;
import com.app.event.MessageEvent;
import com.app.event.PersonageSpaceEvent;
import com.app.event.SayHelloEvent;
import com.app.event.SendSMSSwitchEvent;
import com.app.event.SetCustomSayHelloEvent;
import com.app.event.ShieldChangeEvent;
import com.app.event.ShowLoadingEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.CheckInMsg;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.PersonageSpaceModel;
import com.app.model.SayHelloCfg;
import com.app.model.ShortMsgCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SendLikeRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SendLikeResponse;
import com.app.model.response.UserInfoResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PersonageSpaceMainAdapter;
import com.app.util.BitmapTool;
import com.app.util.EventBusHelper;
import com.app.util.FloatManager;
import com.app.util.MemberSpacePopwindow;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.BubbleView;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.dialog.ChooseQaDialog;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.CustomSayHelloDialog;
import com.app.widget.dialog.LikeAndSendSMSSuccessDialog;
import com.app.widget.dialog.LikeSuccessDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人空间
 */
public class MemberSpaceActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    /**
     * Renders the profile rows. It gets a fresh personageSpaceModels list after each profile
     * reply, and onDestroy releases it and sets it to null.
     */
    private PersonageSpaceMainAdapter personageSpaceMainAdapter;

    private LinearLayout spacePraise; //打招呼
    private TextView btnLikeText;
    private LinearLayout spaceChat;//聊天
    private TextView spaceChatText;
    private HotFixRecyclerView spaceMain;
    private Button spacePay;
    private TextView headerName;
    private FloatManager floatManager;
    /**
     * Queue of recommended users from the /space/nextUsers reply. doNext consumes it from the
     * front, one user per call.
     */
    private ArrayList<User> nextUserArray;
    /**
     * Null until the first profile reply succeeds. showButtonLogic and the
     * ChooseQaDialogCompleteEvent handler dereference it without a check, so they must only run
     * after that reply.
     */
    private User mUser;   //接口返回的用户对象
    // 是否展示点赞按钮
    private boolean isShowPraiseButton;
    /**
     * List position supplied by the caller, -1 when absent. It is echoed back in SayHelloEvent,
     * and doNext resets it to -1 because a queued user has no position in the caller's list.
     */
    private int itemPosition;
    /**
     * doNext replaces it with the next recommended user, and each profile reply overwrites its
     * sayHello flag from the server's isSayHi value.
     */
    private UserBase mUserBase; //前页面传过来的用户对象
    /**
     * In the reply handler, 1 or 3 shows the greet bar just as isShowPraiseButton does, and 2
     * shows the pay button. Any other value hides the bar unless isShowPraiseButton is true.
     */
    private int userInfoBtnType;

    /**
     * When it equals "PrefectChatMsg", the reply handler relabels and shows the chat button and
     * hides the greet button.
     */
    private String mFrom;
    private String mData;

    //自定义QA
    private ArrayList<String> lists = new ArrayList<String>();
    private ArrayList<CheckInMsg> listCheckInMsg;
    private int gender;

    /**
     * Rebuilt as five rows on each profile reply. onDestroy clears it and sets it to null.
     */
    private ArrayList<PersonageSpaceModel> personageSpaceModels;

    private BubbleView mSmsBuyBubbleView = null;

    /**
     * Created lazily by initHeadMenu or showSmsView and shared by the banner and bubble runnables.
     * Setting it to null in onDestroy makes both runnables and the unread-count handler stop
     * posting.
     */
    private Handler mHandler = null;

    // 短信传情
    private int mSmsBalance = 0;//短信余额

    /**
     * Page number for the next recommended-user request. It starts at 1, and the reply increments
     * it. The page-1 reply only fills the queue, while later replies also advance to a user at
     * once.
     */
    private int pageNextNum = 1;//获取推荐用户

    /**
     * Copies of the cached ShortMsgCfg flags, refreshed by getConfiginfo. All three are 0 when no
     * config is cached.
     */
    private int isShowSMSGuide, isBuySMS, isOpenSMS;

    private ActionBarFragment actionBarFragment;
    /**
     * The logged-in user, set in initData only when an intent user was supplied. initFloatView and
     * initActionBar skip their work while it is null.
     */
    private User myUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. obtainIntentData must fill mUserBase before initData sends the
        // request and before initActionBar compares ids. initData must also set myUser before
        // initFloatView reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personage_space_layout);
        EventBusHelper.getDefault().register(this);
        obtainIntentData();
        initData();
        initActionBar();
        initFloatView();
        intView();
        //点击次数
        UmsAgent.onEvent(mContext, "userinfo");
        //初始化文本
        if (YYPreferences.getInstance().getGender() == 0) {
            initHeadMenu();
            getNextUserArrayListData();
        }
    }

    private void initFloatView() {
        //浮层显示
        if (YYPreferences.getInstance().getGender() == 0 && myUser != null) {
            if (myUser.getIsOnlineService() == 1) {
                if (floatManager == null) {
                    floatManager = new FloatManager(this);
                }
                floatManager.createView();
            }
        }
    }

    //展示提示文本
    private void initHeadMenu() {
        // The handler and animator are created here, so they exist only for the gender-0 path,
        // unless showSmsView creates the handler later.
        if (mHandler == null)
            mHandler = new Handler();
        // The animator is used only as a two-minute timer, 2 × 60 × 1000 = 120000 ms. Closing the
        // banner hides it and starts the timer, and when the timer ends the banner is reposted if
        // unread messages remain.
        mValueAnimator = ValueAnimator.ofInt(1, 10);
        mValueAnimator.setDuration(2 * 60 * 1000);
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mHandler != null && AroundMsgRunnable != null) {
                    mHandler.post(AroundMsgRunnable);
                }
            }
        });
        final RelativeLayout headerview = (RelativeLayout) findViewById(R.id.around_person_header);
        // On API 19 and above, the header's top margin grows by the status bar height so the
        // banner is placed below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerview.getLayoutParams();
            if (params != null) {
                int statsHeight = Tools.getStatusBarHeight(YYApplication.getInstance());
                params.topMargin += statsHeight;
            }
        }
        headerName = (TextView) findViewById(R.id.around_person_header_name);
        // Selected state is what a TextView needs before a marquee can scroll its long banner
        // text.
        headerName.setSelected(true);
        headerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner text posts MessageEvent and then closes this screen.
                EventBusHelper.getDefault().post(new MessageEvent());
                MemberSpaceActivity.this.finish();
            }
        });

        findViewById(R.id.around_person_header_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mValueAnimator != null && headerview != null) {
                    headerview.setVisibility(View.GONE);
                    mValueAnimator.start();
                }
            }
        });

        // The unread count read from the database goes through the same handler as bus-delivered
        // UpdateMsgCountEvent, so the banner logic lives in one place.
        YouYuanDb db = YouYuanDb.getInstance();
        db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
            @Override
            public void callBack(Integer cout) {
                onEventMainThread(new UpdateMsgCountEvent(cout));
            }
        });
    }

    /**
     * 初始化数据，请求用户资料
     */
    private void initData() {
        // Without an intent user, no profile request is sent and myUser stays null, so the float
        // view and the action-bar menu button are skipped as well.
        if (null != mUserBase) {
            String userID = mUserBase.getId();
            myUser = YYApplication.getInstance().getCurrentUser();
            if (myUser != null) {
                gender = myUser.getGender();
            }
            //请求用户资料
            RequestApiData.getInstance().userInfo(
                    new UserInfoRequest(userID, 0), UserInfoResponse.class,
                    this);
        }
    }

    /**
     * 获取传进来的intent数据
     */
    private void obtainIntentData() {
        // Defaults when extras are missing: position -1, praise button shown, button type 0.
        // "from" and "data" may be null.
        mUserBase = (UserBase) getIntent().getSerializableExtra("userBase");
        itemPosition = getIntent().getIntExtra("position", -1);
        isShowPraiseButton = getIntent().getBooleanExtra("ShowSpacePraiseButton", true);
        userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);
        mFrom = getIntent().getStringExtra("from");
        mData = getIntent().getStringExtra("data");
    }

    private void intView() {
        spacePraise = (LinearLayout) findViewById(R.id.personage_space_praise);
        btnLikeText = (TextView) findViewById(R.id.btn_like_text);
        spaceChat = (LinearLayout) findViewById(R.id.personage_space_chat);
        spaceChatText = (TextView) spaceChat.findViewById(R.id.chat_view);
        spacePay = (Button) findViewById(R.id.personage_space_pay);
        spaceMain = (HotFixRecyclerView) findViewById(R.id.personage_space_main);
        spaceMain.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        personageSpaceMainAdapter = new PersonageSpaceMainAdapter(this, getApplicationContext());
        personageSpaceMainAdapter.setUserName(mData);
        // personageSpaceModels is still null here. The real rows arrive in onSuccess, which calls
        // setData and notifyDataSetChanged.
        personageSpaceMainAdapter.setData(personageSpaceModels);
        spaceMain.addOnScrollListener(onScrolllistener);
        spaceMain.setAdapter(personageSpaceMainAdapter);

        // Chat starts hidden for non-paying users. The profile reply may still show it when mFrom
        // is "PrefectChatMsg".
        if (!Tools.isPay()) {
            spaceChat.setVisibility(View.GONE);
        } else {
            spaceChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示不同的按钮，显示喜欢按钮，打招呼按钮的使用逻辑
     */
    private void showButtonLogic() {
        // Decides how a greeting is sent. Either sendLike goes out directly, or ChooseQaDialog
        // opens, and its completion event sends sendLike with the chosen line. Both paths need
        // mUser, which holds because this method is only wired to the button after mUser is set.
        UmsAgent.onCBtn(mContext, "btnSenLike", "1");
        boolean isRedVersion = getResources().getBoolean(R.bool.yyw_red_version);
        boolean isQQVersion = getResources().getBoolean(R.bool.yyw_qq_version);
        // When either resource flag is set, the portrait and image checks below are skipped
        // entirely.
        if (isRedVersion || isQQVersion) {
            if ((Tools.isPay3() && YYPreferences.getInstance().getGender() == 0)
                    || YYPreferences.getInstance().getGender() == 1) {
                // The empty message and -1 take the place of the chosen line's text and id that
                // the ChooseQaDialogCompleteEvent path passes.
                RequestApiData.getInstance().sendLike(new SendLikeRequest(mUser.getId(), 1, "", -1), SendLikeResponse.class, this);
            } else {
                // 开场白列表有选项时，弹出选择开场白弹窗
                if ((lists != null && lists.size() > 0)
                        || (listCheckInMsg != null && listCheckInMsg.size() > 0)) {
                    // Only when both opener lists are empty does nothing happen, apart from a
                    // debug-only toast.
                    new ChooseQaDialog().newInstance(lists, listCheckInMsg).show(getSupportFragmentManager(), "dialog");
                } else {
                    if (LogUtils.DEBUG) {
                        Tools.showToast("没有获取到问题列表!");
                    }
                }
            }
        } else {
            // On this branch the greeting is marked locally, with a success dialog, disabled
            // button and SayHelloEvent, and no sendLike request is made.
            if (Tools.isHeadcheckPortrait()) {
                if (!isFinishing()) {
                    new LikeSuccessDialog().show(getSupportFragmentManager(), "dialog");
                }
                if (mUserBase != null) {
                    mUserBase.setSayHello(true);
                    if (spacePraise != null)
                        spacePraise.setEnabled(false);
                    if (btnLikeText != null)
                        btnLikeText.setText("已打招呼");
                    EventBusHelper.getDefault().post(new SayHelloEvent(mUserBase.isSayHello(), mUserBase.getId(), itemPosition));
                }
            } else if (!Tools.isUserImgFinish()) {
                // While the user's profile images are not finished, dialog type 33 is shown and no
                // greeting is attempted.
                CustomDialog.getInstance(33).show(getSupportFragmentManager());
                return;
            } else {
                if ((Tools.isPay3() && YYPreferences.getInstance().getGender() == 0)
                        || YYPreferences.getInstance().getGender() == 1) {
                    RequestApiData.getInstance().sendLike(new SendLikeRequest(mUser.getId(), 1, "", -1), SendLikeResponse.class, this);
                } else {
                    // 开场白列表有选项时，弹出选择开场白弹窗
                    if ((lists != null && lists.size() > 0)
                            || (listCheckInMsg != null && listCheckInMsg.size() > 0)) {
                        new ChooseQaDialog().newInstance(lists, listCheckInMsg).show(getSupportFragmentManager(), "dialog");
                    } else {
                        if (LogUtils.DEBUG) {
                            Tools.showToast("没有获取到问题列表!");
                        }
                    }
                }
            }
        }
    }

    private void initActionBar() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().
                findFragmentById(R.id.personage_space_action_bar_fragment);
        actionBarFragment.setTitleBackgroundColor(Color.TRANSPARENT);
        actionBarFragment.setLeftBtnImage(R.drawable.new_btn_back, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                MemberSpaceActivity.this.finish();
            }
        });
        if (null != mUserBase) {
            // The report/block menu button appears only when viewing someone other than the
            // logged-in user. The popup receives mUser, which is null until the profile reply
            // arrives.
            if (myUser != null && !myUser.getId().equals(mUserBase.getId())) {
                actionBarFragment.setRightBtnBackground(R.drawable.member_space_right_btn);
                actionBarFragment.setRightBtnName("", new ActionBarFragment.IActionBarRightBtnOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemberSpacePopwindow.showPopupWindow(MemberSpaceActivity.this, view, mUser);
                    }
                });
                actionBarFragment.setRightBtnMarginRight(BaseTools.dp2px(13));
                actionBarFragment.setRightBtnStyle(R.style.image_selector_right_btn_style);
            }
        }
    }

    @Override
    public void onResponeStart(String method_name) {
        // Every request start shows the loading dialog. The onSuccess branches and onFailure
        // dismiss it.
        showLoadingDialog("正在加载...");
    }

    @Override
    public void onLoading(String method_name, long total, long current) {

    }

    @Override
    public void onSuccess(String methodName, Object resultObj) {
        // Replies are dispatched by request path. Each branch also checks the result type, except
        // the cancel-black-list branch, which casts directly.
        if ("/space/userInfo".equals(methodName)) {
            if (resultObj instanceof UserInfoResponse) {
                UserInfoResponse userInfoResponse = (UserInfoResponse) resultObj;

                // showSmsView reads the cached SMS flags before the flag updates below. Flags
                // rewritten in this reply therefore change the icon only on the next profile
                // reply.
                showSmsView();
                // The balance is stored before dialog 38 is built, so getSmsBalance() already
                // returns this reply's value.
                setSmsBalance(userInfoResponse.getSmsBalance());

                // When the server asks for the SMS dialog, the cached flags become guide 0, bought
                // 1, open 1. getConfiginfo then reports SMS as bought and switched on.
                if (userInfoResponse.getIsShowSMSDialog() == 1) {
                    CustomDialog.getInstance(38, getSmsBalance(), 1).show(getSupportFragmentManager());
                    GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                    if (configInfo != null) {
                        ShortMsgCfg cfg = configInfo.getShortMsgCfg();
                        if (cfg != null) {
                            cfg.setIsShowSMSGuide(0);
                            cfg.setIsBuySMS(1);
                            cfg.setIsOpenSMS(1);
                            configInfo.setShortMsgCfg(cfg);
                        }
                    }
                } else if (Tools.isPay()) {
                    GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                    if (configInfo != null) {
                        ShortMsgCfg cfg = configInfo.getShortMsgCfg();
                        if (cfg != null && cfg.getIsShowSMSGuide() == 0 && cfg.getIsBuySMS() == 0) {
                            cfg.setIsShowSMSGuide(1);
                            configInfo.setShortMsgCfg(cfg);
                        }
                    }
                }

                mUser = userInfoResponse.getUser();

                // The previous opener lists are emptied before being replaced with this reply's
                // lists.
                if (lists != null) {
                    lists.clear();
                }
                lists = userInfoResponse.getListMsg();

                if (listCheckInMsg != null) {
                    listCheckInMsg.clear();
                }
                listCheckInMsg = userInfoResponse.getListCheckInMsg();
                if (mUser != null) {
                    // mUserBase is non-null here because both request senders, initData and
                    // doNext, set it first.
                    mUserBase.setSayHello(mUser.getIsSayHi() == 1);


                    // 左右滑动引导图
                    final RelativeLayout slideGuideViewLayout = (RelativeLayout) findViewById(R.id.slide_guide_view_layout);
                    // The swipe guide shows only for a first-registered user whose profile has
                    // more than one image. Dismissing it clears the first-register flag, so it
                    // shows once.
                    if (YYApplication.getInstance().isFirstRegistUser()) {
                        List<Image> listImage = mUser.getListImage();
                        if (listImage != null && listImage.size() > 1) {
                            // A tap on the image is forwarded to the layout's click handler, so
                            // both taps dismiss the guide the same way.
                            final ImageView slideGuideView = (ImageView) findViewById(R.id.slide_guide_view);
                            slideGuideView.setImageResource(R.drawable.slide_guide);
                            slideGuideViewLayout.setVisibility(View.VISIBLE);
                            slideGuideView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    slideGuideViewLayout.performClick();
                                }
                            });
                            slideGuideViewLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    slideGuideView.setImageDrawable(null);
                                    slideGuideViewLayout.setVisibility(View.GONE);
                                    YYApplication.getInstance().setFirstRegistUser(false);
                                }
                            });
                        } else {
                            slideGuideViewLayout.setVisibility(View.GONE);
                        }
                    } else {
                        slideGuideViewLayout.setVisibility(View.GONE);
                    }

                    // The list always holds five rows with types 1 through 5, all sharing the same
                    // mUser. They are rebuilt for every reply, including after doNext switches
                    // users.
                    personageSpaceModels = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        PersonageSpaceModel personageSpaceModel = new PersonageSpaceModel();
                        personageSpaceModel.setUser(mUser);
                        personageSpaceModel.setType(i + 1);
                        personageSpaceModels.add(personageSpaceModel);
                    }

                    if (personageSpaceMainAdapter != null) {
                        personageSpaceMainAdapter.setData(personageSpaceModels);
                        personageSpaceMainAdapter.notifyDataSetChanged();
                    }

                    if (spacePraise != null) {
                        // Example: with isShowPraiseButton false and userInfoBtnType 2, this test
                        // fails and the pay-button branch below runs instead.
                        if (isShowPraiseButton || userInfoBtnType == 1
                                || userInfoBtnType == 3) {
                            ((ViewGroup) spacePraise.getParent()).setVisibility(View.VISIBLE);

                            //发消息
                            if ((spaceChat != null && Tools.isPay()) || "PrefectChatMsg".equals(mFrom)) {
                                if ("PrefectChatMsg".equals(mFrom)) {
                                    spaceChatText.setText("聊天");
                                    spacePraise.setVisibility(View.GONE);
                                }
                                spaceChat.setVisibility(View.VISIBLE);
                                spaceChat.setOnClickListener(startMessageListener);
                            } else if (!Tools.isPay() && YYPreferences.getInstance().getGender() == 0) {
                                final ImageView btnNextUser = (ImageView) findViewById(R.id.btn_next_user);
                                btnNextUser.setVisibility(View.VISIBLE);
                                btnNextUser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (null != nextUserArray && nextUserArray.size() > 0) {
                                            doNext();
                                        } else {
                                            getNextUserArrayListData();
                                        }
                                    }
                                });
                            }

                            // The button is re-enabled on every reply because doNext reuses this
                            // screen for a new user whose greeted state may differ.
                            spacePraise.setEnabled(true);
                            if (null != mUserBase
                                    && mUserBase.isSayHello()) {
                                if (spacePraise != null)
                                    spacePraise.setEnabled(false);
                                if (btnLikeText != null)
                                    btnLikeText.setText("已打招呼");
                            } else {
                                btnLikeText.setText("打招呼");
                            }
                            spacePraise.setVisibility(View.VISIBLE);
                            spacePraise.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showButtonLogic();
                                }
                            });
                        } else if (userInfoBtnType == 2) {
                            // Button type 2 shows a pay button that opens the configured VIP
                            // purchase URL. It does nothing when the config or its pay settings
                            // are missing.
                            if (spacePay != null) {
                                ((ViewGroup) spacePraise.getParent()).setVisibility(View.VISIBLE);
                                spacePay.setVisibility(View.VISIBLE);
                                spacePay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                                        if (configInfoResponse != null) {
                                            PayUrlCfg cfg = configInfoResponse.getPayUrlCfg();
                                            if (cfg != null) {
                                                UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                                                showWebViewActivity(cfg.getBuyVipPayUrl(), "");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ((ViewGroup) spacePraise.getParent()).setVisibility(View.GONE);
                        }
                    }
                }

                // On the gender-0 path, each reply may show a new user, so the list scrolls back
                // to the top and the title bar is reset to transparent.
                if (YYPreferences.getInstance().getGender() == 0) {
                    if (spaceMain != null) {
                        spaceMain.smoothScrollToPosition(0);
                    }
                    if (actionBarFragment != null) {
                        actionBarFragment.setTitleBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }

            dismissLoadingDialog();
        } else if ("/msg/sendLike".equals(methodName)) {
            if (resultObj instanceof SendLikeResponse) {
                SendLikeResponse response = ((SendLikeResponse) resultObj);
                // The buy-SMS dialog (type 37) takes precedence over the SMS-limit dialog (type
                // 39). Both checks run before the success test.
                if (response.getIsShowBuySMSDialog() == 1) {
                    UmsAgent.onEvent(mContext, "spaceBuySMSGuide");
                    CustomDialog.getInstance(37, 1).show(getSupportFragmentManager());
                } else if (response.getIsShowSMSLimitDialog() == 1) {
                    CustomDialog.getInstance(39).show(getSupportFragmentManager());
                }

                // A balance of -1 in the reply leaves the stored balance unchanged.
                if (response.getSmsBalance() != -1) {
                    setSmsBalance(response.getSmsBalance());
                }
                String noPhoneMsg = response.getNoPhoneMsg();
                if (!StringUtils.isEmpty(noPhoneMsg)) {
                    Tools.showToast(noPhoneMsg);
                }
                // On success, the greeting is recorded locally and broadcast with the caller's
                // position. With gender preference 0, the screen then moves on: if the queue is
                // empty, the fetch's reply advances only when the fetched page is not page 1.
                if (response.getIsSucceed() == 1) {
                    if (!isFinishing()) {
                        if (response.getIsSendSMS() == 1) {
                            new LikeAndSendSMSSuccessDialog().show(getSupportFragmentManager(), "dialog");
                        } else {
                            new LikeSuccessDialog().show(getSupportFragmentManager(), "dialog");
                        }
                    }
                    if (mUserBase != null) {
                        mUserBase.setSayHello(true);
                        spacePraise.setEnabled(false);
                        btnLikeText.setText("已打招呼");
                        EventBusHelper.getDefault().post(new SayHelloEvent(mUserBase.isSayHello(), mUserBase.getId(), itemPosition));
                    }
                    if (YYPreferences.getInstance().getGender() == 0) {
                        if (null != nextUserArray && nextUserArray.size() > 0) {
                            doNext();
                        } else {
                            getNextUserArrayListData();
                        }
                    }
                } else {
                    // On failure the server's message is shown and the greeted state is left
                    // unchanged.
                    Tools.showToast(response.getMsg());
                }
            }
            dismissLoadingDialog();
        } else if ("/space/report".equals(methodName)) {
            if (resultObj instanceof ReportResponse) {
                new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
            }

            dismissLoadingDialog();
        } else if ("/space/dragBlackList".equals(methodName)) {
            if (resultObj instanceof DragBlackListResponse) {

                DragBlackListResponse report = (DragBlackListResponse) resultObj;
                Tools.showToast(report.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
                //将对该用户隐身信息进行修改
                if (report.getIsSucceed() == 1) {
                    ShieldChangeEvent shieldChangeEvent = new ShieldChangeEvent(false, report.getIsSucceed());
                    EventBusHelper.getDefault().post(shieldChangeEvent);
                }

                // The local flag mirrors the result, so getDragBlackList offers the opposite
                // action next time.
                if (report.getIsSucceed() == 1) {
                    mUser.setIsBlackList(1);
                } else {
                    mUser.setIsBlackList(0);
                }

                dismissLoadingDialog();
            }
        } else if ("/space/cancelBlackList".equals(methodName)) {
            // This branch casts without a type check and dismisses the loading dialog in every
            // case.
            CancelBlackListResponse cancelInfo = (CancelBlackListResponse) resultObj;
            Tools.showToast(cancelInfo.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
            // 取消了拉黑操作时将对该用户隐身信息进行修改
            if (cancelInfo.getIsSucceed() == 1) {
                ShieldChangeEvent shieldChangeEvent = new ShieldChangeEvent(true, cancelInfo.getIsSucceed());
                EventBusHelper.getDefault().post(shieldChangeEvent);
            }

            if (cancelInfo.getIsSucceed() == 1) {
                mUser.setIsBlackList(0);
            } else {
                mUser.setIsBlackList(1);
            }
            dismissLoadingDialog();
        } else if ("/space/nextUsers".equals(methodName)) {
            if (resultObj instanceof NextUsersResponse) {
                NextUsersResponse nextUserRe = (NextUsersResponse) resultObj;
                nextUserArray = nextUserRe.getListUser();

                // Trace: the onCreate fetch uses page 1, so its reply only fills the queue and
                // pageNextNum becomes 2. A later fetch of page 2 advances immediately, leaving the
                // counter at 3.
                if (pageNextNum != 1) {
                    doNext();
                }
                pageNextNum++;
            }
            dismissLoadingDialog();
        }
    }

    /**
     * 拉黑和取消拉黑方法
     */
    public void getDragBlackList() {
        DialogFragment dialogFragment;
        String title;
        String message;
        String sure;
        // 当前拉黑状态为：已拉黑时，弹出提示，取消拉黑
        if (mUser != null && mUser.getIsBlackList() == 1) {
            UmsAgent.onCBtn(mContext, "unDragBlackBtnClick");
            title = getString(R.string.str_pull_black_cancel_dialog_title);
            message = getString(R.string.str_pull_black_cancel_dialog_message);
            sure = getString(R.string.str_pull_black_cancel_dilaog_suer);

            dialogFragment = CommonDiaLog.newInstance(2, new String[]{title, message, sure}, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    // 取消与该用户的拉黑关系
                    if (mUser != null) {
                        // The reply is handled in the /space/cancelBlackList branch of onSuccess.
                        RequestApiData.getInstance().cancelBlackList(new CancelBlackListRequest(mUser.getId()), CancelBlackListResponse.class, MemberSpaceActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {

                }
            });
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } else {
            UmsAgent.onCBtn(mContext, "dragBlackBtnClick");
            title = getString(R.string.str_pull_black_dialog_title);
            message = getString(R.string.str_pull_black_dialog_message);
            sure = getString(R.string.str_pull_black_dilaog_suer);

            dialogFragment = CommonDiaLog.newInstance(2, new String[]{title, message, sure}, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    if (mUser != null) {
                        // The reply is handled in the /space/dragBlackList branch, which updates
                        // mUser's flag.
                        RequestApiData.getInstance().dragBlackList(new DragBlackListRequest(mUser.getId()), DragBlackListResponse.class, MemberSpaceActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {

                }
            });
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 举报方法
     *
     * @param messageId      举报理由
     * @param messageContent 举报的文本信息
     */
    public void getReport(int messageId, String messageContent) {
        //举报请求
        if (mUser != null) {
            RequestApiData.getInstance().report(new ReportRequest(
                    mUser.getId(), messageId, messageContent), ReportResponse.class, this);
        }
    }

    @Override
    public void onFailure(String method_name, Throwable arg0, int errorNo,
                          String strMsg) {
        dismissLoadingDialog();
        // The server's message takes precedence. Only a greeting request without one gets the
        // fixed fallback text.
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        } else {
            if ("/msg/sendLike".equals(method_name)) {
                Tools.showToast("喜欢失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages stops the self-reposting bubble runnable and any queued
        // banner post. Nulling the handler also makes the timer's end listener skip its post.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (personageSpaceMainAdapter != null) {
            personageSpaceMainAdapter.onDestroy();
            personageSpaceMainAdapter = null;
        }

        if (personageSpaceModels != null) {
            personageSpaceModels.clear();
            personageSpaceModels = null;
        }
        // Unregistering here stops event-bus handlers from running on a destroyed activity.
        EventBusHelper.getDefault().unregister(this);
        BitmapTool.recycleBitmapCache();

        if (floatManager != null) {
            floatManager.removeView();
            floatManager = null;
        }
    }

    /**
     * 主动打招呼
     */
    public void onEventMainThread(SetCustomSayHelloEvent event) {
        // Sends a plain greeting with no chosen line. It is ignored until the profile reply has
        // set mUser.
        if (event != null) {
            if (null != mUser) {
                RequestApiData.getInstance().sendLike(new SendLikeRequest(mUser.getId(), 1, "", -1), SendLikeResponse.class, this);
            }
        }
    }

    public void onEventMainThread(CustomSayHelloEvent event) {
        if (event != null) {
            if (null != mUser) {
                // The "SayHello" config key marks that the custom greeting dialog has been shown.
                // Once saved as "1" it is non-empty, so later events do not show the dialog again.
                String firstOpen = YouYuanDb.getInstance().getConfig("SayHello");
                GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                String content = "";
                SayHelloCfg sayHelloCfg;
                if (null != configInfoResponse && null != (sayHelloCfg = configInfoResponse.getSayHelloCfg())) {
                    content = sayHelloCfg.getContent();
                }
                // All three must hold: not shown before, Tools.isPay3() true, and non-empty
                // configured greeting content.
                if (StringUtils.isEmpty(firstOpen) && Tools.isPay3() && !StringUtils.isEmpty(content)) {
                    CustomSayHelloDialog.newInstance().show(getSupportFragmentManager(), "CustomSayHelloDialog");
                    YouYuanDb.getInstance().saveConfig("SayHello", "1");
                }
            }
        }
    }

    /**
     * 主动打招呼
     */
    public void onEventMainThread(ChooseQaDialogCompleteEvent event) {
        // No null checks: this relies on ChooseQaDialog being opened only from showButtonLogic,
        // after mUser is set.
        String msg = event.getMsg();
        long msgId = event.getMsgId();
        RequestApiData.getInstance().sendLike(new SendLikeRequest(mUser.getId(), 1, msg, msgId), SendLikeResponse.class, this);
    }

    public void onEventMainThread(ShowLoadingEvent event) {
        if (event != null) {
            // Type 1 shows the loading dialog with the event's text, and any other type dismisses
            // it.
            if (event.getType() == 1) {
                showLoadingDialog(event.getMessage());
            } else {
                dismissLoadingDialog();
            }
        }
    }

    public void onEventMainThread(UpdateMsgCountEvent event) {
        if (event != null) {
            // Counts are ignored until a Handler exists, which happens only after initHeadMenu or
            // showSmsView has run.
            if (mHandler == null)
                return;

            msgCount = event.getMsgCount();
            if (msgCount > 0) {
                // While the two-minute timer runs, the banner is not re-shown. The count is still
                // stored, and the timer's end posts the banner with the latest value.
                if (mValueAnimator != null && !mValueAnimator.isRunning()) {
                    mHandler.post(AroundMsgRunnable);
                }

            }
        }
    }

    private ValueAnimator mValueAnimator;
    private int msgCount;

    /**
     * Does nothing when the count is 0. Otherwise it shows the header and highlights the count, so
     * a count of 3 becomes <font color='#f06976'>3</font> in the message.
     */
    private Runnable AroundMsgRunnable = new Runnable() {
        @Override
        public void run() {
            if (msgCount <= 0 || headerName == null)
                return;
            ViewGroup header = (ViewGroup) headerName.getParent();
            header.setVisibility(View.VISIBLE);
            int spaceCount = msgCount;
            headerName.setText(Html.fromHtml("美女给你来信了，赶快去看啊～  " +
                    "你有<font color='#f06976'>" + spaceCount + "</font>条未读消息等你回复那～"));
        }
    };

    /**
     * Starts one bubble animation, then reposts itself every 1000 ms while mHandler exists.
     * showSmsView's bought branch removes it, and onDestroy stops it.
     */
    private Runnable bubbleViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSmsBuyBubbleView != null) {
                mSmsBuyBubbleView.startAnimation(mSmsBuyBubbleView.getWidth(), mSmsBuyBubbleView.getHeight());
            }

            if (mHandler != null) {
                mHandler.postDelayed(bubbleViewRunnable, 1000);
            }
        }
    };

    private void getConfiginfo() {
        // The flags are reset first, so missing config or ShortMsgCfg leaves all three at 0, and
        // showSmsView then changes nothing.
        isShowSMSGuide = 0;
        isBuySMS = 0;
        isOpenSMS = 0;

        GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
        if (response != null) {
            ShortMsgCfg cfg = response.getShortMsgCfg();
            if (cfg != null) {
                isShowSMSGuide = cfg.getIsShowSMSGuide();
                isBuySMS = cfg.getIsBuySMS();
                isOpenSMS = cfg.getIsOpenSMS();
            }
        }
    }

    /**
     * 决定是否展示短信购买按钮
     */
    private void showSmsView() {
        // The guide flag takes precedence: with both guide and bought set to 1, the buy icon and
        // bubbles show, not the open/closed toggle.
        getConfiginfo();

        final ImageView smsIconView = (ImageView) findViewById(R.id.sms_icon_view);
        if (smsIconView != null) {
            if (isShowSMSGuide == 1) {
                smsIconView.setImageResource(R.drawable.sms_buy_icon);
                smsIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgent.onEvent(mContext, "spaceBuySMSGuide");
                        CustomDialog.getInstance(37, 1).show(getSupportFragmentManager());
                    }
                });
                findViewById(R.id.sms_text_view).setVisibility(View.VISIBLE);
                ((ViewGroup) smsIconView.getParent()).setVisibility(View.VISIBLE);

                if (mHandler == null) {
                    mHandler = new Handler();
                }

                final ArrayList<Drawable> heartOnes = new ArrayList<>();
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_one));
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_two));
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_three));
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_four));
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_five));
                heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_six));

                mSmsBuyBubbleView = (BubbleView) findViewById(R.id.sms_buy_bubble);
                mSmsBuyBubbleView.setVisibility(View.VISIBLE);
                // The bubble setup is deferred with View.post. The first bubble tick is posted
                // from inside it, after the drawables and sizes are set.
                mSmsBuyBubbleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmsBuyBubbleView != null) {
                            mSmsBuyBubbleView.setDrawableList(heartOnes);
                            mSmsBuyBubbleView.setRiseDuration(2000);//上升的持续时间
                            mSmsBuyBubbleView.setBottomPadding(Tools.dp2px(40));//距离下方多远开始上升
                            mSmsBuyBubbleView.setMaxHeartNum(6);//最多同时展示的心数量
                            mSmsBuyBubbleView.setMinHeartNum(3);//最少同时展示的心数量
                            mSmsBuyBubbleView.setItemViewWH(Tools.dp2px(15), Tools.dp2px(15));//上升图标的宽高
                        }

                        mHandler.post(bubbleViewRunnable);
                    }
                });
            } else if (isBuySMS == 1) {
                // The bought state replaces the guide, so the bubble loop is stopped and its view
                // hidden before the toggle icon is drawn.
                if (mHandler != null) {
                    mHandler.removeCallbacks(bubbleViewRunnable);
                }
                if (mSmsBuyBubbleView != null) {
                    mSmsBuyBubbleView.setVisibility(View.GONE);
                }

                findViewById(R.id.sms_text_view).setVisibility(View.INVISIBLE);
                ((ViewGroup) smsIconView.getParent()).setVisibility(View.VISIBLE);
                if (isOpenSMS == 1) {
                    smsIconView.setImageResource(R.drawable.sms_buy_open);
                } else {
                    smsIconView.setImageResource(R.drawable.sms_buy_close);
                }
                smsIconView.setTag(isOpenSMS);

                smsIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgent.onEvent(mContext, "spaceSMSBalance");
                        // Config is re-read on tap, so the dialog receives the current open flag,
                        // including changes made by SendSMSSwitchEvent since this listener was
                        // set.
                        getConfiginfo();
                        CustomDialog.getInstance(38, getSmsBalance(), isOpenSMS).show(getSupportFragmentManager());
                    }
                });
            }
        }
    }

    public void onEventMainThread(SendSMSSwitchEvent event) {
        final ImageView smsIconView = (ImageView) findViewById(R.id.sms_icon_view);
        if (smsIconView != null) {
            GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
            if (configInfo != null) {
                ShortMsgCfg cfg = configInfo.getShortMsgCfg();
                if (cfg != null) {
                    // Writing the flag into the cached config keeps getConfiginfo and later
                    // profile replies consistent with the user's switch.
                    cfg.setIsOpenSMS(event.isOpen() ? 1 : 0);
                    configInfo.setShortMsgCfg(cfg);
                }
            }
            if (event.isOpen()) {
                Tools.showToast("短信传情已开启");
                UmsAgent.onEvent(mContext, "msgOpenSMS");
                smsIconView.setImageResource(R.drawable.sms_buy_open);

            } else {
                Tools.showToast("短信传情已关闭");
                UmsAgent.onEvent(mContext, "msgCloseSMS");
                smsIconView.setImageResource(R.drawable.sms_buy_close);
            }
        }
    }

    public int getSmsBalance() {
        return mSmsBalance;
    }

    public void setSmsBalance(int smsBalance) {
        this.mSmsBalance = smsBalance;
    }

    private RecyclerView.OnScrollListener onScrolllistener = new RecyclerView.OnScrollListener() {

        int alpha = 0;//透明度

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // alpha accumulates vertical scroll distance and clamps to 255 for the title
            // background. Example: after 100 px down, the alpha is 100. After 300 px it stays 255
            // until the scroll comes back under 255.
            alpha += dy;
            // 滑动到一定位置时，修改标题栏背景颜色
            int[] colorArgb = Tools.toColorStringFromRGB(getResources().getColor(R.color.cf_actionbar_bg));
            actionBarFragment.setTitleBackgroundColor(Color.argb(Math.abs(alpha) <= 255 ? Math.abs(alpha) : 255, colorArgb[0], colorArgb[1], colorArgb[2]));

            View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            int lastVisibleViewBottom = lastVisibleView.getBottom();
            int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int lastVisiblePos = recyclerView.getLayoutManager().getPosition(lastVisibleView);
            // Fires when the last laid-out child is the adapter's final item and its bottom meets
            // the list's inner bottom. It can post PersonageSpaceEvent on several scroll callbacks
            // at the end.
            if (lastVisibleViewBottom == recyclerViewBottom && lastVisiblePos == recyclerView.getLayoutManager().getItemCount() - 1) {
                EventBusHelper.getDefault().post(new PersonageSpaceEvent());
            }
        }
    };

    private View.OnClickListener startMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent();
            // Passes the current mUserBase, which after doNext is the user now being shown.
            intent.putExtra("userBase", mUserBase);
            intent.setClass(mContext, MessageContentActivity.class);
            startActivity(intent);
        }
    };

    private void getNextUserArrayListData() {

        // Requests page pageNextNum. The reply's handling depends on whether that page is 1.
        RequestApiData.getInstance().nextUsers(new NextUsersRequest(pageNextNum, 5), NextUsersResponse.class, this);
    }

    private void doNext() {
        // Takes the head of the queue and shows it by requesting its profile. A null head is
        // dropped, and the method recurses while users remain.
        if (null != nextUserArray && nextUserArray.size() > 0) {

            User user = nextUserArray.get(0);

            nextUserArray.remove(0);
            if (user != null) {
                itemPosition = -1;
                // A User is stored as the shown user, so the next reply's sayHello update and the
                // chat intent both use it.
                mUserBase = user;

                //请求用户资料
                RequestApiData.getInstance().userInfo(
                        new UserInfoRequest(user.getId(), 0), UserInfoResponse.class,
                        this);
            } else if (nextUserArray.size() > 0) {
                doNext();
            }
        }
        // Runs on every call, even when the queue is empty or null.
        AlarmReceiver.refreshLoopMsg();
    }
}
