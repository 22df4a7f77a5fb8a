// Stand-in for the SMS-payment module (com.sp.util): its preferences. The values are kept for real
// in the app's SharedPreferences.
package com.sp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.YYApplication;

public class YYPreferenceSP {
    private static final String PREF_NAME = "yy_preference_sp";
    private static final String KEY_SHOW_SEND_DIALOG = "showSendDialog";
    private static final String KEY_MIGU_READ_URL = "miguReadUrl";
    private static final String KEY_MIGU_MUSIC_URL = "miguMusicUrl";

    private static YYPreferenceSP instance;

    private final SharedPreferences sp;

    private YYPreferenceSP(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized YYPreferenceSP getInstance() {
        if (instance == null) {
            instance = new YYPreferenceSP(YYApplication.getInstance());
        }
        return instance;
    }

    /** 是否显示发送短信的对话框 */
    public boolean isShowSendDialog() {
        return sp.getBoolean(KEY_SHOW_SEND_DIALOG, false);
    }

    public void setShowSendDialog(boolean show) {
        sp.edit().putBoolean(KEY_SHOW_SEND_DIALOG, show).commit();
    }

    public String getMiguReadUrl() {
        return sp.getString(KEY_MIGU_READ_URL, null);
    }

    public void setMiguReadUrl(String url) {
        sp.edit().putString(KEY_MIGU_READ_URL, url).commit();
    }

    public String getMiguMusicUrl() {
        return sp.getString(KEY_MIGU_MUSIC_URL, null);
    }

    public void setMiguMusicUrl(String url) {
        sp.edit().putString(KEY_MIGU_MUSIC_URL, url).commit();
    }
}
