/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "YY". Every message goes
 * through String.valueOf, so any object, null included, can be logged.
 */
package com.yy.util;

import android.util.Log;

/**
 * 日志工具: every call logs only while DEBUG is on. BaseApplication sets DEBUG from the app's
 * isLogDebug() at start.
 */
public class LogUtils {

    /**
     * Public and not final, so it can be switched at run time; it is read on every call.
     */
    public static boolean DEBUG = false;

    private static final String TAG = "YY";

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * A null msg prints as "null" rather than throwing.
     */
    public static void d(String tag, Object msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, Object msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        if (DEBUG) {
            // getMessage may be null; valueOf turns it into "null", and the stack trace is still
            // logged through the throwable.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
