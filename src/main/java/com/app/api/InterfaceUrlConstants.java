/*
 * Holds a flat table of string constants with no methods or state, most of them relative paths of
 * the form slash, group, slash, action, grouped by their first segment (user, pay, sys, ugc2,
 * ugcTweet2, msg, setting, space, search, nearby, recommend, photo, ugcMe, ugcQa and others). Each
 * field is a compile-time constant, so javac copies its value into every class that reads it, and
 * a changed value only reaches those classes once they are recompiled too. None of the path values
 * carries URL_SUFFIX or a host.
 */
package com.app.api;

/**
 * Blank lines split the fields into rough blocks, but a block can still mix groups; the msg block,
 * for example, holds /space, /search, /resources/record, /pay, /setting and /ugcQa paths. Find a
 * constant by its value's prefix, not by where it sits.
 */
public class InterfaceUrlConstants {
    /**
     * URL_SUFFIX is the only value that is an extension rather than a path: it starts with a dot
     * and has no slash.
     */
    public static final String URL_SUFFIX = ".gy";
    /**
     * Constant names are upper case with the separators dropped, but the values are case-sensitive
     * camelCase (bgLogin, mobileReg, qqLogin), so match server routes against the value, not the
     * name.
     */
    public static final String URL_LOGIN = "/user/login";
    public static final String URL_BGLOGIN = "/user/bgLogin";
    public static final String URL_GETPWD = "/user/getPwd";
    public static final String URL_REGISTER = "/user/register";
    public static final String URL_MOBILEREG = "/user/mobileReg";
    public static final String URL_QQLOGIN = "/user/qqLogin";
    public static final String URL_FINDPASSWORD = "/user/findPassword";
    public static final String URL_THIRDLOGIN = "/user/thirdLogin";
    /**
     * These two /pay paths sit in the user block; URL_PAYANALISIS and URL_GETSUPERSAYHELLOTYPE
     * further down also use /pay.
     */
    public static final String URL_ALIPAYAGENCYAPP = "/pay/aliPayAgencyApp";
    public static final String URL_GONOPASSWORDPAY = "/pay/goNoPasswordPay";

    /**
     * URL_MACHINESCORES, URL_UPLOADSMDEVICE and URL_BLACKBOX also use /sys but are declared far
     * below this block.
     */
    public static final String URL_INITAPP = "/sys/initApp";
    public static final String URL_INITPAYEGIS = "/sys/initPayEgis";
    public static final String URL_UPLOADDEVICEID = "/sys/uploadDeviceId";
    public static final String URL_UPLOADTOKEN = "/sys/uploadToken";
    public static final String URL_UPLOADLOCATION = "/sys/uploadLocation";
    public static final String URL_ANALYSISLOG = "/sys/analysisLog";

    public static final String URL_GETTOPICLIST = "/ugc2/topicList";
    public static final String URL_GETTAGLIST = "/ugc2/tagList";
    /**
     * URL_MYTWEETLIST (/ugc2/myTweetList) and URL_GETMYTWEETLIST (/ugcMe/getMyTweetList) are
     * separate paths with near-identical names.
     */
    public static final String URL_MYTWEETLIST = "/ugc2/myTweetList";
    public static final String URL_USERDATA = "/ugc2/userData";

    public static final String URL_SENDTWEET = "/ugcTweet2/send";
    public static final String URL_PRAISETWEET = "/ugcTweet2/praise";
    /**
     * This value uses /ugc2, not the /ugcTweet2 prefix of the lines around it.
     */
    public static final String URL_COMMENTTWEET = "/ugc2/comment";
    public static final String URL_COMMENTTWEETLIST = "/ugcTweet2/commentTweetList";
    public static final String URL_SETTWEETREAD = "/ugcTweet2/setTweetRead";
    /**
     * URL_DELTWEET maps to /ugcTweet2/delete and URL_DELTWEET2 to /ugcTweet2/delTweet; they are
     * two distinct paths, not aliases.
     */
    public static final String URL_DELTWEET = "/ugcTweet2/delete";
    /**
     * The detail path ends in tweet, while the list constant URL_GETTWEETLIST below resolves to
     * tweetListNew.
     */
    public static final String URL_GETTWEETDETAIL = "/ugcTweet2/tweet";

    /**
     * The value is /search/getRecommend; URL_SEARCHYF holds a different path, /search/searchYF.
     */
    public static final String URL_GETYUANFEN = "/search/getRecommend";
    /**
     * This value has no leading slash and no group segment, so splitting it on a slash yields one
     * part, where the other paths yield a group and an action.
     */
    public static final String URL_LOCAL_YUANFEN = "localYuanfen";
    public static final String URL_GETEXITRECOMMEND = "/recommend/getExitRecommend";

    public static final String URL_GETMOREMSG = "/msg/getMoreMsg";
    public static final String URL_GETMSGCOMMON = "/msg/getMsgCommon";
    public static final String URL_RECORDMSGREAD = "/msg/recordMsgRead";
    public static final String URL_PRAISEDATELIST = "/msg/praiseDateList";
    /**
     * URL_GETREGISTERQA resolves to getRegLoginQa, and URL_SENDQAANSWER on the next line sits
     * under /ugcQa rather than /msg.
     */
    public static final String URL_GETREGISTERQA = "/msg/getRegLoginQa";
    public static final String URL_SENDQAANSWER = "/ugcQa/sendQaAnswer";
    public static final String URL_REPLYCALL = "/msg/replyCall";
    public static final String URL_GETPRAISELIST = "/msg/getPraiseList";
    public static final String URL_SETPRAISE = "/msg/setPraise";
    public static final String URL_SENDLIKE = "/msg/sendLike";
    public static final String URL_GETPUSHMSG = "/msg/getPushMsg";
    public static final String URL_SENDMSGANSWER = "/msg/sendMsgAnswer";
    public static final String URL_DELETEMSG = "/msg/deleteMsg";
    public static final String URL_GETMSGQA = "/msg/getMsgQA";
    public static final String URL_SENDMSG = "/msg/sendMsg";
    public static final String URL_PERFECTOBJECT = "/msg/perfectObject";
    public static final String URL_SENDUSERANSWER = "/msg/sendUserAnswer";
    public static final String URL_EXITPERFECT = "/msg/exitPerfect";
    /**
     * URL_GETSEEMELIST, URL_LOOPVISITOR, URL_RECORDXGREGISTER, URL_RECORDPAYMALE and
     * URL_PAYANALISIS sit in this block but use /space, /search, /resources/record and /pay.
     */
    public static final String URL_GETSEEMELIST = "/space/getSeeMeList";
    public static final String URL_GETLOOPMSG = "/msg/getLoopMsg";
    public static final String URL_LOOPPRAISE = "/msg/loopPraise";
    public static final String URL_LOOPVISITOR = "/search/loopVisitor";
    public static final String URL_DELCONTACTS = "/msg/delContacts";
    public static final String URL_BATCHSETREAD = "/msg/batchSetRead";
    /**
     * These two are the only paths here with three segments, both under /resources/record.
     */
    public static final String URL_RECORDXGREGISTER = "/resources/record/recordXGRegister";
    public static final String URL_RECORDPAYMALE = "/resources/record/recordPayMale";
    public static final String URL_PAYANALISIS = "/pay/payAnalisis";
    public static final String URL_UPLOADVOICE = "/setting/uploadVoice";
    public static final String URL_VERIFYIDENTITY = "/setting/verifyIdentity";
    public static final String URL_VERIFYPHONE = "/setting/verifyPhone";
    public static final String URL_UPLOADFILE = "/setting/uploadFile";
    public static final String URL_MODIFYPWD = "/setting/modifyPwd";
    public static final String URL_MODIFYNAME = "/setting/modifyName";
    public static final String URL_MODIFYDATINGTEXT = "/setting/modifyDatingText";
    public static final String URL_UPLOADMYINFO = "/setting/uploadMyInfo";
    public static final String URL_SETDISTURBSTATE = "/setting/setDisturbState";
    public static final String URL_CANCELQQ = "/setting/cancelQQ";
    public static final String URL_PUSHSET = "/setting/pushSet";
    public static final String URL_RECEIVESERVICE = "/setting/receiveService";
    public static final String URL_UNSUBSCRIBESERVICE = "/setting/unsubscribeService";
    public static final String URL_VERIFYSERVICEMAN = "/setting/verifyServiceman";
    public static final String URL_MODIFYSERVICECONDITION = "/setting/modifyServiceCondition";
    public static final String URL_SETHELPERQUESTION = "/setting/setHelperQuestion";
    public static final String URL_GETHELPERQUESTION = "/setting/getHelperQuestion";
    public static final String URL_OBTAINMSGHELPER = "/setting/obtainMsgHelper";
    public static final String URL_GETFREEPAY = "/setting/getFreePay";
    public static final String URL_MATCHMAKERQA = "/setting/matchmakerQa";
    public static final String URL_INVITATIONSTATUS = "/setting/invitationStatus";
    /**
     * URL_REGVERIFYCODE and URL_GETVERIFYCODE (/setting/getVerifyCode) are two different paths.
     */
    public static final String URL_REGVERIFYCODE = "/setting/regVerifyCode";
    public static final String URL_GETQATEMPLATE = "/setting/getQaTemplate";
    public static final String URL_CHECKVERSION = "/setting/checkVersion";
    /**
     * URL_GETFRIENDMSG and URL_CHECKREPORT break the /setting run with a /msg and a /recommend
     * path.
     */
    public static final String URL_GETFRIENDMSG = "/msg/getFriendMsg";
    public static final String URL_CHECKREPORT = "/recommend/checkReport";
    public static final String URL_UPLOADRECORDVIDEO = "/setting/uploadRecordvideo";
    public static final String URL_GETVERIFYCODE = "/setting/getVerifyCode";
    public static final String URL_CHECKFREEPAYSTATE = "/setting/checkFreePayState";
    public static final String URL_MACHINESCORES = "/sys/machineScores";
    public static final String URL_GETQALIST = "/ugcQa/getQAList";
    public static final String URL_SETQUESTION = "/setting/setQuestion";
    public static final String URL_GETPROMOTIONS = "/msg/getPromotions";
    public static final String URL_SETQA = "/setting/setQA";//备选项选择提交答案
    public static final String URL_SETREPLY = "/setting/setReply";
    public static final String URL_ADVERTDETAILS = "/msg/advertDetails";
    public static final String URL_CHECKONLINE = "/msg/checkOnline";
    public static final String URL_FURTHERQUESTIONS = "/msg/furtherQuestions";
    public static final String URL_SENDQUESTION = "/msg/sendQuestion";
    /**
     * Matched and unmatched lists are separate paths under /ugcQa, and URL_GETMYQALIST and
     * URL_GETQALIST add two more list paths in the same group.
     */
    public static final String URL_GETMATCHQALIST = "/ugcQa/getMatchQaList";
    public static final String URL_GETUNMATCHQALIST = "/ugcQa/getUnMatchQaList";
    public static final String URL_GETNEWCOMMENTMSG = "/ugcComment/getNewCommentMsg";
    public static final String URL_QADETAIL = "/ugcQa/qaDetail";
    public static final String URL_REPLYALLMSG = "/ugcMsg/replyAllMsg";
    public static final String URL_VOICEREPLYALLMSG = "/ugcMsg/voiceReplyAllMsg";
    public static final String URL_GETNEWINFOQ = "/setting/getNewInfoQ";//新人审核问题
    /**
     * The value is /setting/uploadNewInfoFile, which lines up with the getNewInfoQ and
     * getCompletedNewInfo paths around it rather than with the check-in paths under /ugcMe.
     */
    public static final String URL_UPLOADCHECKINFILE = "/setting/uploadNewInfoFile";
    public static final String URL_GETCOMPLETEDNEWINFO = "/setting/getCompletedNewInfo";
    public static final String URL_CONTINUEANSWER = "/ugcQa/continueAnswer";
    public static final String URL_GETMYQALIST = "/ugcQa/getMyQAList";
    public static final String URL_CHECKNEWMSG = "/recommend/checkNewMsg";
    public static final String URL_DELNOTICE = "/msg/delNotice";
    public static final String URL_GETMSGLIST = "/msg/getMsgList";
    /**
     * The /nearby paths are split between this block and later ones (URL_PRAISES,
     * URL_REPLYCOMMENT, URL_REPLYLEAVEMSG).
     */
    public static final String URL_GETLEAVEMSG = "/nearby/getLeaveMsg";
    public static final String URL_GETLMSGCOMMENT = "/nearby/getLMsgComment";
    public static final String URL_GETNEARBYMSGWALL = "/nearby/getNearbyMsgwall";
    /**
     * URL_USERRELATIONSHIP is /msg/userRelationship, while URL_CHECKUSERRELATIONSHIP below is
     * /msg/newUserRelationship.
     */
    public static final String URL_USERRELATIONSHIP = "/msg/userRelationship";
    /**
     * URL_GETNEARBYUSER (/nearby/getNearbyUser), URL_GETAROUNDUSER (/search/getAroundUser) and
     * URL_GETNEARBYUSERS (/ugc/getNearbyUsers) are three different paths.
     */
    public static final String URL_GETNEARBYUSER = "/nearby/getNearbyUser";
    public static final String URL_GETAROUNDUSER = "/search/getAroundUser";
    public static final String URL_SENDLEAVEMSG = "/nearby/sendLeaveMsg";
    /**
     * URL_SETSAYHELLO is a /setting path and URL_SAYHELLO a /msg path, though the names differ
     * only by SET.
     */
    public static final String URL_SETSAYHELLO = "/setting/setSayHello";
    public static final String URL_SAYHELLO = "/msg/sayHello";
    public static final String URL_TOTALK = "/msg/toTalk";

    public static final String URL_CHECKMOBILELEVEL = "/setting/checkMobileLevel";
    public static final String URL_FINDBINDNUM = "/setting/findBindNum";
    public static final String URL_OPENSMS = "/setting/openSMS";
    public static final String URL_CHECKPOSITION = "/setting/checkPosition";
    public static final String URL_SHARENOTIFY = "/setting/shareNotify";
    public static final String URL_GETSWITCHSTATUS = "/setting/getSwitchStatus";
    public static final String URL_GETCONFIGINFO = "/setting/getConfigInfo";
    public static final String URL_NOPASSWORDPAY = "/setting/noPasswordPay";
    public static final String URL_CHECKINRECORD = "/setting/checkInRecord";
    public static final String URL_SAYHITEMPLATE = "/setting/sayHiTemplate";

    /**
     * This block mixes /search, /nearby, /space, /setting, /sys, /recommend and /msg paths.
     */
    public static final String URL_GETADVERT = "/search/getAdvert";
    public static final String URL_PRAISES = "/nearby/praises";
    public static final String URL_GETACTIVITYENTRANCE = "/search/getActivityEntrance";
    public static final String URL_USERINFO = "/space/userInfo";
    /**
     * URL_GETSUPERRECOMMEND and URL_GETSUPERRECOMMENDNEW are separate paths whose values differ
     * only by a trailing New.
     */
    public static final String URL_GETSUPERRECOMMEND = "/setting/getSuperRecommend";
    public static final String URL_GETSUPERRECOMMENDNEW = "/setting/getSuperRecommendNew";
    public static final String URL_GETSUPERMENU = "/setting/getSuperMenu";
    public static final String URL_GETCIRCLE = "/search/getCircle";
    public static final String URL_DRAGBLACKLIST = "/space/dragBlackList";
    public static final String URL_FOLLOW = "/space/follow";
    public static final String URL_CANFOLLOW = "/space/canFollow";
    public static final String URL_UPLOADSMDEVICE = "/sys/uploadSMDevice";
    public static final String URL_CANCELBLACKLIST = "/space/cancelBlackList";
    public static final String URL_GETFOLLOWLIST = "/space/getFollowList";
    public static final String URL_ASKFORPHOTOS = "/space/askForPhotos";
    public static final String URL_MYINFO = "/space/myInfo";
    public static final String URL_NEXTUSERS = "/space/nextUsers";
    public static final String URL_REPORT = "/space/report";
    public static final String URL_VIDEOUSERS = "/recommend/videoUsers";
    public static final String URL_VOICEUSERS = "/recommend/voiceUsers";
    public static final String URL_GETDYNAMIC = "/search/getDynamic";
    public static final String URL_USERSPACEQA = "/msg/userSpaceQA";
    public static final String URL_USERDYNAMIC = "/search/userDynamic";
    /**
     * The value is newUserRelationship, not a check action.
     */
    public static final String URL_CHECKUSERRELATIONSHIP = "/msg/newUserRelationship";
    public static final String URL_SEARCHUSER = "/search/searchUser";
    public static final String URL_SEARCHYF = "/search/searchYF";
    public static final String URL_GETREPLYMSG = "/msg/getReplyMsg";
    public static final String URL_REPLYCOMMENT = "/nearby/replyComment";
    public static final String URL_GETRECENTCONTACT = "/msg/getRecentContact";
    public static final String URL_FILTERUNREAD = "/msg/filterUnread";
    /**
     * URL_BATCHSAYHELLO (/msg/batchSayHello) and URL_BATCHSAYHELLOS (/ugc/batchSayHellos) differ
     * in both group and a trailing s.
     */
    public static final String URL_BATCHSAYHELLO = "/msg/batchSayHello";
    public static final String URL_COMMENTDYNAMIC = "/msg/commentDynamic";

    public static final String URL_SENDUNLOCKMSG = "/ugcMsg/sendUnlockMsg";
    public static final String URL_GETMSGBOXLIST = "/msg/getMsgBoxList";
    public static final String URL_UPDATEQAMSGBOX = "/msg/updateQaMsgBox";
    public static final String URL_SETMSGBOXREAD = "/msg/setMsgBoxRead";
    /**
     * URL_UPLOADIMG and URL_UPLOADTWEETIMG both end in uploadImg, but under /photo and /ugcTweet2.
     */
    public static final String URL_UPLOADIMG = "/photo/uploadImg";
    public static final String URL_DELETEIMG = "/photo/deleteImg";
    public static final String URL_SETHEADIMG = "/photo/setHeadImg";
    public static final String URL_SENDVOICEMSG = "/msg/sendVoiceMsg";
    /**
     * The /ugcMe run covers check-in, rankings, tags and the user's own tweets.
     */
    public static final String URL_CHECKINLIST = "/ugcMe/checkInList";
    public static final String URL_RANKINGSLIST = "/ugcMe/rankingsList";
    public static final String URL_CHECKINRANKINGS = "/ugcMe/checkInRankings";
    public static final String URL_CHECKIN = "/ugcMe/checkIn";
    public static final String URL_CHECKINHINT = "/ugcMe/checkInHint";
    public static final String URL_GETMYTWEET = "/ugcMe/getMyTweet";
    public static final String URL_UPLOADLABEL = "/ugcMe/uploadLabel";
    public static final String URL_GETMYTAG = "/ugcMe/getMyTag";
    public static final String URL_GETMYTWEETLIST = "/ugcMe/getMyTweetList";
    public static final String URL_UPLOADTWEETIMG = "/ugcTweet2/uploadImg";
    /**
     * The value ends in tweetListNew, and URL_RELEASETWEETLIST below ends in releaseTweetListNew.
     */
    public static final String URL_GETTWEETLIST = "/ugcTweet2/tweetListNew";
    public static final String URL_UPDATEPRAISENUM = "/ugcTweet2/updatePraiseNum";
    public static final String URL_GETTWEETCOMMENT = "/ugcTweet2/getTweetComment";
    public static final String URL_TWEETMSGLIST = "/ugcTweet2/tweetMsgList";
    public static final String URL_DELTWEET2 = "/ugcTweet2/delTweet";
    /**
     * From here to the end the group changes from line to line (/recommend, /ugcTweet2, /ugc,
     * /sys, /pay, /msg, /nearby).
     */
    public static final String URL_GETPKDATA = "/recommend/getPkData";
    public static final String URL_RELEASETWEETLIST = "/ugcTweet2/releaseTweetListNew";
    public static final String URL_GETNEARBYUSERS = "/ugc/getNearbyUsers";
    public static final String URL_BLACKBOX = "/sys/blackBox";
    public static final String URL_SAYHIPOPUPDATA = "/recommend/sayHiPopupData";
    public static final String URL_SENDREGQAANSWER = "/recommend/sendRegQaAnswer";
    public static final String URL_GETSUPERSAYHELLOTYPE = "/pay/getSuperSayHelloType";
    public static final String URL_BATCHSAYHELLOS = "/ugc/batchSayHellos";
    public static final String URL_DELMALEUSER = "/msg/delMaleUser";
    public static final String URL_GETMSGNOTICE = "/msg/getMsgNotice";
    public static final String URL_REPLYLEAVEMSG = "/nearby/replyLeaveMsg";
    public static final String URL_SENDSAYHIMSG = "/msg/sendSayHiMsg";
    public static final String URL_GETMSGRECUSER = "/recommend/getMsgRecUser";
}
