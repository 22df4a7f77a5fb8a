/*
 * Keeps a static debug switch and logs init, resume and pause events through LogUtils only while
 * that switch is on.
 */
package com.app.push;

import android.app.Activity;

import com.yy.util.LogUtils;

/**
 * 推送入口。本构建没有第三方推送SDK，新消息由AlarmReceiver轮询取回并通知，
 * 这里只记下是否调试以及页面的前后台切换。
 */
public class MyPush {

	private static final String TAG = "MyPush";

	/**
	 * Starts false, so nothing is logged until init(true) runs; the activity argument is
	 * dereferenced only when debug is on, so a null activity throws only then.
	 */
	private static boolean debug;

	public static void init(boolean isDebug) {
		debug = isDebug;
		if (debug) {
			LogUtils.d(TAG, "init");
		}
	}

	public static void onActivityResume(Activity activity) {
		if (debug) {
			LogUtils.d(TAG, "resume " + activity.getClass().getSimpleName());
		}
	}

	public static void onActivityPause(Activity activity) {
		if (debug) {
			LogUtils.d(TAG, "pause " + activity.getClass().getSimpleName());
		}
	}
}
