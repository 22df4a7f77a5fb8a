/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Its typed getters
 * supply a default when a key was never written. Every write goes through commit, so it is
 * finished before the call returns. Arbitrary objects are stored as Base64 of their Java
 * serialization, the super-menu response as Gson JSON, and screen size is read from the display
 * metrics instead of being stored.
 */
package com.app.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.app.YYApplication;
import com.app.model.User;
import com.app.model.response.GetSuperMenuResponse;
import com.google.gson.Gson;
import com.yy.BaseApplication;
import com.yy.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用的偏好设置，存在SharedPreferences里。
 * 轮询时间等以秒为单位，没有写入过时用缺省值。
 */
public class YYPreferences {

	/**
	 * The preferences file name; changing it leaves everything saved under the old name
	 * unreachable.
	 */
	private static final String NAME = "yy_preferences";

	/**
	 * Key strings; renaming one loses the value stored under the old name.
	 */
	private static final String START_FIRST = "startFirst";
	private static final String SHORTCUT_CREATED = "shortcutCreated";
	private static final String SHOW_WELCOME_GUIDE_APP = "showWelcomeGuideApp";
	private static final String SHOW_ASK4INFO = "showAsk4Info";
	private static final String SHOW_MSG_SET_SAYHELLO_DIALOG = "showMsgSetSayhelloDialog";
	private static final String SHOW_HALL_GUIDE_DIALOG = "showHallGuideDialog";
	private static final String SHOW_LOGIN_BOUNS = "showLoginBouns";
	private static final String APP_CRASH = "appCrash";
	private static final String OPEN_LOOP_PUSH = "openLoopPush";
	private static final String PAY_BOY = "payBoy";
	private static final String GENDER = "gender";
	private static final String PROVINCE_ID = "provinceId";
	private static final String CONDITION_TYPE = "conditionType";
	private static final String SESSION_ID = "sessionId";
	private static final String HEAD_URL = "headUrl";
	private static final String MESSAGE_BOX_ID = "messageBoxId";
	private static final String MESSAGE_TIME = "messageTime";
	private static final String NEWEST_THING_ID = "newestThingId";
	private static final String MSG_BOX_TWEET_LAST_ID = "msgBoxTweetLastId";
	private static final String VISITOR_LAST_TIME = "visitorLastTime";
	private static final String UPLOAD_UID_TYPE = "uploadUidType";
	private static final String CURR_QUESTION = "currQuestion";
	private static final String CURR_QUESTION_INDEX = "currQuestionIndex";
	private static final String SUPER_MENU_RESPONSE = "superMenuResponse";
	private static final String SUPER_MENU_EXIT_TIME = "superMenuExitTime";
	private static final String SUPER_MENU_SHOW_RESIDUAL_TIME = "superMenuShowResidualTime";
	private static final String LAST_LOGIN_TIME = "lastLoginTime";
	private static final String EXPIRATION_TIME = "expirationTime";
	private static final String STOP_TIME = "stopTime";
	private static final String LOOP_TIME = "loopTime";
	private static final String BG_LOOP_TIME = "bgLoopTime";
	private static final String ONLINE_LOOP_TIME = "onlineLoopTime";
	private static final String VISITOR_LOOP_TIME = "visitorLoopTime";
	private static final String PRAISE_LOOP_TIME = "praiseLoopTime";
	private static final String ONLINE_EXPIRE_TIME = "onlineExpireTime";
	private static final String ONLINE_HEAD_MENU_EXPIRE = "onlineHeadMenuExpire";

	private static YYPreferences instance;

	private final SharedPreferences sp;
	private final Context context;

	private YYPreferences(Context context) {
		// The application context is held when available, so the singleton does not keep an
		// activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sp = this.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so two threads cannot create two instances; the first call needs
	 * BaseApplication to be initialized already.
	 */
	public static synchronized YYPreferences getInstance() {
		if (instance == null) {
			instance = new YYPreferences(BaseApplication.getInstance());
		}
		return instance;
	}

	// ---------------- 通用读写 ----------------

	public String getString(String key) {
		// A missing key reads as an empty string.
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread, so the value is saved when this
		// returns.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * Reads with a default of false; setSpBoolean and setSpInt just forward to putBoolean and
	 * putInt.
	 */
	public boolean getSpBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void setSpBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public int getSpInt(String key) {
		return sp.getInt(key, 0);
	}

	public void setSpInt(String key, int value) {
		putInt(key, value);
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}

	/** 可序列化对象，以Base64存储 */
	public void putObject(String key, Object object) {
		// A null object deletes the key instead of storing anything.
		if (object == null) {
			remove(key);
			return;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// A non-Serializable object fails here or in writeObject; the error is logged and the
			// old value stays in place.
			oos.writeObject((Serializable) object);
			oos.close();
			putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	public Object getObject(String key) {
		// null is the default here so that a missing key can be told apart from stored data;
		// corrupt or unreadable data is logged and also gives null.
		String value = sp.getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			return ois.readObject();
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
	}

	// ---------------- 启动、引导 ----------------

	public boolean isStartFirst() {
		// Defaults to true, so a fresh install reads as a first start until false is written.
		return sp.getBoolean(START_FIRST, true);
	}

	public void setStartFirst(boolean startFirst) {
		putBoolean(START_FIRST, startFirst);
	}

	/** 新装的客户端（首次启动），没有账号时先去注册 */
	public boolean isInitClient() {
		// Returns the same value as isStartFirst.
		return isStartFirst();
	}

	public boolean isShortcutCreated() {
		return sp.getBoolean(SHORTCUT_CREATED, false);
	}

	public void setShortcutCreated(boolean created) {
		putBoolean(SHORTCUT_CREATED, created);
	}

	public boolean isShowWelcomeGuideApp() {
		// Defaults to true, so the guide counts as pending until it is set to false. The
		// ask-for-info and hall-guide flags work the same way, while the say-hello dialog, login
		// bonus and crash flags default to false.
		return sp.getBoolean(SHOW_WELCOME_GUIDE_APP, true);
	}

	public void setShowWelcomeGuideApp(boolean show) {
		putBoolean(SHOW_WELCOME_GUIDE_APP, show);
	}

	public boolean isShowAsk4Info() {
		return sp.getBoolean(SHOW_ASK4INFO, true);
	}

	public void setShowAsk4Info(boolean show) {
		putBoolean(SHOW_ASK4INFO, show);
	}

	public boolean isShowMsgSetSayhelloDialog() {
		return sp.getBoolean(SHOW_MSG_SET_SAYHELLO_DIALOG, false);
	}

	public void setShowMsgSetSayhelloDialog(boolean show) {
		putBoolean(SHOW_MSG_SET_SAYHELLO_DIALOG, show);
	}

	public boolean isShowHallGuideDialog() {
		return sp.getBoolean(SHOW_HALL_GUIDE_DIALOG, true);
	}

	public void setShowHallGuideDialog(boolean show) {
		putBoolean(SHOW_HALL_GUIDE_DIALOG, show);
	}

	public boolean isShowLoginBouns() {
		return sp.getBoolean(SHOW_LOGIN_BOUNS, false);
	}

	public void setShowLoginBouns(boolean show) {
		putBoolean(SHOW_LOGIN_BOUNS, show);
	}

	public boolean isAppCrash() {
		return sp.getBoolean(APP_CRASH, false);
	}

	public void setAppCrash(boolean crash) {
		putBoolean(APP_CRASH, crash);
	}

	/** 欢迎页广告图的过期日期(yyyy-MM-dd) */
	public String getExpirationTime() {
		return sp.getString(EXPIRATION_TIME, "");
	}

	/** 欢迎页广告图停留秒数 */
	public int getStopTime() {
		// Defaults to 3 seconds when never set.
		return sp.getInt(STOP_TIME, 3);
	}

	public void clearQuestionCache() {
		// Removes both question keys in one commit, after which getCurrQuestion gives an empty
		// string and the index gives 0.
		sp.edit().remove(CURR_QUESTION).remove(CURR_QUESTION_INDEX).commit();
	}

	public String getCurrQuestion() {
		return sp.getString(CURR_QUESTION, "");
	}

	public void setCurrQuestion(String question) {
		putString(CURR_QUESTION, question);
	}

	public int getCurrQuestionIndex() {
		return sp.getInt(CURR_QUESTION_INDEX, 0);
	}

	public void setCurrQuestionIndex(int index) {
		putInt(CURR_QUESTION_INDEX, index);
	}

	// ---------------- 用户 ----------------

	/** 0 男 1 女 */
	public int getGender() {
		return sp.getInt(GENDER, 0);
	}

	public void setGender(int gender) {
		putInt(GENDER, gender);
	}

	public String getUserId() {
		// Comes from the in-memory current user, not from this file; empty when no user is loaded.
		User user = YYApplication.getInstance().getCurrentUser();
		return user != null ? user.getId() : "";
	}

	public String getUserToken() {
		// The token is the stored session id.
		return getSessionId();
	}

	public String getSessionId() {
		return sp.getString(SESSION_ID, "");
	}

	public void setSessionId(String sessionId) {
		putString(SESSION_ID, sessionId);
	}

	public String getHeadUrl() {
		return sp.getString(HEAD_URL, "");
	}

	public void setHeadUrl(String headUrl) {
		putString(HEAD_URL, headUrl);
	}

	public int getProvinceId() {
		return sp.getInt(PROVINCE_ID, 0);
	}

	public void setProvinceId(int provinceId) {
		putInt(PROVINCE_ID, provinceId);
	}

	/** 动态筛选条件 */
	public int getConditionType() {
		return sp.getInt(CONDITION_TYPE, 0);
	}

	public void setConditionType(int type) {
		putInt(CONDITION_TYPE, type);
	}

	/** 是否包月男用户：1 是 0 否 */
	public int isPayBoy() {
		return sp.getInt(PAY_BOY, 0);
	}

	public void setPayBoy(int payBoy) {
		putInt(PAY_BOY, payBoy);
	}

	public String getLastLoginTime() {
		return sp.getString(LAST_LOGIN_TIME, "");
	}

	public void setLastLoginTime(String lastLoginTime) {
		putString(LAST_LOGIN_TIME, lastLoginTime);
	}

	public void setUploadUidType(int type) {
		putInt(UPLOAD_UID_TYPE, type);
	}

	public GetSuperMenuResponse getGetSuperMenuResponse() {
		String json = sp.getString(SUPER_MENU_RESPONSE, null);
		// Stored as Gson JSON rather than through putObject; a missing key gives null, and every
		// read builds a fresh object.
		return json != null ? new Gson().fromJson(json, GetSuperMenuResponse.class) : null;
	}

	public void setGetSuperMenuResponse(GetSuperMenuResponse response) {
		if (response == null) {
			// Null clears the stored response.
			remove(SUPER_MENU_RESPONSE);
		} else {
			putString(SUPER_MENU_RESPONSE, new Gson().toJson(response));
		}
	}

	public long getSuperMenuExitTime() {
		// Long values are written with putLong directly and default to 0.
		return sp.getLong(SUPER_MENU_EXIT_TIME, 0);
	}

	public void setSuperMenuExitTime(long time) {
		sp.edit().putLong(SUPER_MENU_EXIT_TIME, time).commit();
	}

	public long getSuperMenuShowResidualTime() {
		return sp.getLong(SUPER_MENU_SHOW_RESIDUAL_TIME, 0);
	}

	public void setSuperMenuShowResidualTime(long time) {
		sp.edit().putLong(SUPER_MENU_SHOW_RESIDUAL_TIME, time).commit();
	}

	// ---------------- 轮询 ----------------

	public boolean isOpenLoopPush() {
		// Polling is on unless it has been turned off.
		return sp.getBoolean(OPEN_LOOP_PUSH, true);
	}

	public void setOpenLoopPush(boolean open) {
		putBoolean(OPEN_LOOP_PUSH, open);
	}

	public String getMessageBoxId() {
		// Defaults to "0" instead of the empty string most keys here use; message time and
		// newest-thing id do the same.
		return sp.getString(MESSAGE_BOX_ID, "0");
	}

	public void setMessageBoxId(String id) {
		putString(MESSAGE_BOX_ID, id);
	}

	public String getMessageTime() {
		return sp.getString(MESSAGE_TIME, "0");
	}

	public void setMessageTime(String time) {
		putString(MESSAGE_TIME, time);
	}

	public String getNewestThingId() {
		return sp.getString(NEWEST_THING_ID, "0");
	}

	public void setNewestThingId(String id) {
		putString(NEWEST_THING_ID, id);
	}

	public void setMsgBoxTweetLastId(String id) {
		putString(MSG_BOX_TWEET_LAST_ID, id);
	}

	/** 最近一次取访客的时间 */
	public String getVisitorLastTime() {
		return sp.getString(VISITOR_LAST_TIME, "");
	}

	public void setVisitorLastTime(String time) {
		putString(VISITOR_LAST_TIME, time);
	}

	/** 前台亮屏时的消息轮询间隔（秒） */
	public long getLoopTime() {
		// Defaults in seconds: 60 in the foreground, 300 for background and online, and 600 for
		// visitor, praise and online expiry.
		return sp.getLong(LOOP_TIME, 60);
	}

	/** 后台或灭屏时的消息轮询间隔（秒） */
	public long getBgLoopTime() {
		return sp.getLong(BG_LOOP_TIME, 300);
	}

	public long getOnlineLoopTime() {
		return sp.getLong(ONLINE_LOOP_TIME, 300);
	}

	public long getVisitorLoopTime() {
		return sp.getLong(VISITOR_LOOP_TIME, 600);
	}

	public long getPraiseLoopTime() {
		return sp.getLong(PRAISE_LOOP_TIME, 600);
	}

	/** 信箱在线状态的缓存时间（秒） */
	public long getOnlineExpireTime() {
		return sp.getLong(ONLINE_EXPIRE_TIME, 600);
	}

	/** 上线页眉的过期时间（秒） */
	public int getOnlineHeadMenuExpire() {
		// Stored as an int, unlike the long intervals above; defaults to 3600 seconds.
		return sp.getInt(ONLINE_HEAD_MENU_EXPIRE, 3600);
	}

	// ---------------- 屏幕 ----------------

	public int getScreenWidth() {
		// Read from the display metrics on every call rather than stored in the preferences.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
