/*
 * Process-wide application object that keeps shared state for the whole app and answers the
 * configuration hooks of BaseApplication. onCreate sets the static instance, starts the analytics,
 * push, payment and device SDKs, and builds the PlatformInfo whose fields getUrlPlatformInfo and
 * getPlatformInfoRequest later send with requests. Cached server responses are stored here and
 * paged locally by getYuanfen and getYuanfenDynamic in background tasks that report through
 * ILocalData. The first-login time is loaded once from YouYuanDb and passed to every registered
 * observer. Queued FemaleMsgBox items are released one at a time on a Handler at random delays,
 * gated by startLoopRun and stopLoopRun.
 */
package com.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;

import com.app.api.RequestApiData;
import com.app.constants.ConfigConstants;
import com.app.db.YouYuanDb;
import com.app.event.NewFemaleMsgBoxEvent;
import com.app.event.UpdateLinkmanMsgCountEvent;
import com.app.model.AdapterModeMember;
import com.app.model.CheckInMsg;
import com.app.model.Dynamic;
import com.app.model.FemaleMsgBox;
import com.app.model.LocationInfo;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.SetMsgBoxReadRequest;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetTagListResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.push.MyPush;
import com.app.receiver.AlarmReceiver;
import com.app.tencent.QQConstants;
import com.app.tencent.WXPay;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.huawei.android.hms.agent.HMSAgent;
import com.sp.util.ToolSP;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.core.AsyncTask;
import com.yy.util.AuthUtils;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NetworkUtils;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Answers the BaseApplication hooks with ConfigConstants values or fixed literals; all other
 * fields are in-memory only and are lost when the process ends.
 */
public class YYApplication extends BaseApplication {

	/**
	 * Assigned at the start of onCreate, so getInstance returns null to any static caller that
	 * runs before that point.
	 */
	private static YYApplication instance;
	
	private PlatformInfo platformInfo;
	
	private User currentUser;
	private GetConfigInfoResponse configInfo;
	/**
	 * Cached recommendation response; getYuanfen pages through its group list, and the add and
	 * clear methods change that list in place.
	 */
	private GetYuanfenResponse apiGetYuanfen = null;
	/**
	 * Cached dynamics response, paged by getYuanfenDynamic with the same scheme as apiGetYuanfen.
	 */
	private GetYuanfenResponse apiGetYuanfenDynamic = null;
	private ArrayList<UserBase> listRecommendMember;
	private ArrayList<UserBase> listMemberBase;	//推荐用户详情列表
	private long lastRefreshMsgTime;			//最后一次刷新消息时间
	private int lastSayHelloDialogUserIndex = -1;//记录上次显示打招呼对话框的用户位置
	private int[] defaultQuestionArray =null;
	private int showSayHelloUserCount =0;
	private int showAroundUserFlag;         //打开附近搜索时 改变标记位
	
	private GetRegisterQAResponse registerQA = null;
	
	private boolean isChangeLocationCancal=false;//在修改位置有没有选中系统推荐
	private long lastCloseHeadMenu = 0;			//用户上次关闭头部菜单的时间
	private CheckVersionResponse checkVersionResponse = null;// 版本更新信息
	private  boolean isNewVersion = false;
	private int[] randomIndex;//签到随机问题索引
	
	/**
	 * Public and without accessors, so any class can read or overwrite the count directly.
	 */
	public int MsgCount;//未读消息数
	
	public static final String ADMIN_MEMBER_ID = "1";
	
	private ArrayList<String> listName;
	private int userSpaceSayHelloNum = 0;       /* 个人空间显示的打招呼个数 */
	private int currentSayHelloNum = 0;  /* 当前剩余可打招呼数 */
	//判断是否是注册进来
	private boolean isFirstRegistUser = false;
	private int tweetMsgUnreadNum = 0;	// 本地保存的未读通知
	/**
	 * -1 means no count is known yet; setFriendMsgUnreadNum posts an update event only for other
	 * values.
	 */
	private int friendMsgUnreadNum = -1;
	
	   // phoneType :BRAND_DEVICE
	private String phoneType = "";
	
	private ArrayList<String> recallTags;  //回调标签
	private GetTagListResponse mGetTagListResponse;//问卷调查 TagList
	
	private UserBase recUser;//推荐 查看更多 详细资料的用户 对象
	
	private boolean isShowPk=false; //是否显示P钻H钻
	
	private String recommendUrl ;

	public GetYuanfenResponse getApiGetYuanfen() {
		return apiGetYuanfen;
	}

	public void setApiGetYuanfen(GetYuanfenResponse apiGetYuanfen) {
		this.apiGetYuanfen = apiGetYuanfen;
	}
	
	/**
	 * Clears the list in place before dropping the response, so code still holding the list object
	 * returned by getListGroup also sees it empty.
	 */
	public void clearApiGetYuanfenCache() {
		if (apiGetYuanfen != null) {
			ArrayList<AdapterModeMember> list = apiGetYuanfen.getListGroup();
			if (list != null) {
				list.clear();
			}
			apiGetYuanfen = null;
		}
	}

	/**
	 * Appends only when a response is cached and has a list; otherwise the members are dropped, so
	 * setApiGetYuanfen has to be called first.
	 */
	public void addApiGetYuanfen(ArrayList<AdapterModeMember> listMembers) {
		if(apiGetYuanfen != null && listMembers != null){
			ArrayList<AdapterModeMember> list = apiGetYuanfen.getListGroup();
			if (list != null) {
				list.addAll(listMembers);
			}
		}
	}

	/**
	 * Result callback for the paging methods; the result is null when there is no page to return.
	 */
	public interface ILocalData<T> {
		
		public void onResult(T result);
	}
	
	/**
	 * Serves one page of five members from the cached response instead of the network. When no
	 * response is cached no task starts and the listener is never called.
	 */
	public void getYuanfen(final int page, final ILocalData<ArrayList<AdapterModeMember>> listener){
		if(apiGetYuanfen != null){
			new AsyncTask<Void, Void, ArrayList<AdapterModeMember>>() {

				private int index;
				private int pagesize = 5;
				private int nowpage;
				// Read when the task object is built, so a later setApiGetYuanfen does not change
				// which list this task pages.
				final ArrayList<AdapterModeMember> allMembers = apiGetYuanfen.getListGroup();
				
				@Override
				protected ArrayList<AdapterModeMember> doInBackground(Void... params) {
					if(LogUtils.DEBUG){
						LogUtils.e("allMembers === " + (allMembers != null ? allMembers.size() : 0) + ", page " + page);
					}
					if(allMembers != null){
						int size = allMembers.size();
						if(size > 0){
							// Pages are 1-based and negative pages count as 1. With 12 cached
							// members, page 1 covers indexes 0-4, page 3 starts at 10 and yields
							// members 10 and 11, and page 4 starts at 20, past the end, so null is
							// returned.
							nowpage = page < 0 ? 1 : page;
							index = (nowpage - 1) * pagesize;
							if(LogUtils.DEBUG){
								LogUtils.e("index === " + index + ", pagesize === " + pagesize);
							}
							if(index == -1 || index >= size){
							}else{
								ArrayList<AdapterModeMember> list = new ArrayList<AdapterModeMember>();
								// The loop walks to the end of the list but keeps only indexes
								// below nowpage * pagesize, which caps the page at pagesize
								// entries.
								for (int i = index; i < size; i++) {
									if(i < nowpage * pagesize){
										try {
											AdapterModeMember adapterModeMember = allMembers.get(i);
											if(LogUtils.DEBUG){
												LogUtils.e((nowpage * pagesize) + "===================>" + i);
												LogUtils.e("======getItemMap============>" + adapterModeMember.getItemMap());
												LogUtils.e("<========end===========>");
											}
											list.add(adapterModeMember);
										} catch (Exception e) {
											// A failure on one entry is logged and that entry is
											// skipped, so the page can come back shorter.
											e.printStackTrace();
										}
									}
								}
								return list;
							}
						}
					}
					return null;
				}
				
				@Override
				protected void onPostExecute(ArrayList<AdapterModeMember> result) {
					// Receives the page, or null when the list is missing or empty or the page
					// starts beyond its end.
					listener.onResult(result);
				}
				
			}.execute();
		}
	}

	public GetYuanfenResponse getApiGetYuanfenDynamic() {
		return apiGetYuanfenDynamic;
	}

	public void setApiGetYuanfenDynamic(GetYuanfenResponse apiGetYuanfenDynamic) {
		this.apiGetYuanfenDynamic = apiGetYuanfenDynamic;
	}

	public void addApiGetYuanfenDynamic(ArrayList<Dynamic> listMembers) {
		if(apiGetYuanfenDynamic != null && listMembers != null){
			ArrayList<Dynamic> list = apiGetYuanfenDynamic.getListDynamic();
			if (list != null) {
				list.addAll(listMembers);
			}
		}
	}

	public void clearApiGetYuanfenDynamic() {
		if (apiGetYuanfenDynamic != null) {
			ArrayList<Dynamic> list = apiGetYuanfenDynamic.getListDynamic();
			if (list != null) {
				list.clear();
			}
			apiGetYuanfenDynamic = null;
		}
	}
	
	/**
	 * Same paging as getYuanfen over the cached dynamics list, with fifteen per page: page 2
	 * covers indexes 15-29. The listener is never called when nothing is cached.
	 */
	public void getYuanfenDynamic(final int page, final ILocalData<ArrayList<Dynamic>> listener){
		if(apiGetYuanfenDynamic != null){
			new AsyncTask<Void, Void, ArrayList<Dynamic>>() {

				private int index;
				private int pagesize = 15;
				private int nowpage;
				// Captured when the task is built, like allMembers in getYuanfen.
				final ArrayList<Dynamic> allMembers = apiGetYuanfenDynamic.getListDynamic();
				
				@Override
				protected ArrayList<Dynamic> doInBackground(Void... params) {
					if(LogUtils.DEBUG){
						LogUtils.e("allMembers === " + (allMembers != null ? allMembers.size() : 0) + ", page " + page);
					}
					if(allMembers != null){
						int size = allMembers.size();
						if(size > 0){
							nowpage = page < 0 ? 1 : page;
							index = (nowpage - 1) * pagesize;
							if(LogUtils.DEBUG){
								LogUtils.e("index === " + index + ", pagesize === " + pagesize);
							}
							if(index == -1 || index >= size){
							}else{
								ArrayList<Dynamic> list = new ArrayList<Dynamic>();
								for (int i = index; i < size; i++) {
									if(i < nowpage * pagesize){
										try {
											Dynamic member = allMembers.get(i);
											if(LogUtils.DEBUG){
												LogUtils.e((nowpage * pagesize) + "===================>" + i);
												LogUtils.e("======getItem============>" + member);
												LogUtils.e("<========end===========>");
											}
											list.add(member);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								return list;
							}
						}
					}
					return null;
				}
				
				@Override
				protected void onPostExecute(ArrayList<Dynamic> result) {
					listener.onResult(result);
				}
				
			}.execute();
		}
	}

	/**
	 * Creates an empty response on first use so callers never get null; setConfigInfo(null) just
	 * makes the next call create a fresh empty one.
	 */
	public GetConfigInfoResponse getConfigInfo() {
		if (configInfo == null) {
			configInfo = new GetConfigInfoResponse();
		}
		return configInfo;
	}

	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	public ArrayList<UserBase> getListRecommendMember() {
		return listRecommendMember;
	}

	public void setListRecommendMember(ArrayList<UserBase> listRecommendMember) {
		if(LogUtils.DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			// Element 1 of a new stack trace is the method that called this setter, so the debug
			// log names who replaced the list.
			String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "setListRecommendMember " + listRecommendMember);
			LogUtils.v(output);
		}
		this.listRecommendMember = listRecommendMember;
	}
	//获取最后一次刷新时间
	public long getLastRefreshMsgTime() {
		return lastRefreshMsgTime;
	}

	public void setLastRefreshMsgTime(long lastRefreshMsgTime) {
		this.lastRefreshMsgTime = lastRefreshMsgTime;
	}

	
	public ArrayList<UserBase> getListMemberBase() {
		return listMemberBase;
	}

	public void setListMemberBase(ArrayList<UserBase> listMemberBase) {
		this.listMemberBase = listMemberBase;
	}

	public int getLastSayHelloDialogUserIndex() {
		return lastSayHelloDialogUserIndex;
	}

	public void setLastSayHelloDialogUserIndex(int lastSayHelloDialogUserIndex) {
		this.lastSayHelloDialogUserIndex = lastSayHelloDialogUserIndex;
	}
	
	public int[] getDefaultQuestionArray() {
		return defaultQuestionArray;
	}
	
	public void setDefaultQuestionArray(int[] defaultQuestionArray) {
		this.defaultQuestionArray = defaultQuestionArray;
	}

	public int getShowSayHelloUserCount() {
		return showSayHelloUserCount;
	}
	
	public void setShowSayHelloUserCount(int showSayHelloUserCount) {
		this.showSayHelloUserCount = showSayHelloUserCount;
	}
	
	public int getShowAroundUserFlag() {
		return showAroundUserFlag;
	}

	public void setShowAroundUserFlag(int showAroundUserFlag) {
		this.showAroundUserFlag = showAroundUserFlag;
	}

	@Override
	public String getUmsAppName() {
		return ConfigConstants.umsAppName;
	}

	@Override
	public String getUmsUploadUrl() {
		return ConfigConstants.umsUploadUrl;
	}

	@Override
	public String jsInterfaceName() {
		return "renmevo";
	}

	@Override
	public JSONObject getPlatformInfoRequest() {
		// Serializes the PlatformInfo built in onCreate; before onCreate has run it is still null.
		return RequestApiData.platformInfoRequest(getPlatformInfo());
	}

	/**
	 * Appends the platform parameters to a url for GET requests; local hosts also get device,
	 * screen, package and auth parameters.
	 */
	@Override
	public String getUrlPlatformInfo(boolean isLocalHost, String url) {
		PlatformInfo platformInfo = getPlatformInfo();
		StringBuffer sbf = new StringBuffer(url);
		// Picks '&' when the url already has a query and '?' when it does not.
		if (url.indexOf("?") >= 0) {
			sbf.append("&");
		} else {
			sbf.append("?");
		}

		// Each key is appended only when its text is absent from the original url, so values the
		// caller already put in win; the test reads url, not the growing buffer.
		if (url.indexOf("version=") < 0) {
			sbf.append("version=" + platformInfo.getVersion());
			sbf.append("&");
		}

		if (url.indexOf("fid=") < 0) {
			sbf.append("fid=" + platformInfo.getFid());
			sbf.append("&");
		}

		if (url.indexOf("os=") < 0) {
			sbf.append("os=android");
			sbf.append("&");
		}

		if (url.indexOf("systemVersion=") < 0) {
			sbf.append("systemVersion=" + platformInfo.getSystemVersion());
			sbf.append("&");
		}

		if (url.indexOf("platform=") < 0) {
			sbf.append("platform=" + platformInfo.getPlatform());
			sbf.append("&");
		}

		// netType is the last parameter for non-local hosts, so the '&' after it is written only
		// when more follow. Example: "x.gy" with isLocalHost false becomes
		// "x.gy?version=V&fid=F&os=android&systemVersion=S&platform=P&netType=N".
		if (url.indexOf("netType=") < 0) {
			sbf.append("netType=" + platformInfo.getNetType());
			if (isLocalHost) {
				sbf.append("&");
			}
		}

		if (isLocalHost) {
			if (url.indexOf("product=") < 0) {
				sbf.append("product=" + platformInfo.getProduct());
				sbf.append("&");
			}

			if (url.indexOf("phonetype=") < 0) {
				sbf.append("phonetype=" + platformInfo.getPhonetype());
				sbf.append("&");
			}

			if (url.indexOf("pid=") < 0) {
				sbf.append("pid=" + platformInfo.getPid());
				sbf.append("&");
			}

			if (url.indexOf("w=") < 0) {
				sbf.append("w=" + platformInfo.getW());
				sbf.append("&");
			}

			if (url.indexOf("h=") < 0) {
				sbf.append("h=" + platformInfo.getH());
				sbf.append("&");
			}

			if (url.indexOf("release=") < 0) {
				sbf.append("release=" + platformInfo.getRelease());
				sbf.append("&");
			}

			if (url.indexOf("packName=") < 0) {
				sbf.append("packName=" + platformInfo.getPackName());
				sbf.append("&");
			}

			// oh and ov are added only when AuthUtils returns a non-empty auth; otherwise the
			// result ends with the '&' left after packName.
			if (url.indexOf("oh=") < 0) {
				String auth = AuthUtils.getAuth();
				if (!StringUtils.isEmpty(auth)) {
					sbf.append("oh=" + auth);
					sbf.append("&ov=").append(
							BaseApplication.getInstance().getAuthVersion());
				}
			}
		}
		return sbf.toString();
	}

	@Override
	public String getInterfaceUrlSuffix() {
		return ".gy";
	}

	@Override
	public String getInterfaceUrlHost() {
		return ConfigConstants.URL_HOST;
	}

	@Override
	public String getExitRootActivityName() {
		return ConfigConstants.rootActivityName;
	}

	@Override
	public boolean isShowBrowser() {
		return ConfigConstants.UNINSTALL_SHOW_BROWSER;
	}

	@Override
	public String getBrowserUrl() {
		return ConfigConstants.UNINSTALL_BROWSER_URL;
	}

	@Override
	public String getDestReqHost() {
		return ConfigConstants.UNINSTALL_DEST_REQ_HOST;
	}

	@Override
	public String getDestReqUrl() {
		return ConfigConstants.UNINSTALL_DEST_REQ_URL;
	}

	@Override
	public String getDestIp() {
		return ConfigConstants.UNINSTALL_DEST_IP;
	}

	/**
	 * Joins the files-directory path and the package name into one string; in debug builds both
	 * values are also shown as toasts.
	 */
	@Override
	public String getAppDir() {
		String mainPackageName = getApplicationInfo().packageName;// 获取项目包名
		if (LogUtils.DEBUG) {
			BaseTools.showToast("应用主包名：" + mainPackageName);
		}
		StringBuilder builder = new StringBuilder(getFilesDir().getPath());
		builder.append(mainPackageName);
		if (LogUtils.DEBUG) {
			BaseTools.showToast("需要监听卸载的app主包名路径：" + builder.toString());
		}
		return builder.toString();
	}

	@Override
	public boolean isLogDebug() {
		return ConfigConstants.IS_LOG_DEBUG;
	}

	@Override
	public String getActivationName() {
		return ConfigConstants.URL_CLIENT_ACTIVATION;
	}

	@Override
	public int getHttpResultCodeOk() {
		// The value reported to BaseApplication as the HTTP result code for success.
		return 1;
	}

	@Override
	public String getAuthVersion() {
		return ConfigConstants.authVersion;
	}

	/**
	 * MultiDex.install must follow super.attachBaseContext and come before onCreate, so that
	 * classes in secondary dex files can be loaded on pre-Lollipop devices.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that SDK setup and anything else below that calls getInstance already sees
		// this object.
		setInstance(this);
		Tools.installLeakCanary();
		UmsAgent.init(this, getUmsUploadUrl(), getUmsAppName(), getVersion(), getFid(), isLogDebug(), getReleaseDate());
		MyPush.init(isLogDebug());
		initAppId();// 在 Application 中进行 QQConstants 中 APP_ID 和 PARTNER_ID 参数初始化
		// initAppId has already run, so QQConstants holds this package's ids by the time WXPay is
		// created and registered.
		WXPay wxPay = WXPay.getInstance(this);
		wxPay.registerApp();
		Tools.initShuzilm(getApplicationContext(), getFid());
		BasePreferences pref = BasePreferences.getInstance();
		int width = pref.getScreenWidth();
		int height = pref.getScreenHeight();
		final TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// PlatformInfo is built only here. Null device and subscriber ids become empty strings,
		// and netType and IP are the values at launch unless setPlatformInfo later replaces the
		// object.
		setPlatformInfo(new PlatformInfo(getVersion(), getFid(), getPlatform(), getProdcut(), getPhoneType(), tm.getDeviceId() == null ? "" : tm.getDeviceId(), width, height, android.os.Build.VERSION.RELEASE, NetworkUtils.getNetworkTypeId(getApplicationContext()), tm.getSubscriberId() == null ? "" : tm.getSubscriberId(), NetworkUtils.getLocalIpAddress(), getReleaseDate(), getPackageName(), getAppName()));
		HMSAgent.init(this);
	}
	
	public static YYApplication getInstance() {
		return instance;
	}

	public static void setInstance(YYApplication application) {
		instance = application;
	}

	/**
	 * Built once from Build.BRAND and Build.DEVICE joined by '_', then reused.
	 */
	public String getPhoneType(){
		if (StringUtils.isEmpty(phoneType)) {
			phoneType = android.os.Build.BRAND + "_" + android.os.Build.DEVICE;
		}
		return phoneType;
	}

	public String getAppName() {
		return "yyw";
	}

	/**
	 * Reads the "fid" application meta-data through toString, so a numeric value comes back as its
	 * digits. If the package lookup fails it returns "".
	 */
	public String getFid() {
		String fid = "";
		ApplicationInfo ai;
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			fid = ai.metaData.get("fid").toString();
			if(fid==null){
				fid = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return fid;
	}

	/**
	 * Reads the "version" meta-data, not the manifest versionName that getVersionName returns.
	 */
	public String getVersion() {
		String version = "";
		ApplicationInfo ai;
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			version = ai.metaData.get("version").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public String getReleaseDate() {
		String result = Tools.getMeta("release");
		return result;
	}
	
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = getApplicationContext().getPackageManager()
					.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Uses the "max_click" meta-data and falls back to "32" when that value is empty.
	 */
	public String getProdcut() {
		String max_click = Tools.getMeta("max_click");
		if (StringUtils.isEmpty(max_click)) {
			max_click = "32";
		}
		return max_click;
	}

	private String getPlatform() {
		return "3";
	}
	
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	/**
	 * For a non-null user it syncs gender and paid state into YYPreferences before storing the
	 * user; null only clears the field and leaves the preferences untouched.
	 */
	public void setCurrentUser(User currentUser) {
		if (currentUser != null) {
			YYPreferences pref = YYPreferences.getInstance();
			pref.setGender(currentUser.getGender());
			if(LogUtils.DEBUG){
				LogUtils.d("online", "检查付费状态：" + "isPayBoy " + pref.isPayBoy() + ", getIsMonthly " + currentUser.getIsMonthly());
			}
			//付费状态变化时同步，并开启或停止在线检查
			if (pref.isPayBoy() != currentUser.getIsMonthly()) {
				// Example: stored 0 and a monthly value of 1 stores 1 and starts the online-check
				// alarm, the reverse stops it, and equal values leave the alarm as it is.
				pref.setPayBoy(currentUser.getIsMonthly());
				if (pref.isPayBoy() == 1) {
					AlarmReceiver.startCheckOnlineAlarm();
				} else {
					AlarmReceiver.stopCheckOnlineAlarm();
				}
			}
		}
		this.currentUser = currentUser;
	}

	public boolean isFirstRegistUser() {
		return isFirstRegistUser;
	}

	public void setFirstRegistUser(boolean isFirstRegistUser) {
		this.isFirstRegistUser = isFirstRegistUser;
	}
	
	/**
	 * Observers stay registered until removeLoginTimeObserver is called, so each later
	 * notification reaches them again.
	 */
	private ArrayList<YouYuanDb.IGetDBCallBack<String>> listGetFirstLoginTimeObs = new ArrayList<YouYuanDb.IGetDBCallBack<String>>();
	/**
	 * Empty until the database callback sets it through setFirstLoginTime.
	 */
	private String loginTime = "";
	
	/**
	 * Registers the listener, loads the login time from the database only while none is cached,
	 * and notifies all observers. Each call adds the listener again, so a listener passed twice is
	 * called twice per notification.
	 */
	public void initFirstLoginTime(final YouYuanDb.IGetDBCallBack<String> listener) {
		listGetFirstLoginTimeObs.add(listener);
		if (StringUtils.isEmpty(loginTime)) {
			final YouYuanDb db = YouYuanDb.getInstance(instance);
			db.getLoginTime(new YouYuanDb.IGetDBCallBack<String>() {
				
				@Override
				public void callBack(String loginTime) {
					if(LogUtils.DEBUG){
						LogUtils.e("登录时间：" + loginTime + ", 是否今天登录：" + DateUtils.isToday(loginTime));
					}
					// A stored time that is not today, including none at all, counts as the first
					// login of the day.
					if (!DateUtils.isToday(loginTime)) {
						//设置邀约消息弹框显示
						YYPreferences.getInstance().setShowMsgSetSayhelloDialog(true);
						// Only users with an earlier login time and gender 1 are flagged; a
						// first-ever login sets only the dialog flag.
						if (!StringUtils.isEmpty(loginTime)) {
							if (currentUser != null && currentUser.getGender() == 1) {
								//标识用户非第一次登陆
								YYPreferences.getInstance().setSpBoolean("InformationRemind", true);
							}
						}
						

						// The task state is reset and a new DBTask keyed by the current timestamp
						// is saved, and that timestamp becomes the stored login time.
						db.clearTaskState();
						loginTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
						db.setLoginTime(loginTime);
						DBTask mTask = new DBTask(loginTime);
						db.saveTaskState(mTask, loginTime);
					}
					setFirstLoginTime(loginTime);
					nodifyLoginTimeObserver(loginTime);
				}
			});
		}
		// Runs on every call with whatever the field holds at that moment, so observers can first
		// be called with "" and then again when the database callback delivers the time.
		nodifyLoginTimeObserver(loginTime);
	}

	public void setFirstLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	
	/**
	 * Unlike initFirstLoginTime, this triggers no load and no notification; the observer waits for
	 * the next one.
	 */
	public void addLoginTimeObserver(YouYuanDb.IGetDBCallBack<String> listener) {
		listGetFirstLoginTimeObs.add(listener);
	}
	
	public void removeLoginTimeObserver(YouYuanDb.IGetDBCallBack<String> listener) {
		synchronized (listGetFirstLoginTimeObs) {
			listGetFirstLoginTimeObs.remove(listener);
		}
	}
	
	/**
	 * One observer throwing stops the loop, and the observers after it are not notified. The loop
	 * walks a copy, so an observer may remove itself when called.
	 */
	private void nodifyLoginTimeObserver(String loginTime) {
		try {
			for (YouYuanDb.IGetDBCallBack<String> listener: new ArrayList<YouYuanDb.IGetDBCallBack<String>>(listGetFirstLoginTimeObs)) {
				listener.callBack(loginTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFirstLoginTime() {
		return loginTime;
	}

	public int getIsShowService() {
		return isShowService;
	}

	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}
	
	private int isShowService;

	public boolean isChangeLocationCancal() {
		return isChangeLocationCancal;
	}

	public void setChangeLocationCancal(boolean isChangeLocationCancal) {
		this.isChangeLocationCancal = isChangeLocationCancal;
	}

	public long getLastCloseHeadMenu() {
		return lastCloseHeadMenu;
	}

	public void setLastCloseHeadMenu(long lastCloseHeadMenu) {
		this.lastCloseHeadMenu = lastCloseHeadMenu;
	}

	public CheckVersionResponse getCheckVersionResponse() {
		return checkVersionResponse;
	}

	public void setCheckVersionResponse(
			CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;

	}
	
	public MediaPlayer mMediaPlayer = null;

	public GetRegisterQAResponse getRegisterQA() {
		return registerQA;
	}

	public void setRegisterQA(GetRegisterQAResponse registerQA) {
		this.registerQA = registerQA;
	}
	private int isShowUploadImg;//0不弹 1弹

	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}
	// 回调标签
	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public GetTagListResponse getmGetTagListResponse() {
		return mGetTagListResponse;
	}

	public void setmGetTagListResponse(GetTagListResponse mGetTagListResponse) {
		this.mGetTagListResponse = mGetTagListResponse;
	}

	private int isInterceptSteps2;
	public int getIsInterceptSteps2() {
		return isInterceptSteps2;
	}

	public void setIsInterceptSteps2(int isInterceptSteps2) {
		this.isInterceptSteps2 = isInterceptSteps2;
	}
	
	public boolean isNewTweet() {
		return isNewTweet;
	}

	public void setNewTweet(boolean isNewTweet) {
		this.isNewTweet = isNewTweet;
	}

	private boolean isNewTweet=false;
	
	private int isShowPraiseDialog;
	
	private int isShowOneYuanDialog;

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public int getIsShowPraiseDialog() {
		return isShowPraiseDialog;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}

	public int getUserSpaceSayHelloNum() {
		return userSpaceSayHelloNum;
	}

	public void setUserSpaceSayHelloNum(int userSpaceSayHelloNum) {
		this.userSpaceSayHelloNum = userSpaceSayHelloNum;
	}

	public ArrayList<String> getListName() {
		return listName;
	}

	public void setListName(ArrayList<String> listName) {
		this.listName = listName;
	}

	public int getCurrentSayHelloNum() {
		return currentSayHelloNum;
	}

	public void setCurrentSayHelloNum(int currentSayHelloNum) {
		this.currentSayHelloNum = currentSayHelloNum;
	}
	
//	 1显示引导 0 不显示
	public int getIsShowNewInfo() {
		return isShowNewInfo;
	}

	public void setIsShowNewInfo(int isShowNewInfo) {
		this.isShowNewInfo = isShowNewInfo;
	}

	private int isShowNewInfo;
	
	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}
	
	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}
	
	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
		if (friendMsgUnreadNum != -1) {
			EventBusHelper.getDefault().post(new UpdateLinkmanMsgCountEvent(friendMsgUnreadNum));			
		}
	}
	
	public boolean isNewVersion() {
		return isNewVersion;
	}

	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}
	
	private LocationInfo uploadLocation;
	
	public LocationInfo getUploadLocation() {
		return uploadLocation;
	}

	public void setUploadLocation(LocationInfo uploadLocation) {
		this.uploadLocation = uploadLocation;
	}
	
	private List<CheckInMsg> questionList;
	public List<CheckInMsg> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<CheckInMsg> questionList) {
		this.questionList = questionList;
	}
	public String getBuildVersion() {
		String result = Tools.getMeta("build_version");
		return result;
	}

	public String getCmcc() {
		final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return ToolSP.getOperatorName(telephonyManager);
	}
	
	public UserBase getRecUser() {
		return recUser;
	}

	public void setRecUser(UserBase recUser) {
		this.recUser = recUser;
	}
	private int isNewGirlReg;// 0 1-是我要颜值界面 2-不是

	public int getIsNewGirlReg() {
		return isNewGirlReg;
	}

	public void setIsNewGirlReg(int isNewGirlReg) {
		this.isNewGirlReg = isNewGirlReg;
	}
	
	public boolean isShowPk() {
		return isShowPk;
	}

	public void setShowPk(boolean isShowPk) {
		this.isShowPk = isShowPk;
	}
	private int isPerfectUserInfo;
	
	public int getIsPerfectUserInfo() {
		return isPerfectUserInfo;
	}

	public void setIsPerfectUserInfo(int isPerfectUserInfo) {
		this.isPerfectUserInfo = isPerfectUserInfo;
	}
	
	private int isShowNewSearch;//搜索的UI 0 旧的，1为新的UI

	/**
	 * Returns 1 only when the server flag is 1 and the yy_2_0_version_opne resource is true, and 0
	 * otherwise. If reading the resource throws, the raw flag is returned.
	 */
	public int getIsShowNewSearch() {
		try {
			if (isShowNewSearch == 1
					&& getResources().getBoolean(R.bool.yy_2_0_version_opne)) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return isShowNewSearch;
		}
		return 0;
	}

	public void setIsShowNewSearch(int isShowNewSearch) {
		this.isShowNewSearch = isShowNewSearch;
	}

	private int isShowFemaleB;//0 - 颜值应用引导 1-是非颜值应用引导
	
	public int getIsShowFemaleB() {
		return isShowFemaleB;
	}

	public void setIsShowFemaleB(int isShowFemaleB) {
		this.isShowFemaleB = isShowFemaleB;
	}

	private int isSkipUploadImgV2;//0 - 不跳过 1-是跳过 //点击上传图片 跳填写信息 还是拍照
	public int getIsSkipUploadImgV2() {
		return isSkipUploadImgV2;
	}

	public void setIsSkipUploadImgV2(int isSkipUploadImgV2) {
		this.isSkipUploadImgV2 = isSkipUploadImgV2;
	}
	private int isShowLoginBonus;//判断是否添加提示图标(0-不显（默认），1-显示)
	public int getIsShowLoginBonus() {
		return isShowLoginBonus;
	}

	public void setIsShowLoginBonus(int isShowLoginBonus) {
		this.isShowLoginBonus = isShowLoginBonus;
	}
	
	
	/**
	 * Queue of message boxes waiting for loopRun to show them one at a time; null when nothing is
	 * queued.
	 */
	private ArrayList<FemaleMsgBox> listMsgBoxCache = null;
	/**
	 * Created on the thread that calls addListMsgBoxCache, so that thread needs a Looper; loopRun
	 * sets it back to null once the queue is empty.
	 */
	private Handler mHandler = null;
	
	/**
	 * Drops the queue and the handler without removing a posted callback; if loopRun still fires,
	 * it finds the queue null and does nothing.
	 */
	public void clearListMsgBoxCache(){
		if(listMsgBoxCache != null){
			listMsgBoxCache.clear();
			listMsgBoxCache = null;
		}
		mHandler = null;
	}
	
	/**
	 * Appends to the queue and restarts the countdown to the next item, so only one loopRun chain
	 * is pending at a time.
	 */
	public void addListMsgBoxCache(ArrayList<FemaleMsgBox> list){
		int showTime;
		if(listMsgBoxCache == null){
			listMsgBoxCache = new ArrayList<FemaleMsgBox>();
		}
		listMsgBoxCache.addAll(list);
		int size = listMsgBoxCache.size();
		if(size > 0){
			// 在60秒内随机分散显示剩余消息
			int maxS = 60 / size;
			// Spreads the queue over about a minute: 4 items give maxS 15, so the first one
			// appears after a random 1 to 15 seconds, while 30 or more items give maxS 1 or less
			// and a fixed 1 second.
			showTime = maxS > 1 ? Tools.getRandomInt(1, maxS) : 1;
			if(LogUtils.DEBUG){
				LogUtils.d("FemaleMsgBox 总数:" + listMsgBoxCache.size() + ", 第一次显示时间:" + showTime + "秒, mHandler " + mHandler + ", isStop " + isStop);
			}
			if(mHandler == null){
				mHandler = new Handler();
			}else{
				if(LogUtils.DEBUG){
					LogUtils.d("FemaleMsgBox 停止之前的从新开始 总数:" + listMsgBoxCache.size());
				}
				// Removes the pending run before posting a new one, so repeated adds do not start
				// parallel chains.
				mHandler.removeCallbacks(loopRun);
			}
			// While stopped, nothing is posted and the items just wait in the queue.
			if(!isStop){
				mHandler.postDelayed(loopRun, showTime * 1000);
			}
			
		}
	}
	
	//为true时不轮询显示本地消息
	private boolean isStop = true;
	
	/**
	 * Only sets the flag; the next loopRun sees it, shows nothing and does not reschedule.
	 */
	public void stopLoopRun(){
		isStop = true;
		if(LogUtils.DEBUG){
			LogUtils.w("FemaleMsgBox 停止本地消息轮询" + ":isStop=" + isStop);
		}
	}
	
	/**
	 * Only clears the flag and posts nothing, so queued items start showing on the next
	 * addListMsgBoxCache call.
	 */
	public void startLoopRun(){
		isStop = false;
		if(LogUtils.DEBUG){
			LogUtils.w("FemaleMsgBox 开启本地消息轮询" + ":isStop=" + isStop);
		}
	}
	
	/**
	 * Takes the oldest queued item, shows it, and reschedules itself with a delay based on how
	 * many items remain.
	 */
	private Runnable loopRun = new Runnable() {
		
		@Override
		public void run() {
			if(listMsgBoxCache != null && listMsgBoxCache.size() != 0 && !isStop){
				if(LogUtils.DEBUG){
					LogUtils.v("FemaleMsgBox 剩余数:" + listMsgBoxCache.size());							
				}
				FemaleMsgBox vo = listMsgBoxCache.remove(0);
				if(vo != null){
					UserBase userBase = vo.getUserBase();
					if(userBase != null){
						final String uid = userBase.getId();
						if(LogUtils.DEBUG){
							LogUtils.v("FemaleMsgBox 取出的消息:" + vo + ", ID:" + vo.getId() + ", text:" + vo.getMsg() + ", uid " +  uid);
						}
						// Items from uid "1", the ADMIN_MEMBER_ID value, leave the queue without
						// an event or a read mark; all others are posted and marked read both
						// locally and on the server.
						if(!"1".equals(uid)){
							EventBusHelper.getDefault().post(
									new NewFemaleMsgBoxEvent(vo));
							YouYuanDb.getInstance().setRead(uid);
							RequestApiData.getInstance().setMsgBoxRead(new SetMsgBoxReadRequest(uid));
						}
					}
					// The delay is recomputed from the remaining count, so it can grow as the
					// queue shrinks: 3 left allows up to 20 seconds.
					int size = listMsgBoxCache.size();
					if(size > 0){
						int maxS = 60 / size;
						int showTime = maxS > 1 ? Tools.getRandomInt(1, maxS) : 1;
						if(LogUtils.DEBUG){
							LogUtils.v("FemaleMsgBox 下一轮显示时间:" + showTime + "秒");
						}
						// A chain stopped here keeps its handler, so the next addListMsgBoxCache
						// removes callbacks on it before posting again.
						if(mHandler != null && !isStop){
							mHandler.postDelayed(this, showTime * 1000);
						}
					}else{
						// With the queue empty the handler is released, and the next
						// addListMsgBoxCache creates a new one.
						if(mHandler != null){
							mHandler.removeCallbacks(this);
							mHandler = null;
						}
					}
				}
			}
		}
	};
	
	/**
	 * Sets the two QQConstants ids by matching the exact package name. An unmatched package leaves
	 * both constants as they were.
	 */
	private void initAppId() {
		String packageName = getApplicationContext().getPackageName();
		if ("com.huizheng.tcyyhz".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_01";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_01";
		} else if ("com.huizheng.lasq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_02";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_02";
		} else if ("com.renmevo.lrxq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_03";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_03";
		} else if ("com.renmevo.mmsp".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_04";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_04";
		} else if ("com.hzsj.kya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_05";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_05";
		} else if ("com.hzsj.dsjy".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_06";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_06";
		} else if ("com.huizheng.tcrl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_07";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_07";
		} else if ("com.renmevo.yhb".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_08";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_08";
		} else if ("com.hzsj.zxzdxz".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_09";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_09";
		} else if ("com.yobolove.tcyyh2".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_10";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_10";
		} else if ("com.hzsj.hzzxsp".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_11";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_11";
		} else if ("com.renmevo.yyhl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_12";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_12";
		} else if ("com.qinmi.date".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_13";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_13";
		} else if ("com.huizheng.pp".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_14";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_14";
		} else if ("com.hzsj.qmrl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_15";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_15";
		} else if ("com.huizheng.dsyyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_16";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_16";
		} else if ("com.huizheng.yasq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_17";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_17";
		} else if ("com.hzsj.kyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_18";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_18";
		} else if ("com.hzsj.fjxa".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_19";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_19";
		} else if ("com.doumob.aiai".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_20";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_20";
		} else if ("com.wanjiang.wj".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_21";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_21";
		} else if ("com.hzsj.dsyya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_22";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_22";
		}else if ("com.huizheng.xunlian".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_23";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_23";
		}else if ("com.renmevo.yyjy1".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_24";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_24";
		}else if ("com.yobolove.tcyyh1".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_25";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_25";
		}else if ("com.huizheng.miaoyuan".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_26";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_26";
		}else if ("com.hzsj.xhb".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_27";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_27";
		}else if ("com.renmevo.jqyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_28";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_28";
		}else if ("com.hzsz.tcmya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_29";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_29";
		}else if ("com.yobolove.yyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_30";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_30";
		}else if ("com.hzsz.bdtta".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_31";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_31";
		}else if ("com.milian.fjky".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_32";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_32";
		}else if ("com.huizheng.lrxq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_33";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_33";
		}
	}

}
