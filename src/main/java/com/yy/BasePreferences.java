package com.yy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the base library, kept in the app's SharedPreferences file "base_preferences".
 */
public class BasePreferences {

    private static final String PREFERENCES_NAME = "base_preferences";

    private static final String KEY_SCREEN_WIDTH = "screenWidth";

    private static final String KEY_SCREEN_HEIGHT = "screenHeight";

    private static final String KEY_RUNNING_FOREGROUND = "runningForeground";

    private static final String KEY_UMS_PRE_TIME = "umsPreTime";

    private static BasePreferences instance;

    private final BaseApplication application;

    private final SharedPreferences preferences;

    /**
     * Reads BaseApplication.getInstance(), so this must not be built before Application.onCreate
     * has set it.
     */
    protected BasePreferences() {
        application = BaseApplication.getInstance();
        preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application object. */
    public static synchronized BasePreferences getInstance() {
        // A new instance is made when setInstance swapped the application, so preferences never go
        // through an older context.
        if (instance == null || instance.application != BaseApplication.getInstance()) {
            instance = new BasePreferences();
        }
        return instance;
    }

    /** 屏幕宽度(px), 0 until the application has stored it */
    public int getScreenWidth() {
        return preferences.getInt(KEY_SCREEN_WIDTH, 0);
    }

    /** 屏幕高度(px), 0 until the application has stored it */
    public int getScreenHeight() {
        return preferences.getInt(KEY_SCREEN_HEIGHT, 0);
    }

    /**
     * Package-private: only BaseApplication writes the screen size. The apply() write is
     * asynchronous but visible to reads at once.
     */
    void setScreenSize(int width, int height) {
        preferences.edit().putInt(KEY_SCREEN_WIDTH, width).putInt(KEY_SCREEN_HEIGHT, height).apply();
    }

    /** 应用是否在前台 */
    public boolean isRunningForeground() {
        // False when never stored.
        return preferences.getBoolean(KEY_RUNNING_FOREGROUND, false);
    }

    public void setRunningForeground(boolean runningForeground) {
        preferences.edit().putBoolean(KEY_RUNNING_FOREGROUND, runningForeground).apply();
    }

    /** 统计: end time of the previous foreground session */
    public void setUmsPreTime(String umsPreTime) {
        preferences.edit().putString(KEY_UMS_PRE_TIME, umsPreTime).apply();
    }
}
