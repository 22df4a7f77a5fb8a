// Stand-in for the SMS-payment module (com.sp.util): reads the SIM and its operator from the
// TelephonyManager it is handed.
package com.sp.util;

import android.telephony.TelephonyManager;

public class ToolSP {
    /** SIM 卡的 IMSI；没有可用的 SIM 卡时为 null */
    public static String getSimImsiCode(TelephonyManager tm) {
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        return tm.getSubscriberId();
    }

    /** SIM 卡所属运营商，由 MCC+MNC 判断；认不出时为 "" */
    public static String getOperatorName(TelephonyManager tm) {
        String code = tm.getSimOperator();
        if (code == null) {
            return "";
        }
        if (code.equals("46000") || code.equals("46002") || code.equals("46004") || code.equals("46007")) {
            return "中国移动";
        }
        if (code.equals("46001") || code.equals("46006") || code.equals("46009")) {
            return "中国联通";
        }
        if (code.equals("46003") || code.equals("46005") || code.equals("46011")) {
            return "中国电信";
        }
        return "";
    }
}
