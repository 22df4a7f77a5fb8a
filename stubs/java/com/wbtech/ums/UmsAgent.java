// Stand-in for the UMS analytics SDK (com.wbtech.ums): accepts every call, keeps no event and
// sends nothing. Only the session end time, which the app sets and reads back, is held in memory.
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {
    private static String end_time;

    public static void init(Context context, String uploadUrl, String appName, String version, String fid,
            boolean debug, String releaseDate) {
    }

    public static void postActivation(Context context) {
    }

    public static void onCome(Context context, Object page) {
    }

    public static void onLeave(Context context) {
    }

    public static void onExit(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onCBtn(Context context, String btnId) {
    }

    public static void onCBtn(Context context, String btnId, String value) {
    }

    public static void setPay(Context context, int pay) {
    }

    public static String getEnd_time() {
        return end_time;
    }

    public static void setEnd_time(String endTime) {
        end_time = endTime;
    }
}
