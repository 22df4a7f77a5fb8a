/*
 * Picks the server base URL once, when the class is first initialized. It reads the api_host meta
 * value and maps it to one of the fixed URL constants, then builds the upload and uninstall URLs
 * from that choice. getHost and isOpenLog run only during static initialization, so their results
 * stay fixed for the life of the process. getHuluemt, by contrast, reads URL_HOST each time it is
 * called.
 */
package com.app.constants;

import android.text.TextUtils;

import com.app.util.Tools;
import com.yy.util.string.StringUtils;

public class ConfigConstants {
    public static String rootActivityName = "com.app.ui.activity.HomeActivity";
    public static String umsAppName = "gourdApp";
    public static String authVersion = "0.1";       
    
    private static String getHost() {
        String host_ = Tools.getMeta(Constants.META_API_HOST);
        String host = URL_OFFICAL;
        if(!TextUtils.isEmpty(host_)) {
            if(host_.equals("prep")) {
                host = URL_PREP;
            }else if(host_.equals("dev")) {
                host = URL_DEV;
            }else if(host_.equals("test")) {
                host = URL_TEST;
            }else if(host_.equals("lmtest")) {
                host = URL_LM_TEST;
            }else if(host_.equals("gztest")) {
                host = URL_GZ_TEST;
            }else if(host_.equals("hpftest")) {
                host = URL_HPF_TEST;
            }else if(host_.equals("dqtest")) {
                host = URL_DQ_TEST;
            }else if(host_.equals("ugctest")) {
                host = URL_UGC_TEST;
            }else if(host_.equals("wytest")) {
                host = URL_WY_TEST;
        	}else if(host_.equals("hulu4")) {
                host = URL_HULU4;
        	}else if(host_.equals("hulu3")) {
                host = URL_HULU3;
        	}else if(host_.equals("hulu2")) {
                host = URL_HULU2;
        	}else if(host_.equals("hulu1")) {
                host = URL_HULU1;
        	}else if(host_.equals("wztest")) {
                host = URL_WZ_TEST;
        	}else if(host_.equals("hulu5")) {
                host = URL_HULU5;
        	}else if(host_.equals("pritest")) {
                host =URL_PRIMARY_STATION_PREP ;
        	}else if(host_.equals("sttest")) {
                host = URL_ST_TEST;
        	}else if(host_.equals("jhxtest")) {
                host = URL_JHX_TEST;
        	}
        }
        return host;
    }
    
    
    /**
     * Called once to set IS_LOG_DEBUG, so a change to the meta flag is seen only after the class
     * is loaded again in a new process.
     */
    private static boolean isOpenLog() {
        return Tools.getMetaBoolean(Constants.META_LOG_FLAG);
    }
    
    /**
     * Swaps the production host for URL_WZ_TEST and otherwise returns URL_HOST as it is. Because
     * URL_HOST is public and not final, the result follows any later assignment to it.
     */
    public static String getHuluemt(){
    	if(URL_HOST.equals(URL_OFFICAL)){
    		return URL_WZ_TEST;
    	}else{
    		return URL_HOST;
    	}
    }
    
    public static final String URL_PREP = "http://prep.test.example";
    public static final String URL_PRIMARY_STATION_PREP = "http://main.test.example";
    public static final String URL_OFFICAL = "http://www.app.example";
    public static final String URL_TEST = "http://www.test.example";
    public static final String URL_DEV = "http://emt.app.example";
    public static final String URL_LM_TEST = "http://lm.dev.example";
    public static final String URL_GZ_TEST = "http://gz.test.example";
    public static final String URL_HPF_TEST = "http://hpf.test.example";
    public static final String URL_DQ_TEST = "http://dq.dev.example";
    public static final String URL_UGC_TEST = "http://ugc.test.example";
    public static final String URL_YW_TEST = "http://yw.test.example";
    public static final String URL_WY_TEST = "http://wy.test.example";
    public static final String URL_HULU1 = "http://node1.test.example";
    public static final String URL_HULU2 = "http://node2.test.example";
    public static final String URL_HULU3 = "http://node3.test.example";
    public static final String URL_HULU4 = "http://node4.test.example";
    public static final String URL_HULU5 = "http://node5.dev.example";
    public static final String URL_WZ_TEST = "http://emt.app.example";
    public static final String URL_ST_TEST = "http://st.test.example";
    public static final String URL_JHX_TEST = "http://jhx.dev.example";
    
    /**
     * Must be declared above umsUploadUrl and the uninstall fields, which read it during static
     * initialization. They copy its value once, so reassigning URL_HOST later does not update
     * them.
     */
    public static String URL_HOST = getHost();
    
    /* 
     * log开关，由meta中的logFlag决定
     */
    public static final boolean IS_LOG_DEBUG = isOpenLog();
    
    public static boolean IS_DB_TO_SDCARD= false;
    
    /* 语音引导视频的播放开关 */
    public static boolean IS_OPEN_VOIDE_GUIDE = false;

    public static String umsUploadUrl = ConfigConstants.URL_HOST + "/sys/log.gy";
    public static String UNINSTALL_DEST_REQ_HOST = StringUtils.getHost(ConfigConstants.URL_HOST);
    public static String UNINSTALL_DEST_REQ_URL = "netsend/app/uninstallStat.jsp";
    public static boolean UNINSTALL_SHOW_BROWSER = false;
    public static String UNINSTALL_BROWSER_URL = ConfigConstants.URL_HOST + "/" + ConfigConstants.UNINSTALL_DEST_REQ_URL;
    public static String UNINSTALL_DEST_IP = "203.0.113.10";
    
    /*** 客户端激活上下行接口名称 ***/
	public static String URL_CLIENT_ACTIVATION = "/sys/clientActivation";
}
