/*
 * Holds shared codes: the meta entry names that ConfigConstants reads, numeric message, dialog and
 * flag codes, string keys for dialog arguments, and broadcast action strings. These values mean
 * something only when compared, so a sender and a receiver must use the same constant. Groups that
 * reuse a number cannot be told apart by that number alone.
 */
package com.app.constants;

public class Constants {

    /**
     * The text must match the meta entry's name exactly. ConfigConstants passes META_API_HOST to
     * choose the server and META_LOG_FLAG to set the log switch.
     */
    public final static String META_API_HOST = "api_host";
    public final static String META_LOG_FLAG = "logFlag";
    public final static String META_RELEASE = "release";
    public final static String META_VER_TYPE = "ver_type";
    
    /**
     * Message kinds 1 to 3 reuse the same numbers as the entrance values, the card dialog codes
     * and the province dialog type. Keep each group in its own comparison.
     */
    public final static int MSG_REPLY                     = 1;     
    public final static int MSG_ACCORD                    = 2;
    public final static int MSG_REPLY_COMMENT             = 3; 
    
	/**
	 * Card states are strings, so compare them with equals rather than ==.
	 */
	public final static String LMSG_CARD_NO = "0";
	public final static String LMSG_CARD_ONE = "1";

	public final static int LMSG_CARD_DIALOG = 1;
	public final static int LMSG_CARD_FINISH_DIALOG = 2;
	
    public static final int UPLOAD_IMAGE_TYPE = 4;
    
    //对话框类型
    public static final String KEY_RECEIVE_LETTER_ENTRANCE = "entrance_1";//根据收件箱进来的标示
    /**
     * From here through FLAG_FIND_PASSWORD, plus UPLOAD_IMAGE_TYPE, the ints run 1 to 24 with no
     * repeats. One switch over this series can therefore tell every code apart, and the next free
     * value is 25.
     */
    public static final int VALUE_RECEIVE_LETTER_ENTRANCE_1 = 1;//首页进来
    public static final int VALUE_RECEIVE_LETTER_ENTRANCE_2 = 2;//我收到的点进来
    public static final int CUSTOMER_SERVICE_DIALOG_TYPE = 3;
    
    //连续招呼提醒对话框类型
    public static final int SAY_HELLO_DIALOG_TYPE = 5;
    public static final int EXIT_DIALOG_TYPE        = 6;
    
    //快速回复发送类型
    public static final int FLAG_QUCIK_REPLY = 7;
    public static final int FLAG_OVER_LOOK_TYPE = 8;
    
    //询问时选择类型
    public static final int FLAG_RECORD_SELECT_TYPE = 9;
    
    public static final int FLAG_WOMAN_PERSONAL_LETTER                  = 10;           
    
    //用户身份验证
    public static final int FLAG_IDENTITY_AUTH  = 11;
    
    //实名验证
    public static final int FLAG_REAL_NAME_IDENTIFICATION = 12;
    
    //免打扰设置问题
    public static final int FLAG_DISTURB_QUESTION                      = 13;
    
    //免打扰设置答案
    public static final int FLAG_DISTURB_ANSWER                      = 14;
    
    public static final int FLAG_EXIT_RELEASE_THEME = 15;
    
    public static final int FLAG_DELETE_NOTIFICATION = 16;
    
    public static final int FLAG_MARKET_PRAISE_DIALOG = 17;  
    
    // 一元购提示dialog
    public static final int FLAG_ONE_YUAN_DIALOG = 18;
    
    public static final int FLAG_SET_USER_IMAGE = 19;
    
    public static final int FLAG_DELETE_IMAGE = 20;
    
    public static final int FLAG_QA_MATCHING = 21;
    
    public static final int FLAG_QA_MATCHING_DIALOG = 22;
    
    public static final int FLAG_QA_MY_TAG = 23;

	public static final int FLAG_FIND_PASSWORD = 24;
	

	/**动态是否可点赞*/
	public final static int NEARBY_TYPE_DEFAULT = 0;
	public final static int NEARBY_TYPE_PERSON = 1;
	/**
	 * NEARBY_TYPE, LMSG_PRAISE and NEARBY_SAY_HELLO values are two-state pairs, and in each pair
	 * the 0 value is the default or negative state.
	 */
	public final static int LMSG_PRAISE_ED = 1;
	public final static int LMSG_PRAISE_NO = 0;
	
	public final static int NEARBY_SAY_HELLOED = 1;
	public final static int NEARBY_SAY_HELLONO = 0;
    
    
	/**
	 * These two kinds carry the same numbers as LMSG_CARD_DIALOG and LMSG_CARD_FINISH_DIALOG, so
	 * the two sets must not share one switch.
	 */
	public final static int PROVINCE_CHANGE_DIALOG_TYPE = 1;
	public final static int PULL_BLACK_DIALOG_TYPE = 2;
	
	/**
	 * Matching needs the exact lowercase text "empty".
	 */
	public final static String FLAG_EMPTY_IMAGE = "empty";
	
	/**
	 * "type" here is the same text as KeyConstants.KEY_TYPE, so both constants address one and the
	 * same entry wherever they are used together.
	 */
	public final static String FLAG_COMMOM_DIALOG_TYPE      = "type";
	public final static String FLAG_WOMAN_VOICE_DIALOG_TYPE = "dialogType";
	public final static String FLAG_COMMOM_DIALOG_OBJS      = "objs";
	
	public final static String LOG_TAG_ONLINE = "online";
	
	/**
	 * Broadcast actions use two prefixes, "com.renmevo." and "com.yy."; senders and receivers must
	 * use the exact same string for delivery to match.
	 */
	public static final String RECEIVER_EXIT_APP_ACTIVITY_ACTION = "com.renmevo.EXIT_APP_ACTIVITY_ACTION";//退出程序
	public static final String RECEIVER_SHOW_LOADING_ACTION = "com.renmevo.SHOW_LOADING_ACTION";
	public static final String RECEIVER_DISMISS_LOADING_ACTION = "com.renmevo.DISMISS_LOADING_ACTION";
    /**
     * Every action string in this list is distinct, so a receiver filtering on one action is not
     * triggered by another.
     */
    public final static String RECEIVER_SHOW_SAYHELLO_ERROR         = "com.yy.SHOW_SAYHELLO_ERROR";
    public final static String RECEIVER_SHOW_SAYHELLO_ERROR_THREE    = "com.yy.SHOW_SAYHELLO_ERROR_THREE";
	
	/**动态轮询*/
	public static final String RECEIVER_LOOP_NEARBY = "com.yy.LOOP_NEARBY";
	public static final String RECEIVER_LOOP_NOTIFICATION = "com.yy.LOOP_NOTIFICATION";
	public static final String RECEIVER_RESET_LOGIN = "com.yy.RESET_LOGIN";
	public static final String RECEIVER_LOOP_MSG_BOX_TWEET = "com.yy.LOOP_MSG_BOX_TWEET"; 
	public static final String RECEIVER_SHOW_GIFY_STYLE = "com.yy.SHOW_GIFY_STYLE";
	public static final String RECEIVER_SHOW_SAYHELLO_STYLE = "com.yy.SHOW_SAYHELLO_STYLE";
	public static final String RECEIVER_UPDATE_SESSION_ID = "com.yy.UPDATE_SESSION_ID";
	public static final String RECEIVER_AUTH_FAILED = "com.yy.AUTH_FAILED";
	public static final String RECEIVER_LOOP_ONLINE = "com.yy.LOOP_ONLINE";
	public static final String RECEIVER_PUSH_PRIVATE_MSG = "com.yy.PUSH_PRIVATE_MSG";
	public final static String RECEIVER_SHOW_REPORT_URL = "com.yy.SHOW_REPORT_URL";
	public final static String RECEIVER_CLOSE_ACTIVITY_ACTION = "com.renmevo.CLOSE_ACTIVITY";  
	public final static String RECEIVER_CLOSE_HOME_ACTIVITY_ACTION = "com.renmevo.CLOSE_HOME_ACTIVITY";
    public final static String RECEIVER_SHOW_YESTERDAY_SAYHELLO_DIALOG = "com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG";
    public final static String RECEIVER_LOOP_VISITOR  = "com.yy.LOOP_VISITOR";
    public static final String RECEIVER_LOOP_PRAISE = "com.yy.LOOP_PRAISE";
}
