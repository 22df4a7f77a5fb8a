// Stand-in for the UMS analytics SDK (com.wbtech.ums.common): its time helper.
package com.wbtech.ums.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
