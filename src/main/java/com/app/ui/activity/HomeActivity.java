/*
 * Hosts the main tabbed home screen. onCreate routes the launch by its "from" extra: push links
 * first, then a one-time post-registration flow, then recommendation, service or info screens. It
 * then calls init, which builds the bottom tabs from the stored gender and boolean resources.
 * Later intents arrive through onNewIntent, which reuses isPush and switches tabs for in-app
 * routes, while onEventMainThread handlers keep tab badges and the selected tab in step with other
 * screens. onSuccess handles requests started with this activity as callback, a timer chain of
 * showSayHelloWindowsRun, showSayHelloDialog and isShowSayHelloDialog governs a say-hello popup,
 * and onDestroy undoes the registrations, handlers and floating view set up earlier.
 */
package com.app.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.AttentionChangeEvent;
import com.app.event.AttentionNumberEvent;
import com.app.event.ChangePersanolLetterTabEvent;
import com.app.event.EventScrollTop;
import com.app.event.GetSuperMenuEvent;
import com.app.event.MessageEvent;
import com.app.event.PairingEvent;
import com.app.event.RefreshYuanFenEvent;
import com.app.event.ShieldChangeEvent;
import com.app.event.ShowCouponHintEvent;
import com.app.event.StartSearchYuanFenEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.event.UpdateNewMsgCountEvent;
import com.app.event.UpdateNewThingRedDotEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.LocationInfo;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PopupCfg;
import com.app.model.User;
import com.app.model.UserA;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadLocationRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SayHiPopupDataResponse;
import com.app.model.response.UploadLocationResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.HallFragment;
import com.app.ui.fragment.MySpaceFragment;
import com.app.ui.fragment.MyTweetFragment;
import com.app.ui.fragment.NewThingFragment;
import com.app.ui.fragment.PersonalLetterV2TabFragment;
import com.app.ui.fragment.SummonYuanFenFragment;
import com.app.ui.fragment.TribeFragment;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.BitmapTool;
import com.app.util.EventBusHelper;
import com.app.util.FloatManager;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.PopupSayHelloView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.GetSuperMenuDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.baidu.location.BDLocation;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.sp.dialog.SendSmsDialog;
import com.sp.util.ToolSP;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.common.CommonUtil;
import com.yy.BasePreferences;
import com.yy.listener.AppRunningStateEvent;
import com.yy.listener.LocationUpdate;
import com.yy.model.TabMode;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.ExitUtils;
import com.yy.util.LogUtils;
import com.yy.util.ViewUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.TabFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * NewHttpResponeCallBack routes responses of requests started with this as callback to onSuccess.
 * LocationUpdate delivers location fixes to update. ConditionShowTag lets a fragment register
 * itself to take back-key presses. getYuanFenFragment lets that tab fragment hand itself over.
 */
public class HomeActivity extends YYBaseActivity implements NewHttpResponeCallBack, LocationUpdate,
		ConditionShowTag, YuanFenNewUiTabFragment.getYuanFenFragment {
	
	/**
	 * Tab ids passed to TabFragment. getCurrentTabId, setShowTab and the badge events all compare
	 * against these values, and init decides which of them exist for the current gender.
	 */
	public static final int HOME_TAB_YUANFEN = 1000; // 缘分
	public static final int HOME_TAB_SEARCH = 2000; // 搜索
	public static final int HOME_TAB_MESSAGE = 3000; // 消息
	public static final int HOME_TAB_MY_SPACE = 4000; // 我的空间
	public static final int HOME_TAB_NEAR_BY = 5000; // 附近
	
	/**
	 * Set in init from the layout's tab_bar_fragment. It is null before init runs, so every caller
	 * checks it first.
	 */
	public TabFragment actionBarFragment;
	/**
	 * SDK level parsed from the string Build.VERSION.SDK in onCreate.
	 */
	public int version = 0;
	/**
	 * False until the first onResume completes, so the pk-screen retry and the update-version
	 * check in onResume run only on later resumes.
	 */
	private boolean isInit = false;
	private Handler mHandler = null;
	private Runnable showUploadImageRun = null;
	/**
	 * Tells startPkActivity to open the male info screen. The first startPkActivity call resets it
	 * to false, so it is consumed once.
	 */
	private boolean isShowPkActivity = false;
	private String from = null;

	/**
	 * Current user captured in onCreate; it may be null. showSendDialog and isShowSayHelloDialog
	 * read it.
	 */
	private User myself = null;
	/**
	 * Checked first in isShowSayHelloDialog; while it is false that method returns false without
	 * reading config or the database.
	 */
	private boolean isOpenBottomSayHelloDialog = false;
	/**
	 * Fragment registered through setConditionShowTag. While non-null, the back key goes to it
	 * instead of opening the exit dialog.
	 */
	private MyFragment SearchConditionShow = null;
	/**
	 * Comment bar layout found in init and exposed through getEditextLauoyt.
	 */
	private LinearLayout mEditextLauoyt;
	
	public LinearLayout getEditextLauoyt() {
		return mEditextLauoyt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Creates the shared processGuarder object only when none exists yet for this process.
		if(YYApplication.processGuarder == null)
		{
			YYApplication.processGuarder = new Object();
		}
		setHeadMenuPaddingTop(-1);
		super.onCreate(savedInstanceState);
		// Build.VERSION.SDK holds the SDK level as a string, so it is parsed to an int here.
		version = Integer.valueOf(Build.VERSION.SDK);
		// Called directly with the creation bundle, which is null on a fresh start.
		onRestoreInstanceState(savedInstanceState);
		YYPreferences pref = YYPreferences.getInstance();
		// A crash flag left in preferences is cleared and the activity exits at once, skipping all
		// the setup below.
		if (pref.isAppCrash()) {
			pref.setAppCrash(false);
			exit();
			return;
		}
		// checkUpdate runs only once the HMS connect callback fires, whatever result code rst
		// holds.
		HMSAgent.connect(this, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				checkUpdate();
			}
		});
		// Registering lets the onEventMainThread methods receive posted events; onDestroy
		// unregisters.
		EventBusHelper.getDefault().register(this);
		// The actions mReceiver handles: close this activity, open the exit dialog, and show or
		// dismiss the loading dialog. The yesterday say-hello action is received but does nothing.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renmevo.CLOSE_HOME_ACTIVITY");
		intentFilter.addAction("com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG");
		intentFilter.addAction("com.renmevo.EXIT_APP_ACTIVITY_ACTION");
		intentFilter.addAction("com.renmevo.SHOW_LOADING_ACTION");
		intentFilter.addAction("com.renmevo.DISMISS_LOADING_ACTION");
		registerAppReceiver(mReceiver, intentFilter);

		// These alarms are stopped in exit and switched off and on by AppRunningStateEvent as the
		// app goes to the background or foreground.
		AlarmReceiver.startNearByAlarm();
		AlarmReceiver.startCheckOnlineAlarm();
		AlarmReceiver.startVisitorAlarm();
        Map<String, String> params = new HashMap<String, String>();
        Tools.uploadFMAgent(1, params);
		
		myself = YYApplication.getInstance().getCurrentUser();		
		// Users with gender 1 start with the header menu hidden.
		if (myself != null && myself.getGender() == 1) {
			setIsInitViewShowMenu(false);
		}

		Intent dfIntent = new Intent("com.renmevo.yyhl.start.fork");
		sendBroadcast(dfIntent);

		final YYApplication application = YYApplication.getInstance();

        // The from extra picks the launch route below and also the starting tab in init.
        from = getIntent().getStringExtra("from");

		final UserBase recUserBase = application.getRecUser();
		
		final ArrayList<UserBase> listMembers = application.getListRecommendMember();
		
		if (LogUtils.DEBUG) {
			LogUtils.e("from ============>" + from + ", isShowAsk4Info " + pref.isShowAsk4Info() + ", isAppCrash "
					+ pref.isAppCrash() + ", listMembers " + listMembers + ", recUserBase " + recUserBase);
		}

        // Routes are tried in this order, and only the first match runs: push links, the one-time
        // registration flow, the pk screen for gender 0 with recommended members, the service
        // screen, then the girl-info screen.
        if (isPush(from, getIntent())) {
            //清除通知缓存
            NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears all of the app's notifications once a push has been followed.
            mn.cancelAll();

            // The pk screen is only flagged here. startPkActivity opens it from onResume, which
            // first happens on the second resume because isInit is still false on the first.
            if (listMembers != null && listMembers.size() > 0) {
                isShowPkActivity = true;
            }
        } else if ("ask4info".equals(from) && !pref.isShowAsk4Info()) {// 进入填写资料
            // The flag is set first, so this registration flow runs at most once per stored
            // preference.
            pref.setShowAsk4Info(true);
			boolean isVersionRed = getResources().getBoolean(R.bool.yyw_red_version);
			boolean isQQVersion = getResources().getBoolean(R.bool.yyw_qq_version);
			boolean isRegAroundMapGuide = getResources().getBoolean(R.bool.yyw_reg_map_guide);
			// Three branches. Gender 0 gets the around-users map guide when both the flag and the
			// resource are on. The red or QQ builds get the male info form for gender 0. Every
			// other case gets the avatar upload screen.
			if (YYApplication.getInstance().getShowAroundUserFlag() == 1
					&& isRegAroundMapGuide
					&& YYPreferences.getInstance().getGender() == 0) {// 展示周围用户
															// && 注册地图引导
															// && 男
				if (application.getRegisterQA() != null) { // 注册资料填写
					// The activity is started by class name, so if it cannot be resolved the
					// exception is caught and only printed.
					try {
						Intent intent = new Intent();
						intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yysdk.hysdk.activity.RegAroundActivity");
						intent.putExtra("isReg", true);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if((isVersionRed || isQQVersion) && YYPreferences.getInstance().getGender() == 0){// 红人版本，男生显示填写资料
				if (application.getRegisterQA() != null) { // 注册資料填寫
		            Intent intent = new Intent(mContext, MaleAsk4InfoActivity.class);
		            intent.putExtra("isReg", true);
		            startActivity(intent);
				}
			} else {
				// 上传头像
				Intent intent = new Intent(mContext, RegUploadImageActivity.class);
				startActivity(intent);
			}
		} else if(listMembers != null && listMembers.size() > 0 && YYPreferences.getInstance().getGender() == 0){
            isShowPkActivity = true;
            startPkActivity();
		} else if (application.getIsShowService() == 1) {
            Intent intent = new Intent(this, RedNServiceActivity.class);
            startActivity(intent);
        } else if (application.getIsShowNewInfo() == 1) {
			if(getResources().getBoolean(R.bool.yyw_video_main_girl_info)){// 是否显示视频版三围写真
				Intent intent = new Intent();
				intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.GirlPersonalityInfoActivity");
				intent.setFlags(2);
				startActivity(intent);
			}
		}

        //首次登陆时间
        application.initFirstLoginTime(new YouYuanDb.IGetDBCallBack<String>() {
            @Override
            public void callBack(String object) {
                if (LogUtils.DEBUG) {
                    LogUtils.e("HomeActivity首次登录时间：" + object);
                }

                application.removeLoginTimeObserver(this);
            }
        });

		// init builds the layout and the tab bar before the unread count below posts
		// UpdateMsgCountEvent, whose handler needs actionBarFragment to draw the badge.
		init();
		
		YouYuanDb db = YouYuanDb.getInstance();
		db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer cout) {
				EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
			}
		});

        // A location already stored on the application is uploaded at once. Otherwise this
        // activity subscribes for a fix, and update uploads it and unsubscribes.
        LocationInfo locationInfo = application.getUploadLocation();
        if (locationInfo != null) {
            RequestApiData.getInstance().uploadLocation(new UploadLocationRequest(locationInfo),
                    UploadLocationResponse.class);
        } else {
            application.attachLocationUpdate(this);
            startLocation();
        }
				
		preLoadMsgBox();
		
		showSendDialog();
		
		// The floating view is created only for gender 0 users marked as online service, and
		// onDestroy removes it.
		if (YYPreferences.getInstance().getGender() == 0 && myself != null && myself.getIsOnlineService() == 1) {
			if (floatManager == null) {
				floatManager = new FloatManager(this);
			}
			floatManager.createView();
		}
	}
	
	private void checkUpdate() {
		HMSAgent.checkUpdate(this);
	}

	/**
	 * Shows the SMS dialog at most once, because the preference is cleared only after the dialog
	 * is shown. With no SIM code the check repeats on later launches. Any exception is caught and
	 * only logged, leaving the flag set.
	 */
	private void showSendDialog() {
		YYPreferenceSP prefSp = YYPreferenceSP.getInstance();
		if(prefSp.isShowSendDialog())
		{
			try {
				LogUtils.i("Test","true->显示");	
				TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				String simImsiCode = ToolSP.getSimImsiCode(telephonyManager);
				if(!StringUtils.isEmpty(simImsiCode))
				{
					SendSmsDialog dialog = SendSmsDialog.newInstance();
					dialog.show(getSupportFragmentManager(), mContext, myself.getId());
					prefSp.setShowSendDialog(false);
				}
				else
				{
					LogUtils.i("Test","无sim卡--false->不显示");	
				}
			} catch (Exception e) {
				LogUtils.i("Test","showSendDialog->Exception");	
			}
			
		}
		else
		{
			LogUtils.i("Test","false->不显示");			
		}
	}

	public void setChangeTab() {
		if (actionBarFragment != null) {
			actionBarFragment.setShowTab(HOME_TAB_YUANFEN);
		}
	}

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private void startInterceptWomanInfoActivity(boolean isLogin) {
		Intent intent = new Intent(mContext, InterceptWomanInfoActivity.class);
		intent.putExtra("isLogin", isLogin);
		startActivity(intent);
	}

	/**
	 * Stops location first, so one fix is handled. A null fix leaves this activity attached, so
	 * the next startLocation, on return to the foreground, can deliver again.
	 */
	@Override
	public void update(BDLocation location) {
		stopLocation();
		
		if (location != null) {
			
			LocationInfo uploadLocation = new LocationInfo(location.getAddrStr(), location.getProvince(),
					location.getCity(), location.getCityCode(), location.getDistrict(), location.getStreet(),
                    location.getStreetNumber(), location.getLatitude(), location.getLongitude(),
					location.getRadius(), location.getOperators(), location.getLocType(),
                    location.getNetworkLocationType());
			
			YYApplication application = YYApplication.getInstance();
			// Stored on the application, so a later onCreate uploads it straight away instead of
			// locating again.
			application.setUploadLocation(uploadLocation);
			application.detachLocationUpdate(this);
			
			RequestApiData.getInstance().uploadLocation(new UploadLocationRequest(uploadLocation),
					UploadLocationResponse.class);
		}
	}

    /**
     * Returns true and starts the matching screen when from names a push route. For message,
     * notice, new-thing and QA pushes it relaunches HomeActivity with a translated from that
     * onNewIntent knows. For example, pushNotice becomes adminMessage, and onNewIntent turns that
     * into MessageContentActivity plus the message tab.
     */
    private boolean isPush(String from, Intent fromIntent) {
        boolean isPush = true;

        // onCreate passes getIntent itself; the null fallback keeps the extras readable in either
        // case.
        if (fromIntent == null) {
            fromIntent = getIntent();
        }

        if ("pushNewMessage".equals(from)) { // 打开信箱页,
            // 跳转到新消息的信件
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("from", "showMsgTab");
            startActivity(intent);

            if (fromIntent.hasExtra("msgId")) {
                UmsAgent.onCBtn(mContext, "jpushClick", fromIntent.getStringExtra("msgId"));
            }
        } else if ("pushNotice".equals(from)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("userBase", fromIntent.getSerializableExtra("userBase"));
            intent.putExtra("from", "adminMessage");
            startActivity(intent);
        } else if ("pushMsgBoxNewThingList".equals(from)) {// 新鲜事的推送,
            // 打开新鲜事列表
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("from", "msgBoxNewThingList");
            startActivity(intent);
        } else if ("pushMsgBoxQAList".equals(from)) {// 问答的推送, 打开问答界面
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("from", "msgBoxQAList");
            startActivity(intent);
        } else if ("pushUserSpace".equals(from)) {// 推送打开用户主页
            Intent intent = new Intent(mContext, MemberSpaceActivity.class);// 跳到用户页面
            intent.putExtra("userBase", fromIntent.getSerializableExtra("userBase"));
            intent.putExtra("from", "pushUserSpace");
            startActivity(intent);
        } else if ("pushWapUrl".equals(from)) { // 打开推送网页
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("from", "pushWapUrl");
            intent.putExtra("url", fromIntent.getSerializableExtra("url"));
            startActivity(intent);
            // overridePendingTransition exists from API level 5, hence the version check.
            if (Build.VERSION.SDK_INT > 4) {
                overridePendingTransition(R.anim.in_from_right, 0);
            }
        } else {
            isPush = false;
        }

        return isPush;
    }

	/**
	 * Consumes isShowPkActivity, then opens the male info screen only for gender 0 and only once
	 * per application run, as tracked by the application's showPk flag.
	 */
	private void startPkActivity() {
        if (isShowPkActivity) {
            isShowPkActivity = false;
            if (!YYApplication.getInstance().isShowPk() && YYPreferences.getInstance().getGender() == 0) {
                YYApplication.getInstance().setShowPk(true);
                Intent intent = new Intent(this, MaleAsk4InfoActivity.class);
                intent.putExtra("isReg", false);
                startActivity(intent);
            }
        }
	}



	/**
	 * Builds the tabs in display order. code picks the selected tab: 1 by default, 3 for
	 * pushNewMessage, or the code extra for pushRecall. Each TabMode is selected when code equals
	 * its number, so code 3 selects the mailbox tab, and the around tab too when it exists.
	 */
	public void init() {
		setContentView(R.layout.new_home_layout);
		actionBarFragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment);
		mEditextLauoyt = (LinearLayout) findViewById(R.id.comment_bar);
		int code = 1;
		if ("pushNewMessage".equals(from))
        {
			code = 3;
		} else if ("pushRecall".equals(from)) {
			code = getIntent().getIntExtra("code", 1);
		}

		ArrayList<TabMode> listTabModes = new ArrayList<TabMode>();
		TabMode tabMode;

		// Gender 0 gets a first tab (tribe, hall or discover, chosen by build resource), an
		// optional news tab, an optional around tab and the mailbox. Other genders get seek,
		// message and news tabs. Both end with the my-space tab.
		if (YYPreferences.getInstance().getGender() == 0) {

			boolean isVersionLasp = getResources().getBoolean(R.bool.yyw_lasq_version);
			boolean isVersionLrxq = getResources().getBoolean(R.bool.yyw_lrxq_version);
			
			if (isVersionLasp) {
				tabMode = new TabMode(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, "部落", R.color.tab_text_color_selector,
						TribeFragment.newInstance(), code == 1);
				listTabModes.add(tabMode);
			} else if (isVersionLrxq) {
				tabMode = new TabMode(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, "大厅", R.color.tab_text_color_selector,
						HallFragment.newInstance(), code == 1);
				listTabModes.add(tabMode);
			} else {
				tabMode = new TabMode(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, "发现", R.color.tab_text_color_selector,
						new YuanFenNewUiTabFragment(), code == 1);
				listTabModes.add(tabMode);
			}

			if (isVersionLasp) {
				tabMode = new TabMode(HOME_TAB_NEAR_BY, R.drawable.tab_2_selector, "新鲜事", R.color.tab_text_color_selector,
						new NewThingFragment(), code == 5);
				listTabModes.add(tabMode);
			}
			else if (!isVersionLrxq)
			{
				tabMode = new TabMode(HOME_TAB_NEAR_BY, R.drawable.tab_2_selector, "动态",
						R.color.tab_text_color_selector, new NewThingFragment(), code == 5);
				listTabModes.add(tabMode);				
			}

			boolean isRegAroundMapGuide = getResources().getBoolean(R.bool.yyw_reg_map_guide);
			// The around tab is loaded by reflection only when the flag is on and the map guide is
			// off. If the class is missing or cannot be created, only this tab is skipped.
			if (YYApplication.getInstance().getShowAroundUserFlag() == 1 && !isRegAroundMapGuide) {// 周围tab通过反射加载
				try {  
	                Class<?> aClass = Class.forName("com.yysdk.hysdk.fragment.AroundFragment");
	                Object o = aClass.newInstance();
	                tabMode = new TabMode(HOME_TAB_SEARCH, R.drawable.tab_3_selector, "周围",
	                		R.color.tab_text_color_selector, (MyFragment) o, code == 3);  
	                listTabModes.add(tabMode);
	            } catch (ClassNotFoundException e) {  
	                e.printStackTrace();  
	            } catch (InstantiationException e) {  
	                e.printStackTrace();  
	            } catch (IllegalAccessException e) {  
	                e.printStackTrace();  
	            } 
			}
			tabMode = new TabMode(HOME_TAB_MESSAGE, R.drawable.tab_4_selector, "信箱",
					R.color.tab_text_color_selector, new PersonalLetterV2TabFragment(), code == 3);
			listTabModes.add(tabMode);
		} else {
			tabMode = new TabMode(HOME_TAB_YUANFEN, R.drawable.tab_3_selector, "寻缘",
					R.color.tab_text_color_selector, new SummonYuanFenFragment(), code == 1);
			listTabModes.add(tabMode);
			tabMode = new TabMode(HOME_TAB_MESSAGE, R.drawable.tab_4_selector, "消息",
					R.color.tab_text_color_selector, new PersonalLetterV2TabFragment(), code == 3);
			listTabModes.add(tabMode);
			tabMode = new TabMode(HOME_TAB_SEARCH, R.drawable.tab_2_selector,"新鲜事", R.color.tab_text_color_selector,
					new MyTweetFragment(), code == 2);
			listTabModes.add(tabMode);
		}
		tabMode = new TabMode(HOME_TAB_MY_SPACE, R.drawable.tab_5_selector, "我的",
				R.color.tab_text_color_selector, new MySpaceFragment(), code == 4);

		listTabModes.add(tabMode);		

		// Runs on each tab change. It manages the say-hello popup, the header menu, the pay flag
		// sent to analytics, the bitmap cache and the per-tab analytics events.
		actionBarFragment.creatTab(this, listTabModes, new TabFragment.IFocusChangeListener() {
			@Override
			public void OnFocusChange(int currentTabId, int tabIndex) {
				// isShowMessageTab records that the popup was hidden by leaving for another tab.
				// While it is false, yuanfen or search restarts the check 30000 ms later and other
				// tabs hide a visible popup. When it is true, the flag clears and the popup shows
				// again on yuanfen or search.
				if (!isShowMessageTab) {
					if ((getCurrentTabId() == HOME_TAB_YUANFEN || getCurrentTabId() == HOME_TAB_SEARCH)) {
						if (showSayHelloWindowsTimer == null) {
							showSayHelloWindowsTimer = new Handler();
						}
						if (showSayHelloWindowsRun != null) {
							// Cancelling the pending run before reposting keeps only one popup
							// check queued.
							showSayHelloWindowsTimer.removeCallbacks(showSayHelloWindowsRun);
						}
						showSayHelloWindowsTimer.postDelayed(showSayHelloWindowsRun, 30000L);
						if (LogUtils.DEBUG) {
							LogUtils.d(PopupSayHelloView.TAG, "延迟一分钟后开始显示打招呼弹窗");
						}
					} else {
						PopupSayHelloView showSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
						if (showSayHelloView.getVisibility() == View.VISIBLE) {
							isShowMessageTab = true;
							showSayHelloView.setVisibility(View.GONE);
							if (LogUtils.DEBUG) {
								LogUtils.d(PopupSayHelloView.TAG, "消息TAB不显示打招呼弹窗");
							}
						}
					}
				} else {
					isShowMessageTab = false;
					if (getCurrentTabId() == HOME_TAB_YUANFEN || getCurrentTabId() == HOME_TAB_SEARCH) {
						PopupSayHelloView showSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
						showSayHelloView.setVisibility(View.VISIBLE);
					}
				}

				// The header menu closes on yuanfen when both application flags are 1, and on the
				// message and near-by tabs. Every other tab refreshes it.
				if (currentTabId == HOME_TAB_YUANFEN && YYApplication.getInstance().getIsShowFemaleB() == 1
						&& YYApplication.getInstance().getIsShowNewSearch() == 1) {
					closeHeadMenuHome();
				} else if (currentTabId == HOME_TAB_MESSAGE || getCurrentTabId() == HOME_TAB_NEAR_BY) {
					closeHeadMenuHome();
				} else {
					refreshHeadMenu();
				}

				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					// Monthly members, or users with 20 or more beans, report pay 1. For example,
					// 19 beans and not monthly reports 0.
					if (user.getIsMonthly() == 1 || user.getBeanCurrencyCount() >= 20) {
						UmsAgent.setPay(mContext, 1);
					} else {
						UmsAgent.setPay(mContext, 0);
					}
				}

				BitmapTool.recycleBitmapCache();

				AlarmReceiver.refreshLoopMsg();

				switch (currentTabId) {
				case HOME_TAB_YUANFEN:
					UmsAgent.onCBtn(mContext, "yuanFenTab");

					break;
				case HOME_TAB_SEARCH:
					UmsAgent.onCBtn(mContext, "searchTab");
					AlarmReceiver.refreshTweetList();
					break;
				case HOME_TAB_MESSAGE:
					UmsAgent.onCBtn(mContext, "msgBoxTab");
					break;
				case HOME_TAB_MY_SPACE:
					UmsAgent.onCBtn(mContext, "mySpaceTab");
					break;
				case HOME_TAB_NEAR_BY:
					UmsAgent.onCBtn(mContext, "nearbyTab");
					AlarmReceiver.refreshTweetList();
					break;
				default:
					break;
				}
			}
		});
		// A double tap posts EventScrollTop with 1, 2 or 4 for yuanfen, search and near-by; other
		// tabs do nothing.
		actionBarFragment.setTabOnDoubleClickListener(new TabFragment.ITabOnDoubleClickListener() {
			@Override
			public void onDoubleClick(int tabId) {
				switch (tabId) {
				case HOME_TAB_YUANFEN:
					EventBusHelper.getDefault().post(new EventScrollTop(1));
					break;
				case HOME_TAB_SEARCH:
					EventBusHelper.getDefault().post(new EventScrollTop(2));
					break;
				case HOME_TAB_NEAR_BY:
					EventBusHelper.getDefault().post(new EventScrollTop(4));
					break;
				default:
					break;
				}
			}
		});
		// Kept for showSayHelloDialog and isSowSayHelloView.
		mShowSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
		GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
		if (response != null) {
			OtherCfg otherCfg = response.getOtherCfg();
			// Coupon state 2 posts ShowCouponHintEvent, whose handler marks the my-space tab as
			// new.
			if (otherCfg != null && otherCfg.getCouponState() == 2) {
				EventBusHelper.getDefault().post(new ShowCouponHintEvent());
			}
		}
		// An unread admin message box posts UpdateNewMsgCountEvent with notify true for my-space,
		// which sets notifyNum to 1.
		YouYuanDb.getInstance().getAdminMsgBox(new YouYuanDb.IGetDBCallBack<MsgBox>() {
			@Override
			public void callBack(MsgBox result) {
				if (result != null && result.getIsRead() == 0) {
					EventBusHelper.getDefault()
							.post(new UpdateNewMsgCountEvent(HOME_TAB_MY_SPACE, 1, true));
				}
			}
		});
		if (YYPreferences.getInstance().getGender() == 0) {
			EventBusHelper.getDefault().post(new UpdateNewThingRedDotEvent());
		}
	}

	public void onEventMainThread(ShowCouponHintEvent event) {
		if (actionBarFragment != null) {
			actionBarFragment.showNewMsg(HOME_TAB_MY_SPACE, true);
		}
	}

	/**
	 * Any non-null pairing event returns the user to the yuanfen tab.
	 */
	public void onEventMainThread(PairingEvent pairingEvent) {
		if (pairingEvent != null) {
			if (actionBarFragment != null) {
				actionBarFragment.setShowTab(HOME_TAB_YUANFEN);
			}
		}
	}

	private PopupSayHelloView mShowSayHelloView;

	public boolean isSowSayHelloView() {
		return ViewUtils.isVisible(mShowSayHelloView);
	}

	public View getSayHelloView() {
		return mShowSayHelloView;
	}
	

	/**
	 * Returns -1 before init creates the tab bar; that value matches no tab id.
	 */
	public int getCurrentTabId() {
		return actionBarFragment == null ? -1 : actionBarFragment.getCurrentTabId();
	}


	/**
	 * Passing null restores the normal back-key behaviour, which opens the exit dialog.
	 */
	@Override
	public void setConditionShowTag(MyFragment tag) {
		SearchConditionShow = tag;
	}

	/**
	 * Back goes to the registered condition fragment when one is set, else to exitAppDialog.
	 * super.onKeyDown is not called, and every key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SearchConditionShow != null) { // 搜索筛选条件页面返回
				SearchConditionShow.onBackPressed();
			} else {
				if (LogUtils.DEBUG) {
					LogUtils.i("xwt", "退出");
				}
				try{   
					getResources().getBoolean(R.bool.lenovo_ad_opne);
				 } catch(Exception e){   
						e.printStackTrace();
				 }    
				exitAppDialog();
			}
		}
		return false;
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.renmevo.CLOSE_HOME_ACTIVITY".equals(action)) {
				finish();
			} else if ("com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG".equals(action)) {
			} else if ("com.renmevo.EXIT_APP_ACTIVITY_ACTION".equals(action)) {
				exitAppDialog();
			} else if("com.renmevo.SHOW_LOADING_ACTION".equals(action)){
				showLoadingDialog("加载中");
			}else if("com.renmevo.DISMISS_LOADING_ACTION".equals(action)){
				dismissLoadingDialog();			
			}
		}
	};

	/**
	 * exit_flag 1 exits at once. Otherwise a pending crash flag exits; else from picks a push
	 * route through isPush, or switches tabs and opens screens for in-app routes. Unknown from
	 * values reach only super.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
        int flag = intent.getIntExtra("exit_flag", 0);
		if (LogUtils.DEBUG) {
            LogUtils.e("onNewIntent退出应用" + flag);
        }
        if (flag == 1) {
            setExit(true);
			exit();
        } else {
            YYPreferences pref = YYPreferences.getInstance();
            if (pref.isAppCrash()) {
                pref.setAppCrash(false);
				setExit(true);
				exit();
                return;
            }

            // This local shadows the field, so routing here leaves the from value stored by
            // onCreate unchanged.
            String from = intent.getStringExtra("from");

            if (LogUtils.DEBUG) {
                LogUtils.e("onNewIntent from " + from);
            }

            if (isPush(from, intent)) {
                //清除通知缓存
                NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mn.cancelAll();
            } else if ("mySpace".equals(from)) {
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MY_SPACE);
                }
            } else if ("showMsgTab".equals(from)) { // 打开信箱页,
                // 跳转到新消息的信件
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
                }
                // Posted after the message tab is shown, so the letter fragment can switch to its
                // inner tab 1.
                EventBusHelper.getDefault().post(new ChangePersanolLetterTabEvent(true, 1));
            } else if ("adminMessage".equals(from)) { // 跳转到信箱内容列表
                Intent i = new Intent(mContext, MessageContentActivity.class);
                i.putExtra("userBase", intent.getSerializableExtra("userBase"));
                i.putExtra("from", "adminMessage");
                startActivity(i);
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
                }
            } else if ("msgBoxNewThingList".equals(from)) { // 跳转到信箱-新鲜事列表
                Intent i = new Intent(mContext, ReceiveNewThingListActivity.class);
                startActivity(i);
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
                }
            } else if ("msgBoxQAList".equals(from)) {// 跳转到信箱-问答列表

                Intent i = new Intent(mContext, ReceiveQAListActivity.class);
                startActivity(i);
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
                }
            } else if ("showYuanfenTab".equals(from)) {
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_YUANFEN);
                }
                boolean isRefresh = intent.getBooleanExtra("isRefresh", false);

                if (LogUtils.DEBUG) {
                    LogUtils.d("FROM_SHOW_YUANFEN isRefresh " + isRefresh);
                }

                if (isRefresh) {
                    EventBusHelper.getDefault().post(new RefreshYuanFenEvent());
                }
            } else if ("onlineMessage".equals(from)) {// 跳转界面直接打开与用户聊天内容
                UmsAgent.onEvent(getApplicationContext(), "onlineMessage");
                Intent i = new Intent(mContext, MessageContentActivity.class);
                i.putExtra("userBase", intent.getSerializableExtra("userBase"));
                i.putExtra("from", "onlineMessage");
                startActivity(i);
                if (actionBarFragment != null) {
                    actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
                }
            }
        }

        super.onNewIntent(intent);
	}

	/**
	 * Cancels all requests, stops the background alarms and clears the current member before
	 * finishing. On SDK 8 and below it also kills the process.
	 */
	private void exit() {
		RequestApiData.getInstance().cancelAllTask();
		
		AlarmReceiver.stopNearByAlarm();
		AlarmReceiver.stopMsgBoxTweetAlarm();
		AlarmReceiver.stopCheckOnlineAlarm();
		AlarmReceiver.stopVisitorAlarm();
        clearCurrentMember();

		if (mContext != null) {
		}
		finish();

		if (Build.VERSION.SDK_INT <= 8) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * isInit stays false through the first onResume, so the pk retry and the update check run from
	 * the second resume on. The one-yuan check runs on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (LogUtils.DEBUG) {
            LogUtils.d("home onResume isInit " + isInit + ", isShowPkActivity " + isShowPkActivity);
        }
        if (isInit && isShowPkActivity) {
            startPkActivity();
        }

		if(isInit){
			showUpdateVersionInfo();
		}
		
        if (!isInit) {
            isInit = true;
        }
		
		showOneYuanDialog();
	}

    /**
     * Shows the one-yuan offer once. The application flag is reset to 0 only after a non-empty URL
     * leads to the dialog, so a missing config keeps it pending for later resumes.
     */
    private void showOneYuanDialog() {
        final YYApplication application = YYApplication.getInstance();
        if (application.getIsShowOneYuanDialog() == 1) {
            GetConfigInfoResponse response = application.getConfigInfo();
            if (response != null) {
                PayUrlCfg payUrlCfg = response.getPayUrlCfg();
                if (payUrlCfg != null) {
                    final String oneYuanBuyUrl = payUrlCfg.getOneYuanBuyUrl();
                    if (!StringUtils.isEmpty(oneYuanBuyUrl)) {
                        DialogFragment dialogFragment = CommonDiaLog.newOneYuanInstance(new CommonDiaLog.DialogListener() {
                            @Override
                            public void onClickOk() {
                                showWebViewActivity(oneYuanBuyUrl, "活动详情");
                            }

                            @Override
                            public void onClickCancal() {
                            }
                        });

                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                        application.setIsShowOneYuanDialog(0);
                    }
                }
            }
        }
    }

    @Override
	protected boolean isTrace() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Undoes what onCreate and init set up: EventBus registration, the location subscription, the
	 * receiver, the popup timer, the preload and upload runnables, network tasks, the input method
	 * references and the floating view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);

		YYApplication application = YYApplication.getInstance();
		application.detachLocationUpdate(this);

		// mReceiver is nulled after unregistering, so a second pass skips it. The catch covers a
		// receiver that was never registered, as when onCreate exits early on the crash flag.
		if (null != mReceiver) {
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}

		PopupSayHelloView showSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
		if (showSayHelloView != null) {
			showSayHelloView.onStop();
		}
		// Callbacks are removed before the runnables are nulled, so a queued popup check cannot
		// fire after destroy.
		if (showSayHelloWindowsTimer != null) {
			if (showSayHelloWindowsRun != null) {
				showSayHelloWindowsTimer.removeCallbacks(showSayHelloWindowsRun);
				showSayHelloWindowsRun = null;
			}
			showSayHelloWindowsTimer = null;
		}
		
		if (mHandler != null) {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mRunnable = null;
			}
			if (showUploadImageRun != null) {
				mHandler.removeCallbacks(showUploadImageRun);
				showUploadImageRun = null;
			}
			mHandler = null;
		}
		RequestApiData.getInstance().cancelAllTask();
		
        fixInputMethodManagerLeak(this);

        clearCurrentMember();
		if (floatManager != null) {
			floatManager.removeView();
			floatManager = null;
		}
	}

	/**
	 * Runs preload one second after preLoadMsgBox finds that the local message box has not been
	 * filled.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			preload();
		}

	};

	/**
	 * Both stay 0 until isShowSayHelloDialog copies them from PopupCfg. Zero means not loaded, so
	 * a config value of 0 is read again on every check.
	 */
	private int mMaxSayHelloCount = 0;
	private int mShowSyDialogTime = 0;
	private Handler showSayHelloWindowsTimer = null;
	/**
	 * The first delay, 60000 ms, is used by startShowSyDialogTimer. The default delay, 360000 ms,
	 * is used when showSayHelloWindowsRun reschedules itself.
	 */
	private final int SHOW_SAY_HELLO_FIRST_DELAY_MILLIS= 60 * 1000;
	private final int SHOW_SAY_HELLO_DEFAULT_DELAY_MILLIS = 6 * 60 * 1000;
	/**
	 * isShowSayHelloDialog copies PopupCfg IsShowSayHelloDialog == 1. isGetListMemberBase is true
	 * while a sayHiPopupData request is pending. isLoadSyDialogData is true while the popup is
	 * filled and waiting for the user.
	 */
	private boolean isShowSayHelloDialog = false;
	private boolean isGetListMemberBase = false;
	private boolean isShowMessageTab = false;
	private boolean isLoadSyDialogData = false;

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	/**
	 * Dispatches by apiName for requests started with this as callback. After any branch, this
	 * callback's tasks are cancelled and the loading dialog is dismissed.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		// Clears the pending flag. A non-empty member list is stored on the application, and the
		// popup is tried right away.
		if ("/recommend/sayHiPopupData".equals(apiName)) {
			isGetListMemberBase = false;
			if (object instanceof SayHiPopupDataResponse) {
				SayHiPopupDataResponse recommendData = (SayHiPopupDataResponse) object;
				ArrayList<UserBase> listMemberBase = recommendData.getListUser();
				if (listMemberBase != null && listMemberBase.size() > 0) {
					YYApplication application = YYApplication.getInstance();
					application.setListMemberBase(listMemberBase);
					showSayHelloDialog();
				}
			}
		} else if ("/msg/sayHello".equals(apiName)) {
			// After a successful hello, the next check is queued if the popup rules still allow
			// one.
			if (isShowSayHelloDialog()) {
				startShowSyDialogTimer();
			}
		} else if ("/space/report".equals(apiName)) {
			if (object instanceof ReportResponse) {
				new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
			}
		} else if ("/space/dragBlackList".equals(apiName)) {
			if (object instanceof DragBlackListResponse) {
				DragBlackListResponse report = (DragBlackListResponse) object;
				Tools.showToast(report.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
				if (report.getIsSucceed() == 1) {
					EventBusHelper.getDefault().post(new ShieldChangeEvent(false, report.getIsSucceed()));
				}
			}
		} else if ("/space/cancelBlackList".equals(apiName)) {
			// Result 1 posts ShieldChangeEvent with true, while the block branch above posts
			// false.
			CancelBlackListResponse cancelInfo = (CancelBlackListResponse) object;
			Tools.showToast(cancelInfo.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
			if (cancelInfo.getIsSucceed() == 1) {
				EventBusHelper.getDefault().post(new ShieldChangeEvent(true, cancelInfo.getIsSucceed()));
			}
		} else if("/space/canFollow".equals(apiName)) {
            // canFollow success posts AttentionChangeEvent(true, 1) and AttentionNumberEvent(0),
            // and follow success posts false and 1. The server message is toasted either way.
            if (object != null && object instanceof CanFollowResponse) {
                CanFollowResponse apiCancelFollow = (CanFollowResponse) object;
                if (apiCancelFollow.getIsSucceed() == 1) {
                    EventBusHelper.getDefault().post(new AttentionChangeEvent(true, 1));
                    EventBusHelper.getDefault().post(new AttentionNumberEvent(0));
                }
                Tools.showToast(apiCancelFollow.getMsg());
            }
        } else if("/space/follow".equals(apiName)) {
            if (object instanceof FollowResponse) {
                FollowResponse apiFollow = (FollowResponse) object;
                if (apiFollow.getIsSucceed() == 1) {
                    EventBusHelper.getDefault().post(new AttentionChangeEvent(false, 1));
                    EventBusHelper.getDefault().post(new AttentionNumberEvent(1));
                }

                Tools.showToast(apiFollow.getMsg());
            }
        }
		
		// Runs for every apiName, including ones matched by no branch above.
		RequestApiData.getInstance().cancelAllTask(this);
		dismissLoadingDialog();
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
	}

	/**
	 * Returns the isShowSayHelloDialog verdict. When true, it lifts the popup above the tab bar by
	 * the tab height plus 10 dp. If no popup is already loading, it shows one and installs
	 * listeners. A popup already loading still returns true, so the timer run keeps rescheduling.
	 */
	private boolean showSayHelloDialog() {
		boolean isShow = isShowSayHelloDialog();
		if (LogUtils.DEBUG) {
			// Debug only: frame 1 of a fresh stack trace is the caller, logged with the verdict.
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "isShowSayHelloDialog 是否显示打招呼弹窗 ：" + isShow);
			LogUtils.v(PopupSayHelloView.TAG, output);
		}
		if (isShow) {
			if (actionBarFragment != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShowSayHelloView.getLayoutParams();
				int marginBottom = Tools.dp2px(10.0F);


				params.bottomMargin = actionBarFragment.getTabLayoutHeight() + marginBottom;
				mShowSayHelloView.setLayoutParams(params);
			}
			if (LogUtils.DEBUG) {
				LogUtils.v(PopupSayHelloView.TAG, "showSayHelloDialog 是否正在加载数据isLoadSyDialogData： " + isLoadSyDialogData);
			}
			if (isLoadSyDialogData) {
				isShow = true;
			} else {
				isLoadSyDialogData = true;
				mShowSayHelloView.showSayHelloDialog();
				mShowSayHelloView.setOnSayHelloListener(new PopupSayHelloView.IOnSayHelloListener() {
					@Override
					public void onClickSayHello(String userId) {
						// Source type 6 is sent as given. The next check is queued from onSuccess
						// for /msg/sayHello.
						RequestApiData.getInstance().sayHello(new SayHelloRequest(userId, 6),
								SayHelloResponse.class, HomeActivity.this);
						isLoadSyDialogData = false;
					}

					@Override
					public void onClickNotSayHello(String userId) {
						// Declining cancels any queued check and restarts the 60000 ms first-delay
						// timer.
						if (showSayHelloWindowsTimer != null && showSayHelloWindowsRun != null) {
							showSayHelloWindowsTimer.removeCallbacks(showSayHelloWindowsRun);
						}
						startShowSyDialogTimer();
						if (LogUtils.DEBUG) {
							LogUtils.v(PopupSayHelloView.TAG, "点击onClickNotSayHello了，5分钟后在显示打招呼弹窗");
						}
						isLoadSyDialogData = false;
					}

					@Override
					public void showAllMemberDataOk() {
						// Once all members have been shown, the handler and its runnable are
						// dropped, which stops the popup chain for this activity. The change is
						// posted to the UI thread before touching them.
						isLoadSyDialogData = false;

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (showSayHelloWindowsTimer != null) {
									if (showSayHelloWindowsRun != null) {
										showSayHelloWindowsTimer.removeCallbacks(showSayHelloWindowsRun);
										showSayHelloWindowsRun = null;
									}
									showSayHelloWindowsTimer = null;
								}
							}
						});
					}
				});
			}
		}
		return isShow;
	}

	/**
	 * Queues one check after 60000 ms, only when the config enables the popup and no member list
	 * request is pending. An earlier queued run is not cancelled here.
	 */
	private void startShowSyDialogTimer() {
		if (isShowSayHelloDialog && !isGetListMemberBase) {
			if (showSayHelloWindowsTimer == null) {
				showSayHelloWindowsTimer = new Handler();
			}
			showSayHelloWindowsTimer.postDelayed(showSayHelloWindowsRun, SHOW_SAY_HELLO_FIRST_DELAY_MILLIS);
		}
	}

	/**
	 * Each run asks showSayHelloDialog and, on true, repeats after 360000 ms. On false the chain
	 * stops until a timer is started again. As a field initializer it exists before onCreate, so
	 * the tab listener in init can post it.
	 */
	private Runnable showSayHelloWindowsRun = new Runnable() {

		@Override
		public void run() {
			if (LogUtils.DEBUG) {
				LogUtils.e(PopupSayHelloView.TAG, "后台1分钟或5分钟检测是否打招呼");
			}
			if (showSayHelloDialog()) {
				showSayHelloWindowsTimer.postDelayed(showSayHelloWindowsRun, SHOW_SAY_HELLO_DEFAULT_DELAY_MILLIS);
			}
		}
	};

	/**
	 * Checks, in order: the open flag, lazy config load, the new-search flag, an incomplete
	 * profile for gender 1 without the reminder, the enabled flag, then today's count from the
	 * task row. It returns true only when the popup is hidden, members exist and the interval
	 * since the last hello has passed. It restarts the timer when the interval has not passed.
	 */
	private boolean isShowSayHelloDialog() {
		boolean z = false;
		if (isOpenBottomSayHelloDialog) {
			YYApplication application = YYApplication.getInstance();
			if (mMaxSayHelloCount == 0 || mShowSyDialogTime == 0) {
				GetConfigInfoResponse configInfo = application.getConfigInfo();
				if (configInfo != null) {
					PopupCfg otherConfig = configInfo.getPopupCfg();
					if (otherConfig != null) {
						if (mMaxSayHelloCount == 0) {
							mMaxSayHelloCount = otherConfig.getMaxSayHelloCount();
						}
						if (mShowSyDialogTime == 0) {
							mShowSyDialogTime = otherConfig.getShowPopupInterval();
						}
						isShowSayHelloDialog = otherConfig.getIsShowSayHelloDialog() == 1 ? true : false;
					}
				}
			}

			if (YYApplication.getInstance().getIsShowNewSearch() == 1) {
				return false;
			}

			if (YYApplication.getInstance().getIsPerfectUserInfo() == 1) {
				YYPreferences prf = YYPreferences.getInstance();
				boolean isRemind = prf.getBoolean("InformationRemind", false);
				if (myself != null && myself.getGender() == 1 && !isRemind) {
					return false;
				}
			}

			if (isShowSayHelloDialog) {
				YouYuanDb db = YouYuanDb.getInstance(mContext);
				DBTask task = db.getTaskState();
				if (task != null) {
					int sayHelloCount = task.getShowSayHelloDialogCount();
					String lastSayHelloTime = task.getLastSayHelloTime();

					if (LogUtils.DEBUG) {
						LogUtils.v(PopupSayHelloView.TAG, "每天最多打多少个招呼mMaxSayHelloCount " + mMaxSayHelloCount);
						LogUtils.v(PopupSayHelloView.TAG, "2次打招呼之间时间间隔mShowSyDialogTime " + mShowSyDialogTime);
						LogUtils.v(PopupSayHelloView.TAG, "今天打招呼数sayHelloCount " + sayHelloCount);
						LogUtils.v(PopupSayHelloView.TAG, "距离上一次打招呼时间lastSayHelloTime " + lastSayHelloTime);
						LogUtils.v(PopupSayHelloView.TAG,
								"距离上次打招呼是否小于3分钟 " + DateUtils.isTimeMatch(lastSayHelloTime, mShowSyDialogTime));
					}
					// For example, with mMaxSayHelloCount 20 and 20 hellos today the check stops
					// here; with 19 it continues.
					if (sayHelloCount < mMaxSayHelloCount) {
						PopupSayHelloView showSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
						if (LogUtils.DEBUG) {
							LogUtils.v(PopupSayHelloView.TAG,
									"当前tab " + getCurrentTabId() + ", showSayHelloView getVisibility "
											+ showSayHelloView.getVisibility());
						}
						// On the message, my-space and near-by tabs a visible popup is hidden and
						// isShowMessageTab is set, so the tab listener can bring it back later.
						if (getCurrentTabId() == HOME_TAB_MESSAGE || getCurrentTabId() == HOME_TAB_MY_SPACE
								|| getCurrentTabId() == HOME_TAB_NEAR_BY) {
							if (showSayHelloView.getVisibility() == View.VISIBLE) {
								isShowMessageTab = true;
								showSayHelloView.setVisibility(View.GONE);
							}
						} else if (showSayHelloView.getVisibility() != View.VISIBLE && isHasSayHiUsers()) {
							if (!DateUtils.isTimeMatch(lastSayHelloTime, mShowSyDialogTime)) {
								return true;
							} else {
								startShowSyDialogTimer();
							}
						}
					} else {
						if (LogUtils.DEBUG) {
							LogUtils.e(PopupSayHelloView.TAG, "打招呼够20个了");
						}
					}
				}
			}
		}

		return z;
	}

	/**
	 * Returns true when the application already holds say-hi members. Otherwise it requests them,
	 * marks the request pending and returns false, and onSuccess later shows the popup with the
	 * fetched list.
	 */
	private boolean isHasSayHiUsers() {
		YYApplication application = YYApplication.getInstance();
		ArrayList<UserBase> listMemberBase = application.getListMemberBase();
		boolean z;
		if (listMemberBase != null && listMemberBase.size() != 0) {

			if (LogUtils.DEBUG) {
				LogUtils.v(PopupSayHelloView.TAG,
						"isShowSayHelloDialog listMemberBase " + (listMemberBase != null ? listMemberBase.size() : "null"));
			}
			z = listMemberBase != null && listMemberBase.size() > 0;
		} else {
			RequestApiData.getInstance().sayHiPopupData(SayHiPopupDataResponse.class, this);
			isGetListMemberBase = true;
			z = false;
		}
		return z;
	}

	public void onEventMainThread(UpdateNewThingRedDotEvent event) {
	
	}

	/**
	 * notifyNum holds the count from my-space events with isNotify true, and seeMeNum the count
	 * from the others. Both also decide the message tab dot in the UpdateMsgCountEvent handler.
	 */
	private int seeMeNum = 0;
	private int notifyNum = 0;
	public int getSeeMeNum() {
		return seeMeNum;
	}

	public int getNotifyNum() {
		return notifyNum;
	}

	/**
	 * My-space events update the matching counter. For gender 1 the my-space dot shows while
	 * either counter is non-zero. For other genders a non-notify event recounts unread boxes and
	 * posts UpdateMsgCountEvent, so the message tab is redrawn. Other tabs get the count, with 11
	 * passed as given.
	 */
	public void onEventMainThread(UpdateNewMsgCountEvent event) {
		if (event != null) {
			int msgCount = event.getMsgCount();
			int tabId = event.getTabId();
			if (actionBarFragment != null) {
				if (tabId == HOME_TAB_MY_SPACE) {
					if (event.isNotify()) {
						notifyNum = msgCount;
					} else {
						seeMeNum = msgCount;
					}	
					if (LogUtils.DEBUG) {
						LogUtils.d("UpdateNewMsgCountEvent notifyNum " + notifyNum + ", seeMeNum " + seeMeNum);
					}
					if (1 == YYPreferences.getInstance().getGender())/*女*/{
						if (notifyNum == 0 && seeMeNum == 0) {
							actionBarFragment.showNewMsg(tabId, false);
						} else {
							actionBarFragment.showNewMsg(tabId, true);
						}
					} else {//男
						if (!event.isNotify()) {
							YouYuanDb db = YouYuanDb.getInstance();
							db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
								@Override
								public void callBack(Integer count) {
									EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
								}
							});
						}
					}
				} else {
					actionBarFragment.showMessageNum(tabId, msgCount, 11);
				}
			}
		}
	}
	
	private int mainMsgCount = 0;
	public int getMsgCount() {
		return mainMsgCount;
	}

	/**
	 * Stores the total, updates the launcher shortcut and draws the message tab. For gender 0 with
	 * 0 unread, a plain dot shows if notifyNum or seeMeNum is non-zero; otherwise the count is
	 * shown, with 13 passed as given. For example, gender 0, count 0 and seeMeNum 2 give a dot
	 * with no number.
	 */
	public void onEventMainThread(UpdateMsgCountEvent event) {
		if (event != null) {
			int msgCount = event.getMsgCount();
			this.mainMsgCount = msgCount;
			Tools.updateShortcut(msgCount);
			if (actionBarFragment != null) {
				if (LogUtils.DEBUG) {
					LogUtils.d("UpdateNewMsgCountEvent UpdateMsgCountEvent notifyNum " + notifyNum + ", seeMeNum "
							+ seeMeNum + ", msgCount " + msgCount);
				}
				if (YYPreferences.getInstance().getGender() == 0 && msgCount == 0) {
					if (notifyNum > 0 || seeMeNum > 0) {
						actionBarFragment.showNewMsg(HOME_TAB_MESSAGE, true);
					} else {
						actionBarFragment.showNewMsg(HOME_TAB_MESSAGE, false);
					}
				} else {
					actionBarFragment.showMessageNum(HOME_TAB_MESSAGE, msgCount, 13);
				}
			}
		}
	}

	/**
	 * In the foreground, the message loop, alarms and location restart, and the previous UMS end
	 * time is kept if present. In the background, the notification alarm is restarted, the other
	 * alarms stop, and the leave time is recorded for analytics.
	 */
	public void onEventMainThread(AppRunningStateEvent event) {
		if (event != null) {
			if (event.isRunningForeground()) {
				AlarmReceiver.refreshLoopMsg();
				AlarmReceiver.startNearByAlarm();
				AlarmReceiver.startCheckOnlineAlarm();
				AlarmReceiver.startVisitorAlarm();
				startLocation();
				if (!StringUtils.isEmpty(UmsAgent.getEnd_time())) {
					BasePreferences.getInstance().setUmsPreTime(UmsAgent.getEnd_time());
				}
			} else {
				AlarmReceiver.stopNotificationAlarm();
				AlarmReceiver.startNotificationAlarm();
				AlarmReceiver.stopNearByAlarm();
				AlarmReceiver.stopCheckOnlineAlarm();
				AlarmReceiver.stopVisitorAlarm();
				
				BasePreferences.getInstance().setUmsPreTime(UmsAgent.getEnd_time());
				UmsAgent.setEnd_time(CommonUtil.getTime());
				UmsAgent.onLeave(mContext);
			}
		}
	}

	/**
	 * Picks the exit dialog's OK action: 2 opens the exit recommendation screen, 1 opens the
	 * market, and any other value exits. exitAppDialog resets it to 0.
	 */
	private int exitType = 0;

	/**
	 * Shows the confirm-exit dialog. On OK with a task row present, the exit count is incremented
	 * and saved, then ExitUtils exits and the location-cancel and first-register flags are
	 * cleared; without a row it just exits. Cancel exits only when exitType is 1 or 2.
	 */
	public void exitAppDialog() {
		final YouYuanDb db = YouYuanDb.getInstance();
		final DBTask task = db.getTaskState();
		String sure = "";
		String ok = "";
		String cancel = "";
		Tools.isShowMarket();
		String title = "提示";
		String message = "确认退出应用吗？";
		exitType = 0;
		DialogFragment dialogFragment = CommonDiaLog.newInstance(5,
				new String[] { title, message, sure, ok, cancel }, new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						YouYuanDb db = YouYuanDb.getInstance(mContext);
						DBTask task = db.getTaskState();
						if (task != null) {
							if (exitType == 2) {
								Intent intent = new Intent(mContext, ExitRecommendActivity.class);
								startActivity(intent);
								task.setIsSeeAgain(1);
								db.saveTaskState(task);
							} else if (exitType == 1) {
								Tools.startMarket();
							} else {
								setExit(true);
								task.setExitTimes(task.getExitTimes() + 1);
								db.saveTaskState(task);
								ExitUtils exitUtils = new ExitUtils(mContext);
								exitUtils.exit(getLocalClassName());
								YYApplication.getInstance().setChangeLocationCancal(false);
								YYApplication.getInstance().setFirstRegistUser(false);
							}
						} else {
							if (exitType == 1) {
								Tools.startMarket();
							} else {
								setExit(true);
								ExitUtils exitUtils = new ExitUtils(mContext);
								exitUtils.exit(getLocalClassName());
							}
						}
					}

					@Override
					public void onClickCancal() {
						if (exitType == 2 || exitType == 1) {
							if (task != null) {
								task.setExitTimes(task.getExitTimes() + 1);
								db.saveTaskState(task);
							}

							setExit(true);
							ExitUtils exitUtils = new ExitUtils(mContext);
							exitUtils.exit(getLocalClassName());
						}
					}

				});
		dialogFragment.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	protected boolean canShowHeadMenu() {
		return true;
	}

	/**
	 * Set by the tab fragment through getFragment.
	 */
	private YuanFenNewUiTabFragment yuanFen;

	@Override
	public void getFragment(YuanFenNewUiTabFragment searchFragment) {
		if (LogUtils.DEBUG) {
			LogUtils.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>yuanFengetFragment");
		}
		this.yuanFen = searchFragment;

	}

	public boolean isYuanFenTab() {
		if (getCurrentTabId() == HOME_TAB_YUANFEN) {
			return true;
		}
		return false;
	}
	
	/**
	 * Asks the database whether the message box has been filled. If not, preload runs after a
	 * one-second delay on mHandler, which onDestroy cancels.
	 */
	private void preLoadMsgBox() {
		YouYuanDb db = YouYuanDb.getInstance();
		db.isInitMsgBox(new YouYuanDb.IGetDBCallBack<Boolean>() {
			@Override
			public void callBack(Boolean result) {
				if (!result) { // 如果没有信箱数据初始化信箱数据
					if (mHandler == null) {
						mHandler = new Handler();
					}
					mHandler.postDelayed(mRunnable, 1000);
				}
			}
		});
	}
	
	/**
	 * Requests page 1 with size 200 (values as given), then stores the last time, box id and
	 * friend unread count. Only a non-empty list is saved. After the async save, unread boxes are
	 * recounted and the header menu follows the same yuanfen rule as tab changes. Failures are
	 * ignored.
	 */
	private void preload() {
        RequestApiData.getInstance().getMsgBoxList(
				new GetMsgBoxListRequest(1, 200), GetMsgBoxListResponse.class,
				new NewHttpResponeCallBack() {
					@Override
					public void onSuccess(String apiName, Object object) {
						if ("/msg/getMsgBoxList".equals(apiName)) {
							if (object instanceof GetMsgBoxListResponse) {
								GetMsgBoxListResponse response = (GetMsgBoxListResponse) object;
								YYPreferences pref = YYPreferences.getInstance();
								pref.setMessageTime(response.getLastTime());
								pref.setMessageBoxId(response.getLastMsgBoxId());
                                YYApplication.getInstance().setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());

								ArrayList<MsgBox> listMsgBoxs = response.getListMsgBox();

								if (listMsgBoxs != null && listMsgBoxs.size() > 0) {
									final YouYuanDb db = YouYuanDb.getInstance();
									db.saveMessageBoxAsync(listMsgBoxs, new YouYuanDb.ISaveOkListener() {
										@Override
										public void onSaveOk() {
											db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
												@Override
												public void callBack(Integer cout) {
													EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
												}
											});
                                            if (getCurrentTabId() == HOME_TAB_YUANFEN
                                                    && YYApplication.getInstance().getIsShowFemaleB() == 1
                                                    && YYApplication.getInstance().getIsShowNewSearch() == 1) {
                                                HomeActivity.this.closeHeadMenuHome();
                                            } else {
                                                HomeActivity.this.refreshHeadMenu();
                                            }
                                        }
									});
								}
							}
						}
					}

					@Override
					public void onResponeStart(String apiName) {

					}

					@Override
					public void onLoading(String apiName, long count, long current) {

					}

					@Override
					public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
					}
				});
	}


    /**
     * A user with isFollow 1 sends the canFollow request, and any other user sends follow. A null
     * user sends nothing, and the results arrive in onSuccess.
     */
    public void setAttentionRequest(UserA userA) {
        if (userA != null) {
            if (userA.getIsFollow() == 1) {
                UmsAgent.onCBtn(mContext, "unAttentionOppositeSideClick");
                RequestApiData.getInstance().canFollow(new CanFollowRequest(userA.getId()),
                        CanFollowResponse.class, this);
            } else {
                UmsAgent.onCBtn(mContext, "attentionOppositeSideClick");
                RequestApiData.getInstance().follow(new FollowRequest(userA.getId()),
                        FollowResponse.class, this);
            }
        }
    }

	/**
	 * A user with isBlackList 1 gets a cancel confirmation; others get a block confirmation. The
	 * request is sent only on OK, and onSuccess toasts its result.
	 */
	public void getDragBlackList(final UserA userA) {
		if (userA != null && userA.getIsBlackList() == 1) {
			UmsAgent.onCBtn(mContext, "unDragBlackBtnClick");
			String title = getString(R.string.str_pull_black_cancel_dialog_title);
			String message = getString(R.string.str_pull_black_cancel_dialog_message);
			String sure = getString(R.string.str_pull_black_cancel_dilaog_suer);
			DialogFragment dialogFragment = CommonDiaLog.newInstance(2, new String[] {
					title, message, sure }, new CommonDiaLog.DialogListener() {
				@Override
				public void onClickOk() {
					if (userA != null)
						RequestApiData.getInstance().cancelBlackList(new CancelBlackListRequest(userA.getId()),
								CancelBlackListResponse.class, HomeActivity.this);
				}

				@Override
				public void onClickCancal() {
				}
			});
			dialogFragment.show(getSupportFragmentManager(), "dialog");
		} else {
			UmsAgent.onCBtn(mContext, "dragBlackBtnClick");
			String title = getString(R.string.str_pull_black_dialog_title);
			String message = getString(R.string.str_pull_black_dialog_message);
			String sure = getString(R.string.str_pull_black_dilaog_suer);
			DialogFragment dialogFragment = CommonDiaLog.newInstance(2, new String[] {
					title, message, sure }, new CommonDiaLog.DialogListener() {
				@Override
				public void onClickOk() {
					if (userA != null)
						RequestApiData.getInstance().dragBlackList(new DragBlackListRequest(userA.getId()),
								DragBlackListResponse.class, HomeActivity.this);
				}

				@Override
				public void onClickCancal() {
				}
			});
			dialogFragment.show(getSupportFragmentManager(), "dialog");
		}

	}
	
    /**
     * A null user sends nothing. A success response shows ReportPromptDialog.
     */
    public void getReport(int reportId, String messageReport, UserA mUserA) {
        if (mUserA != null) {
            RequestApiData.getInstance().report(new ReportRequest(mUserA.getId(), reportId,
                    messageReport), ReportResponse.class, this);
        }
    }
    
    /**
     * Below API 19, clears the InputMethodManager view fields that still point at a view of
     * destContext. The loop stops at the first field holding a view of another context. Null
     * fields and fields that fail by reflection are skipped.
     */
    public static void fixInputMethodManagerLeak(final Context destContext) {
		if (destContext == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= 19) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) destContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm == null) {
			return;
		}

		try {
			String[] arr = new String[] { "mCurRootView", "mServedView",
					"mNextServedView" };

			// 挨个利用反射置空
			for (int i = 0; i < arr.length; i++) {
				String param = arr[i];
				try {
					Field f = imm.getClass().getDeclaredField(param);
					if (!f.isAccessible()) {
						f.setAccessible(true);
					}

					Object obj_get = f.get(imm);
					if (obj_get != null && obj_get instanceof View) {
						View v_get = (View) obj_get;

						// 如果确认是需要置空要求的，则置空
						if (v_get.getContext() == destContext) {
							f.set(imm, null);

						} else {
							// 不是想要置空的，跳过
							break;
						}
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * false hides and true shows the bottom tabs, with isRunAnim passed through. Nothing happens
     * before init creates the tab bar.
     */
    public void setBottomTabLayoutVisible(boolean isVisible, boolean isRunAnim) {
		if (actionBarFragment != null) {
			if (!isVisible) {
				actionBarFragment.hideBottomTabLayout(isRunAnim);
			} else {
				actionBarFragment.showBottomTabLayout(isRunAnim);
			}
		}
	}

	/**
	 * Clears the from field. Gender 1 then opens the female help screen. Others open the male info
	 * form when register QA data exists, then see the super-menu dialog if their image task is
	 * finished, or a success toast if not.
	 */
	public void onEventMainThread(GetSuperMenuEvent event) {
		if (LogUtils.DEBUG) {
			LogUtils.d("领取超级页眉isUserInfoTaskFinish = " + Tools.isUserInfoTaskFinish());
		}

		from = null;
		if (YYPreferences.getInstance().getGender() == 1) {
			Intent intent = new Intent(mContext, FemaleRegHelpV2Activity.class);
			startActivity(intent);
		} else {
			final YYApplication application = YYApplication.getInstance();
			GetRegisterQAResponse registerQA = application.getRegisterQA();
			if (registerQA != null) {
				Intent intent = new Intent(this, MaleAsk4InfoActivity.class);
				intent.putExtra("isReg", true);
				startActivity(intent);
			}
			if (Tools.isUserImgFinish()) {
				new GetSuperMenuDialog().show(getSupportFragmentManager(), "dialog");
			} else {
				Tools.showToast("注册成功");
			}
		}
	}
	
	/**
	 * Any non-null start-search event switches to the yuanfen tab.
	 */
	public void onEventMainThread(StartSearchYuanFenEvent item){
		if(item != null){
			if(actionBarFragment != null){
				actionBarFragment.setShowTab(HOME_TAB_YUANFEN);
			}
		}
	}

	public void onEventMainThread(MessageEvent item){//自己的消息推送接口
		if(item != null){
			if(actionBarFragment != null){
				actionBarFragment.setShowTab(HOME_TAB_MESSAGE);
			}
		}
	}

	/**
	 * Created in onCreate for online-service users and removed and nulled in onDestroy.
	 */
	private FloatManager floatManager;
}
