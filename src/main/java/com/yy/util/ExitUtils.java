package com.yy.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.yy.BaseApplication;

/**
 * 退出应用: brings the root activity (BaseApplication.getExitRootActivityName) to the top, which
 * clears every screen above it, with exit_flag 1; the root activity finishes itself on that flag.
 */
public class ExitUtils {

    private final Context context;

    public ExitUtils(Context context) {
        this.context = context;
    }

    /**
     * @param fromActivityName the screen the exit was asked from (logged)
     */
    public void exit(String fromActivityName) {
        if (LogUtils.DEBUG) {
            LogUtils.d("exit from " + fromActivityName);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context,
                BaseApplication.getInstance().getExitRootActivityName()));
        // NEW_TASK lets a context that is not an activity start it. CLEAR_TOP finishes the screens
        // above the root. SINGLE_TOP hands the intent to the running root instead of making a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The root activity reads this extra to tell an exit from a normal start.
        intent.putExtra("exit_flag", 1);
        context.startActivity(intent);
    }
}
