package com.yy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import com.yy.BaseApplication;

import java.util.List;

/**
 * 基础工具类
 */
public class BaseTools {

    private static long lastClickTime;

    /** From 4.4 the status bar is translucent; the title bars add its height as top padding. */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A short toast, shown on the main thread whichever thread calls. */
    public static void showToast(final String text) {
        final Context context = BaseApplication.getInstance();
        // A Toast needs a Looper thread. From any other thread it is posted to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static int dp2px(float dp) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 2.
        return (int) (dp * density + 0.5f);
    }

    /** 状态栏高度(px), 0 when the system does not say */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the resource is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Whether this app's process is the one the user sees now. */
    public static boolean isRunningForeground() {
        Context context = BaseApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named like the package counts; other processes of the app are
                // not checked.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /** True for a click within 500 ms of the previous one, which callers then ignore. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A clock set back makes the interval negative, which counts as a new click. Ignored
        // clicks do not move lastClickTime: taps at 0, 300 and 600 ms give accepted, ignored,
        // accepted.
        if (interval >= 0 && interval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** Opens the SMS app with the number and text filled in. */
    public static void startSmsActivity(Activity activity, String tel, String text) {
        // A null number gives "smsto:" with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (tel == null ? "" : tel)));
        intent.putExtra("sms_body", text);
        // Throws ActivityNotFoundException when no app handles SENDTO.
        activity.startActivity(intent);
    }

    /** 震动 milliseconds ms */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Needs the VIBRATE permission, or the system throws SecurityException.
            vibrator.vibrate(milliseconds);
        }
    }
}
