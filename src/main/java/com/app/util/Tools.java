/*
 * Collects static helpers the app calls from many screens: manifest meta-data lookup, URL host
 * joining, toasts and the soft keyboard, click throttling, and random values. It also covers age
 * and star sign from a birthday, device info, shortcut and market intents, and checks on the
 * current user's payment and profile state. Most helpers reach the application through
 * BaseApplication or YYApplication instead of taking a Context. The yuanfen-list voice fields are
 * public static state shared by every caller, and release resets them together.
 */
package com.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.R;
import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.yy.BaseApplication;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.string.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用工具类：清单meta-data、设备信息、付费与资料状态、吐司、键盘、语音播放等
 */
public class Tools extends BaseTools {

	/**
	 * One shared generator feeds every random helper below.
	 */
	private static final Random RANDOM = new Random();

	/** 缘分列表语音播放：正在播放的行、视图和地址 */
	public static int parentPostion = -1;
	public static ImageView currView;
	public static String mAudioPath;
	public static AnimationDrawable mAnimationDrawable;
	private static PlaySound mPlaySound;

	/**
	 * The time of the last click accepted by isFastDoubleClick; it is shared by all callers, so a
	 * click on one view can throttle a click on another.
	 */
	private static long lastClickTime;

	private static Context context() {
		return BaseApplication.getInstance();
	}

	/**
	 * 读取清单application节点的meta-data，没有时返回null
	 */
	public static String getMeta(String key) {
		try {
			Context ctx = context();
			// GET_META_DATA is needed, otherwise metaData comes back null.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			if (meta != null && meta.containsKey(key)) {
				// Integer or boolean values come back as objects and are turned into text, which
				// is what lets getMetaBoolean compare strings; a key that is present but holds
				// null gives null.
				Object value = meta.get(key);
				return value != null ? String.valueOf(value) : null;
			}
		} catch (Exception e) {
			// Any failure is logged and falls through to null.
			LogUtils.e(e);
		}
		return null;
	}

	public static boolean getMetaBoolean(String key) {
		// Only the text true counts, in any letter case; a missing key gives false.
		return "true".equalsIgnoreCase(getMeta(key));
	}

	/** 版本类型：1 蓝版，2 红版（清单verType，缺省蓝版） */
	public static int getVerType() {
		// Any value other than 2, including a missing one, yields 1.
		return "2".equals(getMeta("verType")) ? 2 : 1;
	}

	public static boolean isRenmeVoApp() {
		return context().getPackageName().startsWith("com.renmevo");
	}

	public static void showToast(int resId) {
		showToast(context().getString(resId));
	}

	public static void showToast(String text, int duration) {
		// Empty text shows no toast at all.
		if (!StringUtils.isEmpty(text)) {
			Toast.makeText(context(), text, duration).show();
		}
	}

	/**
	 * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"；空串和完整地址原样返回
	 */
	public static String withUrlHost(String url) {
		if (!StringUtils.isEmpty(url)
				&& !url.trim().toLowerCase().startsWith("http://")
				&& !url.trim().toLowerCase().startsWith("https://")) {
			try {
				// If reading the host from the application throws, the ConfigConstants host is
				// used instead.
				return YYApplication.getInstance().getInterfaceUrlHost() + "/" + url;
			} catch (Exception e) {
				return ConfigConstants.URL_HOST + "/" + url;
			}
		}
		return url;
	}

	public static int px2dp(float px) {
		// The int cast truncates: for example, 5 px at density 2.0 gives 2.
		return (int) (px / context().getResources().getDisplayMetrics().density);
	}

	public static int getStatusBarHeight(YYApplication application) {
		return getStatusBarHeight((Context) application);
	}

	public static void setTranslucentStatusBar(Activity activity) {
		// The translucent status flag needs API 19; older versions are left untouched.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** 颜色值拆成 {r, g, b} */
	public static int[] toColorStringFromRGB(int color) {
		// For example, 0xFF3366 gives {255, 51, 102}.
		return new int[] { Color.red(color), Color.green(color), Color.blue(color) };
	}

	public static void hideSystemSoftInputKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showSystemSoftInputKeyboard(EditText editText) {
		// The view is made focusable and focused first because showSoftInput acts on the focused
		// view.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 键盘弹出时把整个布局上移，让输入框露在键盘上面
	 */
	public static void controlKeyboardLayout(final RelativeLayout root, final EditText editText) {
		// Each call adds another listener on the root.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);
				// This is the height hidden below the visible frame; more than 100 px is taken to
				// mean the keyboard is up.
				int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
				if (invisibleHeight > 100) {
					int[] location = new int[2];
					editText.getLocationInWindow(location);
					// This is how far the input's bottom lies below the visible frame: an input
					// bottom at 1500 with a frame bottom at 1200 scrolls the root up by 300.
					int scrollHeight = location[1] + editText.getHeight() - rect.bottom;
					if (scrollHeight > 0) {
						root.scrollTo(0, scrollHeight);
					}
				} else {
					// With the keyboard closed, the root scrolls back to its original position.
					root.scrollTo(0, 0);
				}
			}
		});
	}

	public static boolean isFastDoubleClick() {
		// The default interval is 800 ms.
		return isFastDoubleClick(800);
	}

	public static boolean isFastDoubleClick(int interval) {
		return isFastDoubleClick((long) interval);
	}

	/** 距上次点击不足interval毫秒时返回true */
	public static boolean isFastDoubleClick(long interval) {
		long time = System.currentTimeMillis();
		long delta = time - lastClickTime;
		// Rejected clicks do not update lastClickTime, so the window is counted from the last
		// accepted click. With 800 ms, clicks at 0, 500 and 900 give false, true, false. A
		// negative delta, from the clock going back, counts as a fresh click.
		if (delta >= 0 && delta < interval) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** [min, max] 之间的随机整数 */
	public static int getRandomInt(int min, int max) {
		// A reversed or single-point range returns min instead of throwing; (3, 5) draws from 3, 4
		// and 5.
		if (max <= min) {
			return min;
		}
		return min + RANDOM.nextInt(max - min + 1);
	}

	public static String getRandom(ArrayList<String> list) {
		// A null or empty list gives an empty string.
		if (list == null || list.isEmpty()) {
			return "";
		}
		return list.get(RANDOM.nextInt(list.size()));
	}

	/** [min, max] 之间 n 个不重复的随机数，n 超出范围时返回null */
	public static int[] randomCommon(int min, int max, int n) {
		// Also returns null when max < min. Numbers are drawn and thrown away on a repeat until n
		// distinct ones are found, so n close to the range size takes many retries. n of 0 gives
		// an empty array.
		if (n > (max - min + 1) || max < min) {
			return null;
		}
		int[] result = new int[n];
		int count = 0;
		while (count < n) {
			int num = min + RANDOM.nextInt(max - min + 1);
			boolean exists = false;
			for (int j = 0; j < count; j++) {
				if (result[j] == num) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				result[count++] = num;
			}
		}
		return result;
	}

	public static String createRandomString(int length) {
		// Uses letters and digits only, 62 symbols; a length of 0 or less gives an empty string.
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** 通过序列化深拷贝对象 */
	public static Object cloneObject(Object object) {
		// Works only when the whole object graph is Serializable; otherwise the failure is logged
		// and null is returned.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.close();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return ois.readObject();
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
	}

	/** 生日(yyyy-MM-dd)算周岁 */
	public static String getAge(String birthday) {
		try {
			// Any parse failure, including a null birthday, gives an empty string.
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
			Calendar birth = Calendar.getInstance();
			birth.setTime(date);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			// Subtracts one year when this year's day-of-year has not yet reached the birthday's:
			// born 1990-12-01 and checked on 2020-06-01 gives 30 - 1 = 29.
			if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			return String.valueOf(age);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Boundary day per zero-based month. CONSTELLATIONS has 13 entries, so a late-December
	 * birthday moves on to the last entry, which repeats the first sign.
	 */
	private static final int[] CONSTELLATION_EDGE = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/** 生日(yyyy-MM-dd)算星座 */
	public static String date2Constellation(String birthday) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Before the edge day the month's own entry is used, otherwise the next one: 03-25 has
			// month 2 and edge 21, so it lands on index 3.
			return day < CONSTELLATION_EDGE[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
		} catch (Exception e) {
			return "";
		}
	}

	/** 列表里的一句简介：有身高显示身高，没有时显示收入，都没有时为空串 */
	public static String convertHeightOrIncome(int age, String height, String income) {
		// Height takes priority over income: height "170" with any income gives "170cm".
		if (!StringUtils.isEmpty(height)) {
			return height + "cm";
		}
		if (!StringUtils.isEmpty(income)) {
			return income;
		}
		return "";
	}

	// ---------------- 设备信息 ----------------

	public static String getMacAddress() {
		try {
			// A missing service, connection info or address, or any exception, gives an empty
			// string.
			WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
			return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** 短信中心号码：系统不开放读取，返回空串 */
	public static String getSmsCenterAddress() {
		return "";
	}

	/** 设备标识（ANDROID_ID） */
	public static String getSMDeviceId(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null from the system becomes an empty string.
		return id != null ? id : "";
	}

	/*
	 * 以下是第三方设备指纹、风控、统计SDK的接入点。这些SDK不在本构建中，调用只记日志。
	 */
	public static void uploadSMDevice(Context ctx) {
		LogUtils.d("Tools", "uploadSMDevice " + getSMDeviceId(ctx));
	}

	public static void uploadPayEgis(Context ctx) {
		LogUtils.d("Tools", "uploadPayEgis");
	}

	public static void uploadHyDeviceId(Context ctx) {
		LogUtils.d("Tools", "uploadHyDeviceId");
	}

	public static void getMachineScores(Context ctx) {
		LogUtils.d("Tools", "getMachineScores");
	}

	public static void uploadFMAgent(int event, Map<String, String> params) {
		LogUtils.d("Tools", "uploadFMAgent " + event + " " + params);
	}

	public static void startMachineDataService(Context ctx) {
		LogUtils.d("Tools", "startMachineDataService");
	}

	public static void initShuzilm(Context ctx, String fid) {
		LogUtils.d("Tools", "initShuzilm " + fid);
	}

	public static void installLeakCanary() {
	}

	// ---------------- 桌面快捷方式、应用市场 ----------------

	public static void addShortCut(Activity activity) {
		// This is the launcher install-shortcut broadcast; duplicate false asks the launcher not
		// to add a second icon with the same name.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut launches the calling activity's own class.
		launch.setComponent(new ComponentName(activity.getPackageName(), activity.getClass().getName()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
		activity.sendBroadcast(shortcut);
	}

	/** 桌面图标角标（厂商桌面支持时生效） */
	public static void updateShortcut(int count) {
		// Sent as a broadcast, so launchers that do not listen for this action ignore it.
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context().getPackageName());
		context().sendBroadcast(intent);
	}

	private static Intent marketIntent() {
		// Built fresh on each call; FLAG_ACTIVITY_NEW_TASK is needed because startMarket starts it
		// from the application context rather than from an activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context().getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** 手机上有应用市场时返回true */
	public static boolean isShowMarket() {
		return !context().getPackageManager().queryIntentActivities(marketIntent(), 0).isEmpty();
	}

	public static void startMarket() {
		// Checks for a handler first, so startActivity runs only when a market app can receive the
		// intent.
		if (isShowMarket()) {
			context().startActivity(marketIntent());
		}
	}

	// ---------------- 当前用户状态 ----------------

	private static User currentUser() {
		// Each user check below returns false when this is null.
		return YYApplication.getInstance().getCurrentUser();
	}

	/** 写信包月 */
	public static boolean isPay() {
		User user = currentUser();
		return user != null && user.getIsMonthly() == 1;
	}

	/** VIP会员 */
	public static boolean isPay2() {
		User user = currentUser();
		return user != null && user.getIsVipUser() == 1;
	}

	/** 包月或VIP */
	public static boolean isPay3() {
		return isPay() || isPay2();
	}

	/** 免费查看已开通 */
	public static boolean isFreePay() {
		User user = currentUser();
		return user != null && user.getIsFreePay() == 1;
	}

	/** 女用户已付费 */
	public static boolean isGirlPay() {
		User user = currentUser();
		// True only for gender 1 with either paid flag set.
		return user != null && user.getGender() == 1 && isPay3();
	}

	/** 需要实名认证（当前用户未验证身份） */
	public static boolean isRealNameVerify() {
		User user = currentUser();
		// True whenever the flag is anything but 1, so 0 and any other value both mean
		// verification is required.
		return user != null && user.getIsVerifyIdentity() != 1;
	}

	/** 免打扰设置里的“招呼信”开关 */
	public static boolean isOpenHelloLetter() {
		GetConfigInfoResponse config = YYApplication.getInstance().getConfigInfo();
		// Any missing link in the config chain gives false.
		return config != null && config.getDisturbCfg() != null && config.getDisturbCfg().getHelloLetter() == 1;
	}

	public static ReplyCfg getReplyCfgVoice() {
		GetConfigInfoResponse config = YYApplication.getInstance().getConfigInfo();
		return config != null ? config.getReplyCfg() : null;
	}

	/** 有头像：地址非空、不是空图、不是审核中的占位图 */
	public static boolean hasPortrait(String url) {
		// A URL that passes headcheckPortrait but contains headcheck still fails here; "" and
		// "empty" fail the first check.
		return headcheckPortrait(url) && !url.contains("headcheck");
	}

	/** 上传过头像（包括审核中的） */
	public static boolean headcheckPortrait(String url) {
		return !StringUtils.isEmpty(url) && !"empty".equals(url);
	}

	/** 头像审核中 */
	public static boolean isHeadcheckPortrait(Image image) {
		if (image == null) {
			return false;
		}
		String url = image.getImageUrl();
		// Either isMain equal to 10 or a headcheck URL marks the image as under review.
		return image.getIsMain() == 10 || (url != null && url.contains("headcheck"));
	}

	public static boolean isHeadcheckPortrait() {
		User user = currentUser();
		return user != null && isHeadcheckPortrait(user.getImage());
	}

	/** 头像任务完成：有通过审核的头像 */
	public static boolean isUserImgFinish() {
		User user = currentUser();
		return user != null && user.getImage() != null && hasPortrait(user.getImage().getImageUrl());
	}

	/** 资料任务完成：资料完整度达到80（任务对话框的标准） */
	public static boolean isUserInfoFinish() {
		User user = currentUser();
		// The threshold of 80 is inclusive.
		return user != null && user.getInfoLevel() >= 80;
	}

	/** 资料和头像任务都完成 */
	public static boolean isUserInfoTaskFinish() {
		return isUserInfoFinish() && isUserImgFinish();
	}

	// ---------------- 缘分列表语音播放 ----------------

	public static AnimationDrawable getAnimationDrawable() {
		if (mAnimationDrawable == null) {
			// Loaded once and reused, so every list row shares one animation instance; stop resets
			// it to frame 0.
			mAnimationDrawable = (AnimationDrawable) context().getResources().getDrawable(R.anim.play_voice_animation);
		}
		return mAnimationDrawable;
	}

	public static PlaySound initPlay() {
		if (mPlaySound == null) {
			// Created lazily and reused until release sets it back to null.
			mPlaySound = new PlaySound();
		}
		return mPlaySound;
	}

	public static boolean isPlaying() {
		return mPlaySound != null && mPlaySound.isPlaying();
	}

	public static void start(String url) {
		initPlay().start(url);
	}

	/** 停止播放，动画回到第一帧 */
	public static void stop(ImageView view, AnimationDrawable drawable) {
		// Null arguments are skipped, but a non-null view is given drawable even when drawable is
		// null.
		if (mPlaySound != null) {
			mPlaySound.stop();
		}
		if (drawable != null) {
			drawable.stop();
			drawable.selectDrawable(0);
		}
		if (view != null) {
			view.setImageDrawable(drawable);
		}
	}

	public static void release() {
		// Releases and drops the player so the next start builds a new one, then clears the shared
		// row state; the cached animation is kept.
		if (mPlaySound != null) {
			mPlaySound.release();
			mPlaySound = null;
		}
		parentPostion = -1;
		currView = null;
		mAudioPath = null;
	}
}
