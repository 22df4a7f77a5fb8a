/*
 * Defines the string keys under which values are stored and looked up: user fields, profile-change
 * flags, range settings, list positions and request parameters. Keys match by exact text, so case,
 * spelling and underscores are part of each key. Two constants that hold the same text address the
 * same entry. The class extends BaseKeyConstants, so code referring to KeyConstants reaches the
 * inherited keys and these through one name.
 */
package com.app.constants;

import com.yy.constants.BaseKeyConstants;

public class KeyConstants extends BaseKeyConstants {

    /**
     * Holds "release", the same text as Constants.META_RELEASE, so the two collide if used as keys
     * in one container.
     */
    public static final String KEY_RELEASE = "release";

    public final static String KEY_TAG = "tag";

    public final static String KEY_TYPE = "type";

    public static final String KEY_CIRCLE = "circle";

    /**
     * The value is "question", not "list", so trace uses by the value rather than by the name.
     */
    public static final String KEY_LIST = "question";

    public static final String KEY_TWEET = "tweet";

    /**
     * The value starts with a capital letter, so a lookup with "femaleMsgBox" would not match.
     */
    public static final String KEY_FEMALEMSGBOX = "FemaleMsgBox";

    /** 列表下标 **/
    public static final String KEY_INDEX = "index";

    public static final String KEY_LIKE_TYPE = "like_type_flag";

    // 期望
    public static final String KEY_LIKE_OPTION = "like_option_flag";

    // 留言
    public static final String KEY_LEAVE_MSG = "leave_msg_flag";

    // 留言默认内容
    public static final String KEY_LEAVE_MSG_DEFAULT_CONTENT = "leave_msg_default_content";

    public final static String KEY_FLAG = "flag";

    /**
     * 喜好范围，约会交友，容貌范围，居住范围
     */
    public static final String KEY_NATURE_FLAG = "change_nature_flag_range";
    /**
     * These five range keys and the four below share the "change_" prefix. Each full string is
     * distinct, so every setting keeps its own entry.
     */
    public static final String KEY_HOBBY_FLAG = "change_hobby_flag_range";
    public static final String KEY_AGE_RANGE = "change_age_range";
    public static final String KEY_HEIGHT_RANGE = "change_height_range";
    public static final String KEY_HOME_RANGE = "change_home_range";

    /**
     * Distinct from KEY_HOME_RANGE, so an old and a current home range can sit side by side in one
     * container.
     */
    public static final String KEY_OLD_HOME_RANGE = "change_old_home_range";
    public static final String KEY_MATCHER_INCOME = "change_matcher_income_flag";
    public static final String KEY_MATCHER_XL = "change_matcher_xl_flag";
    public static final String KEY_MATCHER_HOME_RANGE = "change_matcher_home_range";

    public static final String KEY_CURRENTMEMBER = "currentMember";
    public static final String KEY_LISTMEMBERBASE = "listMemberBase";
    public static final String KEY_TWEET_INFO = "tweet_info";
    /**
     * The value is "userBase", not "member".
     */
    public static final String KEY_MEMBER = "userBase";
    public static final String KEY_CARDNO = "cardNo";

    /** 用户ID **/
    public static final String KEY_UID = "uid";
    public static final String KEY_MSGID = "msgId";
    public static final String KEY_FROM = "from";
    /** 我发布的，以及我加入的名单 **/
    public static final String MY_TWEET_JION = "myTweetJion";
    public static final String MY_TWEET_SEND = "myTweetSend";
    public final static String KEY_MEMBERID = "memberId";
    public final static String KEY_NAME = "name";
    public final static String KEY_PUSHID = "pushId";
    public final static String KEY_ISSAYHELLO = "isSayHello";
    public final static String KEY_USER_GENDER = "userGender";
    public final static String KEY_USER_AGE = "userage";

    public static final String KEY_IMAGEURL = "imageUrl";
    /**
     * The value reads "listQuestionTime" even though the name splits the word differently.
     */
    public static final String KEY_LIST_QUESTIO_NTIME = "listQuestionTime";

    public static final String KEY_PUSHMSGID = "pushMsgId";

    public static final String KEY_GUANGDIANTONG = "guang_dian_tong";

    public static final String KEY_ISREFRESH = "isRefresh";

    public final static String KEY_USERINFOBTNTYPE = "userInfoBtnType";
    public final static String KEY_ISONSAYHELLO = "isOnSayHello";

    public static final String KEY_ISUPDATEIMAGE = "isUpdateImage";

    public final static String KEY_GONE = "gone";
    public final static String KEY_DEFAULTTEXT = "defaultText";

    public static final String FROM_AVOID_SAY_HELLO_THREE = "avoidSayHelloThree";
    public static final String FROM_USER_TWEET_DETAILS_ACTIVITY = "userTweetDetailsActivity";

    // 照片墙
    public static final String KEY_IMAGEPOSITION = "imagePosition";

    public static final String KEY_ISREG = "isReg";

    public static final String KEY_TOPIC = "topic";
    public static final String KEY_FID = "fid";

    public static final String KEY_PID = "pid";

    public static final String KEY_SHOWAROUNDUSERFLAG = "showAroundUserFlag";

    // 资料改变的标志
    // 信息资料改变
    public final static String KEY_CHANGE_INFO_DATA = "change_data_flag";

    // 信息资料修改后的值
    public final static String KEY_CHANGE_INFO_VALUE = "change_value_flag";

    /**
     * All sixteen values from here to KEY_CHANGE_charm are distinct and end in "_flag", and none
     * repeats the two info-data keys above. Mixed-case names such as KEY_CHANGE_sex still hold
     * lowercase values.
     */
    public final static String KEY_CHANGE_NICK = "change_nick_flag";
    public final static String KEY_CHANGE_sex = "change_sex_flag";
    public final static String KEY_CHANGE_WEIGHT_DATA = "change_weight_data_flag";
    public final static String KEY_CHANGE_WEIGHT = "change_weight_flag";
    public final static String KEY_CHANGE_BLOOD = "change_blood_flag";
    public final static String KEY_CHANGE_WORK = "change_work_flag";
    public final static String KEY_CHANGE_INCOME = "change_income_flag";
    public final static String KEY_CHANGE_XL = "change_xl_flag";
    public final static String KEY_CHANGE_HEIGHT = "change_height_flag";
    public final static String KEY_CHANGE_MARRIEY = "change_marr_flag";
    public final static String KEY_CHANGE_child = "change_ch_flag";
    public final static String KEY_CHANGE_other_love = "change_other_love_flag";
    public final static String KEY_CHANGE_liverel = "change_liverel_flag";
    public final static String KEY_CHANGE_love_opposite = "change_love_opposite_flag";
    public final static String KEY_CHANGE_housing_situation = "change_housing_situation_flag";
    public final static String KEY_CHANGE_charm = "change_charm_flag";

    /**
     * This value and the one below are capitalized, class-style names rather than lowercase keys,
     * and they match only with the same capitalization.
     */
    public final static String KEY_FROM_TRANSCRIBEVOICEACTIVITY = "TranscribeVoiceActivity";
    // 来自listview
    public final static String KEY_FROM_SWIPEFLINGADAPTER_FLAGE = "SwipeFlingAdapter";
    public final static String KEY_FROM_DATA = "data";

    public static final String SHOW_SPACE_PRAISE_BUTTON = "ShowSpacePraiseButton";

    /**
     * Holds the same text, "tweetUserId", as KEY_TWEETUSERID below, so either constant reads and
     * writes the same entry.
     */
    public final static String KEY_TWEET_USER_ID = "tweetUserId";

    public static final String FROM_SEND_UNLOCK_MSG = "sendUnlockMsg";

    /** 晒我的录音进入的参数 **/
    public static final String FROM_MY_SPACE_VOIDE = "mySpaceVoice";
    public static final String REPLY_AND_INTRODUCE = "replyAndIntroduce";

    public static final String KEY_SOURCE = "source";

    /**
     * Identical text to KEY_TWEET_USER_ID, so swapping one for the other changes nothing at run
     * time.
     */
    public static final String KEY_TWEETUSERID = "tweetUserId";

    public final static String KEY_DIALOGMSG = "dialogMsg";
    public final static String KEY_MSGBOX = "msgBox";

    public static final String KEY_APIGETYUANFEN = "apiGetYuanfen";

    public static final String KEY_APIGETYUANFENDYNAMIC = "apiGetYuanfenDynamic";

    /**
     * From here to KEY_XGTOKEN the constants are sorted by name in character order, not by value.
     * Each value in this block is distinct from the others in it.
     */
    public final static String KEY_AGE = "age";
    /**
     * The value is "character_arr", and KEY_FILE_IMAGE below is "imageFile". Several names here
     * differ from their text, so match on the value when tracing stored data.
     */
    public final static String KEY_CHARACTER = "character_arr";
    public static final String KEY_CHECKVERSIONRESPONSE = "checkVersionResponse";
    public final static String KEY_CLAS = "clas";
    public final static String KEY_CODE = "code";
    public final static String KEY_CONFIGINFO = "configInfo";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_DEFAULTQUESTIONARRAY = "defaultQuestionArray";
    public static final String KEY_DISPLAYEDVALUES = "displayedValues";
    public static final String KEY_ERRORCODE = "errorCode";
    public static final String KEY_ERRORMSG = "errorMsg";
    public final static String KEY_FILE = "file";
    public static final String KEY_FILE_IMAGE = "imageFile";
    public final static String KEY_FOREGROUND = "foreground";
    public static final String KEY_GETHOURS = "gethours";
    public final static String KEY_GUIDE = "guide";
    public final static String KEY_H = "h";
    public final static String KEY_ID = "id";
    public final static String KEY_IMAGE_HEIGHT = "imageHeight";
    public final static String KEY_IMAGE_WIDTH = "imageWidth";
    public final static String KEY_IMSI = "imsi";
    public static final String KEY_INTERESTEDNUM = "interestedNum";
    public static final String KEY_ISCONFORMMATCHER = "IsConformMatcher";
    public static final String KEY_ISMAIN = "isMain";
    public final static String KEY_ISSHOWFEMALEB = "isShowFemaleB";
    public final static String KEY_ISSHOWMSGGUIDE = "isShowMsgGuide";
    public final static String KEY_ISSHOWNEWSEARCH = "isShowNewSearch";
    public final static String KEY_ITEMTEXT = "itemText";
    public static final String KEY_LASTREFRESHHEADMENU = "lastRefreshHeadMenu";
    public final static String KEY_LASTSAYHELLODIALOGUSERINDEX = "lastSayHelloDialogUserIndex";
    public static final String KEY_LISTIMAGE = "listImage";
    public static final String KEY_LISTRECMMEMBER = "listRecmMember";
    /**
     * "Lmsg" is capitalized, like "IsConformMatcher", "MessageContenFragment" and
     * "PraiseDetailsListActivity" in this block, and lookups are case-sensitive.
     */
    public final static String KEY_LMSG = "Lmsg";
    public static final String KEY_MAXTEXTLENGTH = "maxTextLength";
    public static final String KEY_MEMBER_MODE_1 = "memberMode1";
    public static final String KEY_MEMBER_MODE_2 = "memberMode2";
    public static final String KEY_MEMBER_MODE_3 = "memberMode3";
    public static final String KEY_MESSAGECONTENFRAGMENT = "MessageContenFragment";
    public final static String KEY_MOBILEIP = "mobileIP";
    public final static String KEY_NETTYPE = "netType";
    public final static String KEY_OFFICIAL_TOPIC = "officialTopic";
    public final static String KEY_OH = "oh";
    public final static String KEY_OS = "os";
    public final static String KEY_PACKNAME = "packName";
    public final static String KEY_PHONETYPE = "phonetype";
    public final static String KEY_PLATFORM = "platform";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PRAISELIST = "PraiseDetailsListActivity";
    public static final String KEY_PRIVATEMSG = "privateMsg";
    public final static String KEY_PRODUCT = "product";
    /**
     * The value is spelled "roundAdius" too. Correcting it, or "totalNume" below, would make a
     * different key.
     */
    public static final String KEY_ROUND_ADIUS = "roundAdius";
    public static final String KEY_SEEMENUM = "seeMeNum";
    public static final String KEY_SEND_OBJ = "sendObj";
    public final static String KEY_SHOW = "show";
    public final static String KEY_SHOWSAYHELLOUSERCOUNT = "showSayHelloUserCount";
    public final static String KEY_SHOW_SAYHELLO = "showSayHello";
    public final static String KEY_SIZE = "size";
    public final static String KEY_SYSTEMVERSION = "systemVersion";
    public final static String KEY_TEXT = "text";
    public final static String KEY_TIME = "time";
    public final static String KEY_TITLE = "title";
    public final static String KEY_TOPICID = "topicId";
    public static final String KEY_TOPIC_IMAGE = "topic_image";
    public static final String KEY_TOTALNUME = "totalNume";
    public static final String KEY_TWEETID = "tweetId";
    public static final String KEY_USER = "user";
    public final static String KEY_VERSION = "version";
    /**
     * The voice key is the plain text "url", so it would collide with any other entry stored under
     * "url" in the same container.
     */
    public static final String KEY_VOICE_URL = "url";
    public final static String KEY_W = "w";
    public static final String KEY_XGTOKEN = "xgToken";

}
