/*
 * Hosts a WebView that loads a bundled HTML page whose JavaScript calls back into Java to open
 * hall sections. On view creation it starts a position check that can end in a dialog offering to
 * change the user's province. It also drives a super-menu card with an hour/minute/second
 * countdown. A Handler runs residualTimeRun once per second, and onDestroyView saves the remaining
 * seconds and the exit time in YYPreferences so onViewCreated can resume the count. Each time the
 * tab becomes visible, showInterceptDialog chooses among a guide dialog, a super-menu dialog and a
 * mobile-level check. Results for the three endpoints arrive in onSuccess and onFailure, which
 * branch on the URL path, and event-bus handlers re-run these flows on demand.
 */
package com.app.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.ShowLoadingEvent;
import com.app.event.ShowSuperMenuEvent;
import com.app.event.ShowTaskInterceptEvent;
import com.app.event.UserInfoTaskFinishEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.LocationInfo;
import com.app.model.TaskCfg;
import com.app.model.User;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.CheckMobileLevelResponse;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.BlindDateAssemblyActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.TweetSquareActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.GetSuperMenuDialog;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.listener.LocationUpdate;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 约会大厅主界面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HallFragment extends MyFragment implements NewHttpResponeCallBack, LocationUpdate {
	/**
	 * Inflated root cached across onCreateView calls, so the same WebView and super-menu views are
	 * reused when the fragment's view is recreated.
	 */
	private View mRootView;
	private WebView webView;
	private HomeActivity mActivity;
	private RelativeLayout mSuperMenuHead;
	private RelativeLayout superMenuLayout;
	/**
	 * Created lazily by showSuperMenu and cleared in onDestroyView; residualTimeRun reschedules
	 * itself only while this is non-null.
	 */
	private Handler mHandler;
	/**
	 * Seconds left on the super-menu countdown; each tick decrements it, and onDestroyView saves
	 * it only while it is still positive.
	 */
	private long mResidualTime;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;

	public static HallFragment newInstance() {
		return new HallFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires a HomeActivity host; any other activity throws ClassCastException
		// here.
		mActivity = (HomeActivity) getActivity();
	}

	@Override
	protected void onVisible(boolean firstVisitable){
		/**统计埋点-大厅tab*/
		UmsAgent.onEvent(YYApplication.getInstance(), "showHallTab");
		// Runs on every visit to the tab, so one-time dialogs depend on preference flags such as
		// the hall guide flag cleared inside showInterceptDialog.
		showInterceptDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.hall_fragment_layout, container, false);
		}
		// The cached root may still hang under the previous container, and a view can have only
		// one parent, so it is detached before being returned.
		ViewGroup vg = (ViewGroup) mRootView.getParent();
		if (vg != null) {
			vg.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBusHelper.getDefault().register(this);
		webView = (WebView) mRootView.findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/example.html"); //加载要显示的网页
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Methods of JSObject marked @JavascriptInterface become callable from the page's script
		// through the name "test", for example test.gym().
		webView.addJavascriptInterface(new JSObject(), "test");
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		// On KitKat and later, title_bar is resized to the status bar height and shown black,
		// acting as a spacer under the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View vTitle = mRootView.findViewById(R.id.title_bar);
			int statusHeight = BaseTools.getStatusBarHeight(BaseApplication.getInstance());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vTitle.getLayoutParams();
			if(params != null) {
				params.height = statusHeight;
			}
			vTitle.setBackgroundResource(R.color.black);
			vTitle.setVisibility(View.VISIBLE);
		}

		YYApplication application = YYApplication.getInstance();
		// The listener is attached first; if a location is already stored it is detached at once
		// and the check is sent now, otherwise update() sends it when a location arrives.
		application.attachLocationUpdate(this);
		LocationInfo location = application.getUploadLocation();
		if (location != null){
			application.detachLocationUpdate(this);
			CheckPositionRequest checkPositionRequest = new CheckPositionRequest(location);
			RequestApiData.getInstance().checkPosition(checkPositionRequest, CheckPositionResponse.class, this);
		}

		mSuperMenuHead = (RelativeLayout) view.findViewById(R.id.yuanfen_item_super_menu_layout);

		//超级页牌显示剩余时间
		long exitTime = YYPreferences.getInstance().getSuperMenuExitTime();
		// Example: 300 seconds saved and an exit 90,000 ms ago give time = 90000 and residualTime
		// = 300 - 90 = 210, so the card resumes at 00:03:30. If more time has passed than was
		// saved, residualTime is not positive and the card stays hidden.
		if(exitTime > 0){
			long currTime = System.currentTimeMillis();
			long time = currTime - exitTime;	//时间差
			long showTime = YYPreferences.getInstance().getSuperMenuShowResidualTime();	//直接取剩余需要时间
			long residualTime = showTime - time/1000;
			if(LogUtils.DEBUG) {
				LogUtils.d("superMenu","重新进入客户端获取上次离开时间:" + exitTime);
				LogUtils.d("superMenu","当前时间:" + currTime);
				LogUtils.d("superMenu","时间差:" + time + ", 相差秒数:" + time/1000);
				LogUtils.d("superMenu","页牌需要展示时间:" + showTime + ", 剩余时间秒:" + residualTime);
				LogUtils.d("superMenu","currTime:" + DateUtils.formatDate(currTime, "yyyy-MM-dd HH:mm:ss") + ", exitTime:" + DateUtils.formatDate(exitTime, "yyyy-MM-dd HH:mm:ss"));
			}
			if(residualTime > 0) {
				showSuperMenu(residualTime);
			}
		}
	}

	/**
	 * Each method maps one element of the page to a BlindDateAssemblyActivity section index and
	 * title, except library, which opens TweetSquareActivity instead.
	 */
	private class JSObject {
		Context context = YYApplication.getInstance();

		@JavascriptInterface
		public void main() {
			runParticulars(4, "天生一对");

		}

		@JavascriptInterface
		public void gym() {
			runParticulars(3, "全城热恋");

		}

		@JavascriptInterface
		public void dormitor() {
			runParticulars(5, "万里挑一");
		}

		@JavascriptInterface
		public void hof() {
			runParticulars(7, "缘来是你");
		}

		@JavascriptInterface
		public void cafe() {
			runParticulars(1, "爱情对对碰");
		}

		@JavascriptInterface
		public void library() {
			// The intent is built from the application context but launched through the fragment's
			// startActivity, so the host activity starts it.
			Intent intent = new Intent(context, TweetSquareActivity.class);
			startActivity(intent);

		}

		@JavascriptInterface
		public void joinus() {
			runParticulars(2, "非爱勿扰");
		}

		@JavascriptInterface
		public void club() {
			runParticulars(6, "为你心动");
		}
	}

	/**
	 * The index and title extras tell BlindDateAssemblyActivity which section to show; JSObject
	 * passes the indexes 1 to 7.
	 */
	private void runParticulars(int index, String title) {
		Intent intent = new Intent(YYApplication.getInstance(), BlindDateAssemblyActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	//显示任务拦截弹窗
	private void showInterceptDialog() {
		if(LogUtils.DEBUG) {
			LogUtils.d("显示任务拦截showInterceptDialog = " + Tools.isUserInfoTaskFinish()
					+ ", from " + (mActivity != null ? mActivity.getFrom() : "is null")
					+ ", isShowLoginBouns=" + YYPreferences.getInstance().isShowLoginBouns());
		}

		// Nothing is shown when the stored gender is 1. Otherwise the checks run in order: the
		// guide dialog once (its flag is cleared right after), then the mobile check if the
		// user-info task is unfinished, else the super-menu dialog if the config flag is 1, else
		// the mobile check.
		if (YYPreferences.getInstance().getGender() != 1) {

			if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lrxq_version)
					&& (YYPreferences.getInstance().isShowHallGuideDialog())) {
				// 引导弹窗
				CustomDialog.getInstance(31).show(
						getChildFragmentManager());
				YYPreferences.getInstance().setShowHallGuideDialog(false);
			} else if (!Tools.isUserInfoTaskFinish()) {
				checkMobileLevel();
			} else {
				GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
				if (configInfo != null) {
					TaskCfg taskCfg = configInfo.getTaskCfg();
					if (taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1) {
						GetSuperMenuDialog menuDialog = new GetSuperMenuDialog();
						menuDialog.show(getChildFragmentManager(), "dialog");
						// Returning here skips checkMobileLevel, so this pass shows the super-menu
						// dialog alone.
						return;
					}
				}
				checkMobileLevel();
			}
		}
	}

	/**检查用户等级-绑定手机号*/
	private void checkMobileLevel(){
		User user = YYApplication.getInstance().getCurrentUser();
		if(LogUtils.DEBUG) {
			LogUtils.d("checkMobileLevel currentUser " + (user!=null?user:"null")
					+ " getMobile " + (user!=null?user.getMobile():"null")
					+ ", getIsVerifyMobile " + (user!=null?user.getIsVerifyMobile():"null"));
		}
		if(user != null) {
			// The request goes out only when the user has no mobile number and getIsVerifyMobile
			// is not 1; the answer is handled in onSuccess under /setting/checkMobileLevel.
			if (StringUtils.isEmpty(user.getMobile()) && user.getIsVerifyMobile() != 1) {
				RequestApiData.getInstance().checkMobileLevel(CheckMobileLevelResponse.class, this);
			}
		}

	}


	@Override
	public void update(BDLocation data) {
		YYApplication application = YYApplication.getInstance();
		// Detaching first keeps later location updates from sending more checks. The request uses
		// the application's stored upload location, not the BDLocation passed in.
		application.detachLocationUpdate(this);
		CheckPositionRequest checkPositionRequest = new CheckPositionRequest(application.getUploadLocation());
		RequestApiData.getInstance().checkPosition(checkPositionRequest, CheckPositionResponse.class, this);
	}

	@Override
	public void onResponeStart(String url) {
		// Each request sent with this fragment as callback shows the shared loading dialog;
		// onSuccess and onFailure both dismiss it.
		mActivity.showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String url, long count, long current) {

	}

	@Override
	public void onSuccess(String url, Object obj) {
		mActivity.dismissLoadingDialog();
		if ("/setting/checkPosition".equals(url)) {
			if (obj instanceof CheckPositionResponse) {
				CheckPositionResponse rsp = (CheckPositionResponse) obj;
				Area areaTemp = rsp.getArea();
				if (areaTemp != null) {
					YYApplication application = YYApplication.getInstance();
					// Once the user has cancelled a location change, onClickCancal sets this
					// application flag and no further prompts appear while it stays set.
					if(!application.isChangeLocationCancal()) {
						int currentProvinceID = areaTemp.getProvinceId();
						Area memberArea = getMemberArea();
						// The prompt needs a stored profile area, a positive server province and a
						// mismatch: server 11 against profile 31 prompts, while server 0 or equal
						// ids do not.
						if (memberArea != null && currentProvinceID != memberArea.getProvinceId() && currentProvinceID > 0) {
							locationChanged(areaTemp);
						}
					}
				}
			}
		}else if ("/setting/uploadMyInfo".equals(url)){
			if(obj instanceof UploadMyInfoResponse){
				UploadMyInfoResponse rsp = (UploadMyInfoResponse) obj;
				if(rsp.getUser() != null)
					Tools.showToast("更新成功");
				if (mActivity != null) {
					mActivity.dismissLoadingDialog();
				}
			}
		}else if("/setting/checkMobileLevel".equals(url)){
			if(obj instanceof CheckMobileLevelResponse){
				CheckMobileLevelResponse response = (CheckMobileLevelResponse) obj;
				int useLevel = response.getUseLevel();
				// A use level of 1 opens CustomDialog type 30; any other level shows nothing.
				if(useLevel == 1) {
					//show dialog
					CustomDialog.getInstance(30).show(getChildFragmentManager());
				}
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errno, String strMsg) {
		mActivity.dismissLoadingDialog();
		// The server message is toasted only when non-empty; the dialog is dismissed in every
		// case.
		if(!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
	}

	/**
	 * Returns null when there is no current user or the user has no area.
	 */
	private static Area getMemberArea() {
		YYApplication application = YYApplication.getInstance();
		User members = application.getCurrentUser();
		Area area = null;
		if(members != null) {
			area = members.getArea();
		}
		return area;
	}

	/**
	 * 用户位置改变提示
	 */
	public void locationChanged(final Area areaTemp) {
		// Builds three strings for CommonDiaLog: a title, a line naming the current profile
		// province and a line naming the new one.
		String title = YYApplication.getInstance().getResources().getString(R.string.setting_userinfo_renmevo_hint);
		String messageUp = YYApplication.getInstance().getResources().getString(R.string.str_location_changed_tips);
		String provinceName = "";
		int provinceid = 0;
		Area memberArea = getMemberArea();
		if (memberArea != null) {
			provinceName = memberArea.getProvinceName();
			provinceid = memberArea.getProvinceId();
		}
		// The profile may carry only a province id; the name is then looked up in YYDataPool by
		// comparing the id as a string, and if nothing matches the first line gets no province
		// suffix.
		if (StringUtils.isEmpty(provinceName)) {
			if (provinceid > 0) {
				ArrayList<IdNamePair> provinces = YYDataPool.getInstance().getProvinces();
				if(provinces != null && provinces.size() > 0) {
					for (IdNamePair pair : provinces) {
						if (!StringUtils.isEmpty(pair.getId())
								&& pair.getId().equals(String.valueOf(provinceid))) {
							provinceName = pair.getName();
							LogUtils.d("for() ======provinceName=== " + provinceName);
							break;
						}
					}
				}
			}
		}
		if (!StringUtils.isEmpty(provinceName)) {
			messageUp += "\" " + provinceName + " \"";
		}
		String messageDwon = YYApplication.getInstance().getResources().getString(R.string.str_location_changed_is_ok);
		// The new province name is taken from the server's area as is, with no lookup.
		provinceName = areaTemp.getProvinceName();
		messageDwon += "\" " + provinceName + " \"";

		CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(1, new String[] { title, messageUp, messageDwon },
				new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						if (mActivity != null) {
							mActivity.showLoadingDialog("正在更新...");
						}
						uploadMyInfo(areaTemp);
					}

					@Override
					public void onClickCancal() {
						YYApplication.getInstance().setChangeLocationCancal(true);
					}
				});
		// The dialog is shown only when the current tab id is 1000 and the activity is not
		// finishing, and it is skipped while CustomDialog reports isShow, so two dialogs are not
		// stacked.
		if(mActivity != null && mActivity.getCurrentTabId() == 1000) {
			if (mActivity != null && !mActivity.isFinishing()) {
				CustomDialog customDialog = CustomDialog.getInstance();
				if (customDialog != null) {
					if (LogUtils.DEBUG) {
						LogUtils.d("登录 自定义招呼语CustomDialog isShow " + customDialog.isShow());
					}
					if (CustomDialog.getInstance().isShow()) {
						return;
					}
				}
				commonDiaLog.show(getChildFragmentManager(), "dialog");
			}
		}else{
			if(LogUtils.DEBUG) {
				LogUtils.w("非缘分tab不显示位置更改提示框");
			}
		}
	}

	private void uploadMyInfo(Area areaTemp){
		UploadMyInfoRequest request = new UploadMyInfoRequest();
		YYApplication application = YYApplication.getInstance();
		if(application != null) {
			User users = application.getCurrentUser();
			if(users != null){
				// The local user's area changes before the request is sent, so the profile carries
				// the new province even before the server answers; onSuccess toasts when the
				// response holds a user.
				users.setArea(areaTemp);
			}

		}
		request.setArea(areaTemp);
		RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
	}


	//eventBus主线程更新数据
	public void onEventMainThread(final ShowSuperMenuEvent event) {
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		if(configInfo != null) {
			TaskCfg taskCfg = configInfo.getTaskCfg();
			if(LogUtils.DEBUG){
				LogUtils.d("显示超级页牌isUserInfoTaskFinish taskCfg= " + taskCfg
						+ ", isShowSuperMenu " + (taskCfg != null ? taskCfg.getIsShowSuperMenuDialog() : "null")
						+ ", getSuperMenuShowTime " + (taskCfg != null ? taskCfg.getSuperMenuShowTime() : "null"));
			}
			if(taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1) {
				// The config gives the display time in minutes; times 60 gives seconds, so 5
				// becomes 300. The flag is then set to 0 so later events do not restart the card.
				int showTime = taskCfg.getSuperMenuShowTime() * 60;
				showSuperMenu(showTime);
				taskCfg.setIsShowSuperMenuDialog(0);
				configInfo.setTaskCfg(taskCfg);
			}
		}
	}

	/**
	 * After the user-info task finishes, shows GetSuperMenuDialog when the config flag is 1;
	 * unlike the ShowSuperMenuEvent handler, this leaves the flag unchanged.
	 */
	public void onEventMainThread(final UserInfoTaskFinishEvent event) {
		if(event != null) {
			if(Tools.isUserInfoTaskFinish()) {
				GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
				if (configInfo != null) {
					TaskCfg taskCfg = configInfo.getTaskCfg();
					if (taskCfg != null) {
						if (taskCfg.getIsShowSuperMenuDialog() == 1) {
							GetSuperMenuDialog menuDialog = new GetSuperMenuDialog();
							menuDialog.show(getChildFragmentManager(), "dialog");
						}
					}
				}
			}
		}
	}

	//重新判断任务奖励拦截
	public void onEventMainThread(final ShowTaskInterceptEvent event) {
		// Lets other screens trigger the same gating that runs when the tab becomes visible.
		showInterceptDialog();
	}

	public void onEventMainThread(final ShowLoadingEvent event) {
		if(event != null && mActivity != null) {
			// Type 1 shows the loading dialog with the event's message; any other type dismisses
			// it.
			if(event.getType() == 1) {
				mActivity.showLoadingDialog(event.getMessage());
			}else{
				mActivity.dismissLoadingDialog();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saved only while the countdown is still running; after expiry the tick has already reset
		// the exit time to 0, so onViewCreated does not resume the card.
		if(mResidualTime > 0){
			long exitTime = System.currentTimeMillis();
			if (LogUtils.DEBUG) {
				LogUtils.d("superMenu","客户端关闭时间:" + exitTime + ", 剩余秒数:" + mResidualTime);
			}
			YYPreferences.getInstance().setSuperMenuShowResidualTime(mResidualTime);
			YYPreferences.getInstance().setSuperMenuExitTime(exitTime);
		}

		// Unregistering here pairs with the register call in onViewCreated. Event callbacks touch views
		// that no longer exist after this point.
		EventBusHelper.getDefault().unregister(this);
		if (mHandler != null) {
			// Removing all callbacks drops pending ticks, and nulling the field stops a tick that
			// is already running from rescheduling.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	//显示超级页牌
	private void showSuperMenu(long residualTime) {
		if (LogUtils.DEBUG) {
			LogUtils.d("显示超级页牌isUserInfoTaskFinish mSuperMenuHead= " + mSuperMenuHead);
		}
		// Before onViewCreated sets mSuperMenuHead, this method does nothing.
		if (mSuperMenuHead != null) {
			superMenuLayout = (RelativeLayout) mSuperMenuHead.findViewById(R.id.super_menu_layout);
			if (LogUtils.DEBUG) {
				LogUtils.d("显示超级页牌isUserInfoTaskFinish superMenuLayout= " + superMenuLayout + ", visible " + superMenuLayout.getVisibility());
			}
			// A hidden card gets its avatar, its time views and a fresh countdown. A visible card
			// with no Handler only restarts the count with the new time. A visible card with a
			// running Handler is left alone, so an active count is not reset.
			if (superMenuLayout.getVisibility() != View.VISIBLE) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					View topView = mSuperMenuHead.findViewById(R.id.super_menu_layout_top);
					topView.setBackgroundResource(R.drawable.cf_actionbar_title_bg);
					topView.setVisibility(View.VISIBLE);
				}
				// 头像
				ImageView menuUserImg = (ImageView) mSuperMenuHead.findViewById(R.id.menu_user_img);
				User myself = YYApplication.getInstance().getCurrentUser();
				if (myself != null) {
					final int DEFAULT_SIZE = 70; 		//头像尺寸
					boolean isHasImg = false;
					Bitmap loadingBmp = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
					Bitmap defaultBmp = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
					// The profile image is used first, then the first entry of the image list; if
					// the main URL fails Tools.hasPortrait the thumbnail URL is tried, and with no
					// usable URL the default bitmap is shown.
					Image img = myself.getImage();
					if(img == null){
						if(myself.getListImage() != null){
							int count = myself.getListImage().size();
							if(count > 0){
								img = myself.getListImage().get(0);
							}
						}
					}
					if(img != null){
						String url = img.getImageUrl();
						if(!Tools.hasPortrait(url)){
							url = img.getThumbnailUrl();
						}
						if(Tools.hasPortrait(url)){
							isHasImg = true;
							menuUserImg.setImageBitmap(loadingBmp);
							// Converts 70 dp to pixels so the loader decodes the avatar at the
							// size it is shown.
							int defaultSize = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
							YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(menuUserImg, loadingBmp, loadingBmp), defaultSize, defaultSize, true);
						}
					}
					if(!isHasImg){
						menuUserImg.setImageBitmap(defaultBmp);
					}
				}

				//超级页牌时间显示
				hourView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_hour);
				minuteView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_minute);
				secondView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_second);
				mResidualTime = residualTime;
				superMenuLayout.setVisibility(View.VISIBLE);

				if (mHandler == null) {
					mHandler = new Handler();
				}
				// A delay of 0 shows the starting value at once instead of one second later.
				mHandler.postDelayed(residualTimeRun, 0);
				if (LogUtils.DEBUG) {
					LogUtils.d("显示超级页牌isUserInfoTaskFinish 开始展示页牌residualTimeRun " + residualTimeRun);
				}
			} else if (mHandler == null) {
				mResidualTime = residualTime;
				mHandler = new Handler();
				mHandler.postDelayed(residualTimeRun, 0);
			}
		}
	}

	private Runnable residualTimeRun = new Runnable() {
		@Override
		public void run() {
			// The formatted string is split on the full-width colon made by formatLongToTimeStr,
			// and each part is padded to two digits, so 7 shows as 07.
			String timeStr = formatLongToTimeStr(mResidualTime);
			String[] s= timeStr.split("：");
			for(int i = 0; i < s.length; i ++) {
				if (i == 0 && hourView != null) {
					String str = s[0];
					hourView.setText(str.length()==2?str:"0"+str);
				} else if (i == 1 && minuteView != null) {
					String str = s[1];
					minuteView.setText(str.length()==2?str:"0"+str);
				} else if(i == 2 && secondView != null){
					String str = s[2];
					secondView.setText(str.length()==2?str:"0"+str);
				}
			}

			if (mHandler != null) {
				// The tick reschedules in 1000 ms while seconds remain; at 0 it clears the saved
				// exit time and hides the card. A start value of 3 therefore shows 03, 02, 01 and
				// 00, then closes.
				if (mResidualTime > 0) {
					mHandler.postDelayed(this, 1000);
				} else {
					mHandler.removeCallbacks(this);
					//显示完毕,关掉页牌
					YYPreferences.getInstance().setSuperMenuExitTime(0);
					if (superMenuLayout != null) {
						superMenuLayout.setVisibility(View.GONE);
					}
					if (mSuperMenuHead != null) {
						mSuperMenuHead.setVisibility(View.GONE);
					}
					if(LogUtils.DEBUG) {
						LogUtils.d("superMenu","超级页牌展示到期,已关闭显示");
					}
				}
			}
			// The decrement runs after the display, even on the closing tick, which leaves the
			// value at -1 so onDestroyView does not save it.
			mResidualTime--;
		}
	};

	/**
	 * Splits seconds into hours, minutes and seconds with no zero padding: 3725 gives minute 62
	 * and second 5, then hour 1 and minute 2, so the result is "1：2：5". The full-width colon
	 * separator must match the split in residualTimeRun.
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		second = l.intValue();
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}
}
