/*
 * Sends every server call of the app through one shared instance. Each endpoint method picks a
 * path and either turns its request object into a JSON body (post) or passes its multipart params
 * (upload). All calls meet in start, which files the task under its callback object before running
 * it. serverTask builds the address from ConfigConstants.URL_HOST, the path and
 * InterfaceUrlConstants.URL_SUFFIX, and attaches the stored session id and the version name as
 * headers. When a task with a target class parses its answer, ApiTask saves a non-empty top-level
 * token as the session id for later calls. A login or register answer that carries a user also
 * becomes the current user and starts a config request.
 */
package com.app.api;

import com.app.YYApplication;
import com.app.model.response.LoginResponse;
import com.app.model.response.RegisterResponse;
import com.app.constants.ConfigConstants;
import com.app.model.PlatformInfo;
import com.app.model.request.AdvertDetailsRequest;
import com.app.model.request.AliPayAgencyRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.CheckNewMsgRequest;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.CheckReportRequest;
import com.app.model.request.CommentDynamicRequest;
import com.app.model.request.CommentTweetListRequest;
import com.app.model.request.CommentTweetRequest;
import com.app.model.request.DelContactsRequest;
import com.app.model.request.DelMaleUserRequest;
import com.app.model.request.DelNoticeRequest;
import com.app.model.request.DelTweetRequest;
import com.app.model.request.DeleteImgRequest;
import com.app.model.request.DeleteMsgRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FilterUnreadRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.FurtherQuestionsRequest;
import com.app.model.request.GetFreePayRequest;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetMatchQaListRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.request.GetMyQAListRequest;
import com.app.model.request.GetNewInfoQRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.GetSuperRecommendRequest;
import com.app.model.request.GetTweetListRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.GoNoPasswordPayRequest;
import com.app.model.request.LoginRequest;
import com.app.model.request.LoopVisitorRequest;
import com.app.model.request.MatchmakerQaRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.NoPasswordPayRequest;
import com.app.model.request.OpenSMSPayRequest;
import com.app.model.request.PerfectObjectRequest;
import com.app.model.request.PraiseListRequest;
import com.app.model.request.PraiseTweetRequest;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.request.ReleaseTweetListRequest;
import com.app.model.request.ReplyCallRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SearchYFRequest;
import com.app.model.request.SendLikeRequest;
import com.app.model.request.SendMsgAnswerRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendQaAnswerRequest;
import com.app.model.request.SendQuestionRequest;
import com.app.model.request.SendSayHiMsgRequest;
import com.app.model.request.SendTweetRequest;
import com.app.model.request.SendUnlockMsgRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetHeadImgRequest;
import com.app.model.request.SetHelperQuestionRequest;
import com.app.model.request.SetMsgBoxReadRequest;
import com.app.model.request.SetPraiseRequest;
import com.app.model.request.SetQuestionRequest;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.request.SetTweetReadRequest;
import com.app.model.request.UpdatePraiseNumRequest;
import com.app.model.request.UpdateQaMsgBoxRequest;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.request.UploadFileRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadLabelRequest;
import com.app.model.request.UploadLocationRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.request.UploadRecordvideoRequest;
import com.app.model.request.UploadTweetImgRequest;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.request.UserRelationshipRequest;
import com.app.model.request.VerifyIdentityRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.cache.YYPreferences;
import com.yy.util.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.util.net.HttpHandler;
import com.yy.util.net.HttpRequestParams;
import com.yy.util.net.HttpTask;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 接口请求: every server call of the app. A call posts its request as JSON (gson, the Java field
 * names) to ConfigConstants.URL_HOST + its InterfaceUrlConstants path + URL_SUFFIX, a file call
 * posts the request's multipart params; the body that comes back is parsed into the class the
 * caller names and handed to the callback under the path as api name. The session token of the
 * last response that carried one is kept as the session id and sent as header X-Token; the app's
 * versionName goes as header X-Version. Running calls are kept by their callback so that a screen
 * can cancel them.
 */
public class RequestApiData {

    /** Header that carries the session token */
    public static final String HEADER_TOKEN = "X-Token";

    /** Header that carries the app's versionName, which the update check compares */
    public static final String HEADER_VERSION = "X-Version";

    /**
     * Created lazily by getInstance. Every public call goes through this one object, so its gson
     * and its asyncTasks map are shared by all screens.
     */
    private static RequestApiData instance;

    /**
     * Used both to serialise requests in post and to parse answers in ApiTask.parse. Gson
     * instances are thread-safe, so one is shared by every task.
     */
    private final Gson gson = new Gson();

    /** 运行中的请求, by the callback that started them */
    private final HashMap<Object, List<HttpTask>> asyncTasks = new HashMap<Object, List<HttpTask>>();

    /**
     * Synchronized so that two threads asking at once cannot each build an instance. Otherwise
     * each instance would hold its own task map, and cancelAllTask on one would miss calls started
     * through the other.
     */
    public static synchronized RequestApiData getInstance() {
        if (instance == null) {
            instance = new RequestApiData();
        }
        return instance;
    }

    /** The platform parameters as a JSON object (the fields by their names), for the web pages. */
    public static JSONObject platformInfoRequest(PlatformInfo platformInfo) {
        try {
            // Borrows the singleton's gson, so the keys are the Java field names as Gson writes
            // them. Under Gson's default settings, fields that are null are left out and so are
            // absent from the object.
            return new JSONObject(getInstance().gson.toJson(platformInfo));
        } catch (JSONException e) {
            // Reached when Gson's text cannot be read back as an object, for example when
            // platformInfo is null and toJson yields the text null. The caller then gets an empty
            // object instead of an exception.
            return new JSONObject();
        }
    }

    // ---------------- 接口 ----------------

    public void login(LoginRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Passing LoginResponse.class, or a subclass, as clazz makes ApiTask.parse set the current
        // user and request the config once the answer arrives. Any other class skips those steps.
        post(InterfaceUrlConstants.URL_LOGIN, request, clazz, callBack);
    }

    public void bgLogin(Class<?> clazz, NewHttpResponeCallBack callBack) {
        // With no request object the body is the literal {}, as post sends for null. A token in
        // the answer is still saved, because clazz is given.
        post(InterfaceUrlConstants.URL_BGLOGIN, null, clazz, callBack);
    }

    public void getPwd(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETPWD, null, clazz, callBack);
    }

    public void mobileReg(MobileRegRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Passing RegisterResponse.class, or a subclass, gives the same session start as login
        // when the answer carries a user.
        post(InterfaceUrlConstants.URL_MOBILEREG, request, clazz, callBack);
    }

    public void aliPayAgencyApp(AliPayAgencyRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_ALIPAYAGENCYAPP, request, clazz, callBack);
    }

    public void goNoPasswordPayApp(GoNoPasswordPayRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GONOPASSWORDPAY, request, clazz, callBack);
    }

    public void userData(UserDataRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_USERDATA, request, clazz, callBack);
    }

    public void sendTweet(SendTweetRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDTWEET, request, clazz, callBack);
    }

    public void praiseTweet(PraiseTweetRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_PRAISETWEET, request, clazz, callBack);
    }

    public void commentTweet(CommentTweetRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_COMMENTTWEET, request, clazz, callBack);
    }

    public void commentTweetList(CommentTweetListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_COMMENTTWEETLIST, request, clazz, callBack);
    }

    public void delTweet(DelTweetRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELTWEET, request, clazz, callBack);
    }

    public void praiseDateList(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_PRAISEDATELIST, null, clazz, callBack);
    }

    public void getRegisterQA(GetRegisterQARequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETREGISTERQA, request, clazz, callBack);
    }

    public void sendQaAnswer(SendQaAnswerRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDQAANSWER, request, clazz, callBack);
    }

    public void replyCall(ReplyCallRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_REPLYCALL, request, clazz, callBack);
    }

    public void getPraiseList(PraiseListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETPRAISELIST, request, clazz, callBack);
    }

    public void setPraise(SetPraiseRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETPRAISE, request, clazz, callBack);
    }

    public void sendLike(SendLikeRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDLIKE, request, clazz, callBack);
    }

    public void sendMsgAnswer(SendMsgAnswerRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDMSGANSWER, request, clazz, callBack);
    }

    public void deleteMsg(DeleteMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELETEMSG, request, clazz, callBack);
    }

    public void sendMsg(SendMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDMSG, request, clazz, callBack);
    }

    public void perfectObject(PerfectObjectRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_PERFECTOBJECT, request, clazz, callBack);
    }

    public void getLoopMsg(GetLoopMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETLOOPMSG, request, clazz, callBack);
    }

    public void loopVisitor(LoopVisitorRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_LOOPVISITOR, request, clazz, callBack);
    }

    public void getSeeMeList(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETSEEMELIST, null, clazz, callBack);
    }

    public void verifyPhone(VerifyPhoneRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_VERIFYPHONE, request, clazz, callBack);
    }

    public void getMatchQaList(GetMatchQaListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMATCHQALIST, request, clazz, callBack);
    }

    public void getUnMatchQaList(GetMatchQaListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Takes the same request type as getMatchQaList; only the path differs.
        post(InterfaceUrlConstants.URL_GETUNMATCHQALIST, request, clazz, callBack);
    }

    public void delContacts(DelContactsRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELCONTACTS, request, clazz, callBack);
    }

    public void uploadVoice(UploadVoiceRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Upload methods call request.getParams() here, so unlike the post methods they need a
        // non-null request. The params go out as multipart, without any JSON conversion.
        upload(InterfaceUrlConstants.URL_UPLOADVOICE, request.getParams(), clazz, callBack);
    }

    public void verifyIdentity(VerifyIdentityRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_VERIFYIDENTITY, request, clazz, callBack);
    }

    public void uploadFile(UploadFileRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        upload(InterfaceUrlConstants.URL_UPLOADFILE, request.getParams(), clazz, callBack);
    }

    public void modifyPwd(ModifyPwdRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_MODIFYPWD, request, clazz, callBack);
    }

    public void uploadMyInfo(UploadMyInfoRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_UPLOADMYINFO, request, clazz, callBack);
    }

    public void setDisturbState(SetDisturbStateRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETDISTURBSTATE, request, clazz, callBack);
    }

    public void cancelQQ(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CANCELQQ, null, clazz, callBack);
    }

    public void unsubscribeService(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_UNSUBSCRIBESERVICE, null, clazz, callBack);
    }

    public void setHelperQuestion(SetHelperQuestionRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETHELPERQUESTION, request, clazz, callBack);
    }

    public void getHelperQuestion(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETHELPERQUESTION, null, clazz, callBack);
    }

    public void obtainMsgHelper(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_OBTAINMSGHELPER, null, clazz, callBack);
    }

    public void getFreePay(GetFreePayRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETFREEPAY, request, clazz, callBack);
    }

    public void matchmakerQa(MatchmakerQaRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_MATCHMAKERQA, request, clazz, callBack);
    }

    public void invitationStatus(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_INVITATIONSTATUS, null, clazz, callBack);
    }

    public void getRegVerifyCode(GetRegVerifyCodeRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_REGVERIFYCODE, request, clazz, callBack);
    }

    public void checkVersion(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKVERSION, null, clazz, callBack);
    }

    public void getFriendMsg(GetFriendMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETFRIENDMSG, request, clazz, callBack);
    }

    public void checkReport(CheckReportRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKREPORT, request, clazz, callBack);
    }

    public void uploadRecordVideo(UploadRecordvideoRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Multipart like uploadVoice. serverTask still adds the token and version headers exactly
        // as it does for JSON calls.
        upload(InterfaceUrlConstants.URL_UPLOADRECORDVIDEO, request.getParams(), clazz, callBack);
    }

    public void checkFreePayState(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKFREEPAYSTATE, null, clazz, callBack);
    }

    public void setQuestion(SetQuestionRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETQUESTION, request, clazz, callBack);
    }

    public void getPromotions(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETPROMOTIONS, null, clazz, callBack);
    }

    public void advertDetails(AdvertDetailsRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_ADVERTDETAILS, request, clazz, callBack);
    }

    public void furtherQuestions(FurtherQuestionsRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_FURTHERQUESTIONS, request, clazz, callBack);
    }

    public void sendQuestion(SendQuestionRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Goes through upload rather than post, so the server receives the request's form params,
        // not a JSON body.
        upload(InterfaceUrlConstants.URL_SENDQUESTION, request.getParams(), clazz, callBack);
    }

    public void getNewInfoQ(GetNewInfoQRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETNEWINFOQ, request, clazz, callBack);
    }

    public void uploadNewInfoFile(UploadCheckInFileRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // The task's apiName is URL_UPLOADCHECKINFILE. Code that cancels this call through
        // removeAsyncTask must pass that constant, not anything derived from the method's name.
        upload(InterfaceUrlConstants.URL_UPLOADCHECKINFILE, request.getParams(), clazz, callBack);
    }

    public void getCompletedNewInfo(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETCOMPLETEDNEWINFO, null, clazz, callBack);
    }

    public void getMyQAList(GetMyQAListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMYQALIST, request, clazz, callBack);
    }

    public void checkNewMsg(CheckNewMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKNEWMSG, request, clazz, callBack);
    }

    public void delNotice(DelNoticeRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELNOTICE, request, clazz, callBack);
    }

    public void getMsgList(GetMsgListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMSGLIST, request, clazz, callBack);
    }

    public void userRelationship(UserRelationshipRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_USERRELATIONSHIP, request, clazz, callBack);
    }

    public void setSayHello(SetSayHelloRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETSAYHELLO, request, clazz, callBack);
    }

    public void sayHello(SayHelloRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SAYHELLO, request, clazz, callBack);
    }

    public void checkMobileLevel(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKMOBILELEVEL, null, clazz, callBack);
    }

    public void openSMS(OpenSMSPayRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_OPENSMS, request, clazz, callBack);
    }

    public void checkPosition(CheckPositionRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKPOSITION, request, clazz, callBack);
    }

    public void shareNotify(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SHARENOTIFY, null, clazz, callBack);
    }

    public void noPasswordPay(NoPasswordPayRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_NOPASSWORDPAY, request, clazz, callBack);
    }

    public void checkInRecord(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CHECKINRECORD, null, clazz, callBack);
    }

    public void sayHiTemplate(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SAYHITEMPLATE, null, clazz, callBack);
    }

    public void getAdvert(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETADVERT, null, clazz, callBack);
    }

    public void getActivityEntrance(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETACTIVITYENTRANCE, null, clazz, callBack);
    }

    public void userInfo(UserInfoRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_USERINFO, request, clazz, callBack);
    }

    public void getSuperRecommend(GetSuperRecommendRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETSUPERRECOMMEND, request, clazz, callBack);
    }

    public void getSuperRecommendNew(GetSuperRecommendRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETSUPERRECOMMENDNEW, request, clazz, callBack);
    }

    public void getCircle(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETCIRCLE, null, clazz, callBack);
    }

    public void dragBlackList(DragBlackListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DRAGBLACKLIST, request, clazz, callBack);
    }

    public void follow(FollowRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_FOLLOW, request, clazz, callBack);
    }

    public void canFollow(CanFollowRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CANFOLLOW, request, clazz, callBack);
    }

    public void cancelBlackList(CancelBlackListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_CANCELBLACKLIST, request, clazz, callBack);
    }

    public void myInfo(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_MYINFO, null, clazz, callBack);
    }

    public void nextUsers(NextUsersRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_NEXTUSERS, request, clazz, callBack);
    }

    public void report(ReportRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_REPORT, request, clazz, callBack);
    }

    public void videoUsers(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_VIDEOUSERS, null, clazz, callBack);
    }

    public void getDynamic(GetYuanfenRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Uses GetYuanfenRequest, the same request type as getYuanfen, but posts to
        // URL_GETDYNAMIC.
        post(InterfaceUrlConstants.URL_GETDYNAMIC, request, clazz, callBack);
    }

    public void searchYF(SearchYFRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SEARCHYF, request, clazz, callBack);
    }

    public void getReplyMsg(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETREPLYMSG, null, clazz, callBack);
    }

    public void getRecentContact(GetRecentContactRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETRECENTCONTACT, request, clazz, callBack);
    }

    public void filterUnread(FilterUnreadRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_FILTERUNREAD, request, clazz, callBack);
    }

    public void commentDynamic(CommentDynamicRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_COMMENTDYNAMIC, request, clazz, callBack);
    }

    public void sendUnlockMsg(SendUnlockMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDUNLOCKMSG, request, clazz, callBack);
    }

    public void getMsgBoxList(GetMsgBoxListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMSGBOXLIST, request, clazz, callBack);
    }

    public void updateQaMsgBox(UpdateQaMsgBoxRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_UPDATEQAMSGBOX, request, clazz, callBack);
    }

    public void uploadImg(UploadImgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        upload(InterfaceUrlConstants.URL_UPLOADIMG, request.getParams(), clazz, callBack);
    }

    public void deleteImg(DeleteImgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELETEIMG, request, clazz, callBack);
    }

    public void setHeadImg(SetHeadImgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SETHEADIMG, request, clazz, callBack);
    }

    public void sendVoiceMsg(SendVoiceMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        upload(InterfaceUrlConstants.URL_SENDVOICEMSG, request.getParams(), clazz, callBack);
    }

    public void uploadLabel(UploadLabelRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_UPLOADLABEL, request, clazz, callBack);
    }

    public void getMyTag(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMYTAG, null, clazz, callBack);
    }

    public void uploadTweetImg(UploadTweetImgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        upload(InterfaceUrlConstants.URL_UPLOADTWEETIMG, request.getParams(), clazz, callBack);
    }

    public void getTweetList(GetTweetListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETTWEETLIST, request, clazz, callBack);
    }

    public void updatePraiseNum(UpdatePraiseNumRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_UPDATEPRAISENUM, request, clazz, callBack);
    }

    public void releaseTweetList(ReleaseTweetListRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_RELEASETWEETLIST, request, clazz, callBack);
    }

    public void sayHiPopupData(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SAYHIPOPUPDATA, null, clazz, callBack);
    }

    public void getSuperSayHelloType(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETSUPERSAYHELLOTYPE, null, clazz, callBack);
    }

    public void delMaleUser(DelMaleUserRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_DELMALEUSER, request, clazz, callBack);
    }

    public void getMsgNotice(GetMsgNoticeRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMSGNOTICE, request, clazz, callBack);
    }

    public void sendSayHiMsg(SendSayHiMsgRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_SENDSAYHIMSG, request, clazz, callBack);
    }

    public void getMsgRecUser(Class<?> clazz, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETMSGRECUSER, null, clazz, callBack);
    }

    /** isFirstLoad: the first page loaded at start or login; it travels as any other page. */
    public void getYuanfen(GetYuanfenRequest request, Class<?> clazz, boolean isFirstLoad, NewHttpResponeCallBack callBack) {
        post(InterfaceUrlConstants.URL_GETYUANFEN, request, clazz, callBack);
    }

    /** The answer becomes the application's config. */
    public void getConfigInfo(Class<?> clazz) {
        // A fresh anonymous callback is made on every call, so each config request gets its own
        // key in asyncTasks. cancelAllTask() reaches it, but cancelAllTask(callBack) cannot, since
        // no caller holds that object.
        post(InterfaceUrlConstants.URL_GETCONFIGINFO, null, clazz, new NewHttpResponeCallBack() {
            public void onResponeStart(String apiName) {
            }

            public void onLoading(String apiName, long count, long current) {
            }

            public void onSuccess(String apiName, Object object) {
                // Nothing is stored when the parsed object is not a GetConfigInfoResponse, for
                // example when clazz is another class or the body parsed to null. Failures are
                // dropped in onFailure too, so in both cases the previous config stays in place.
                if (object instanceof GetConfigInfoResponse) {
                    YYApplication.getInstance().setConfigInfo((GetConfigInfoResponse) object);
                }
            }

            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
            }
        });
    }

    public void recordPayMale(RecordPayMaleRequest request, NewHttpResponeCallBack callBack) {
        // clazz is null, so ApiTask.parse returns null without reading the body. A token in this
        // answer is therefore not saved.
        post(InterfaceUrlConstants.URL_RECORDPAYMALE, request, null, callBack);
    }

    public void uploadLocation(UploadLocationRequest request, Class<?> clazz) {
        // No callback, so the task is filed under the null key of asyncTasks, which HashMap
        // allows. cancelAllTask(null) or cancelAllTask() will cancel it.
        post(InterfaceUrlConstants.URL_UPLOADLOCATION, request, clazz, null);
    }

    public void setMsgBoxRead(SetMsgBoxReadRequest request) {
        // Neither class nor callback: the answer is not parsed and no one is told the outcome. The
        // task shares the null key with the other callback-less calls.
        post(InterfaceUrlConstants.URL_SETMSGBOXREAD, request, null, null);
    }

    public void setTweetRead(SetTweetReadRequest request) {
        post(InterfaceUrlConstants.URL_SETTWEETREAD, request, null, null);
    }

    public void exitPerfect() {
        // Posts {} as the body, with no parsing and no callback.
        post(InterfaceUrlConstants.URL_EXITPERFECT, null, null, null);
    }

    /** 打点: a GET of url, the answer is not read. */
    public void getUrl(String url) {
        // The url is both apiName and address, and it does not pass through serverTask, so no
        // token or version header is attached. With clazz null the body is never parsed. The task
        // sits under the null key until it finishes.
        start(new ApiTask(url, url, null, null), null);
    }

    /**
     * 下载 url (params as query) into filePath; isResume continues a partly written file, rate is
     * the least time in ms between two onLoading reports. onSuccess gets the File.
     */
    public HttpHandler download(String url, HttpRequestParams params, String filePath, boolean isResume, int rate,
            NewHttpResponeCallBack callBack) {
        // The apiName is the bare url, while the address gets the params appended by appendQuery.
        // So removeAsyncTask(callBack, url) matches this download whatever its params. Like
        // getUrl, it carries no token or version header, and with clazz null it does not touch the
        // session id.
        return start(new ApiTask(url, HttpTask.appendQuery(url, params), null, callBack).setTarget(new File(filePath),
                isResume, rate), callBack);
    }

    // ---------------- 取消 ----------------

    /** Cancels every running call. */
    public synchronized void cancelAllTask() {
        // Walks every list, including the null key used by callback-less calls, then empties the
        // map so no stale entries remain. A task that reaches finished afterwards finds no list
        // and changes nothing.
        for (List<HttpTask> tasks : asyncTasks.values()) {
            for (HttpTask task : tasks) {
                task.cancel(true);
            }
        }
        asyncTasks.clear();
    }

    /** Cancels the running calls of this callback. */
    public synchronized void cancelAllTask(Object callBack) {
        // The list is removed before its tasks are cancelled, so the finished call that may follow
        // finds nothing left to remove. An unknown or already-emptied callback gives null, and the
        // method does nothing.
        List<HttpTask> tasks = asyncTasks.remove(callBack);
        if (tasks != null) {
            for (HttpTask task : tasks) {
                task.cancel(true);
            }
        }
    }

    /** Cancels the running calls of this callback to apiName. */
    public synchronized void removeAsyncTask(Object callBack, String apiName) {
        // Returns at once for a callback with no running calls, including one whose list was
        // already dropped by finished or a cancel method.
        List<HttpTask> tasks = asyncTasks.get(callBack);
        if (tasks == null) {
            return;
        }
        for (Iterator<HttpTask> it = tasks.iterator(); it.hasNext();) {
            HttpTask task = it.next();
            // Matches on the apiName the task was created with: the path constant for server
            // calls, and the url for getUrl and download. Every task of this callback with that
            // name is cancelled, not just the first.
            if (task.getApiName().equals(apiName)) {
                task.cancel(true);
                // Removing through the iterator keeps the list consistent while it is being
                // walked. Removing from the list directly here would throw
                // ConcurrentModificationException.
                it.remove();
            }
        }
        // Dropping an emptied list keeps the map free of callbacks that have no running calls, as
        // finished does too.
        if (tasks.isEmpty()) {
            asyncTasks.remove(callBack);
        }
    }

    // ---------------- 请求 ----------------

    /** POST of request (an empty object when null) as JSON; the answer is parsed into clazz. */
    private void post(String apiName, Object request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Example: a request whose only field is a String name set to x becomes {"name":"x"}.
        // Fields left null are omitted under Gson's defaults, and a null request becomes {}
        // without calling Gson.
        String json = request != null ? gson.toJson(request) : "{}";
        // serverTask runs now, so the session id in force at this moment is the one attached. A
        // token saved later by another answer does not reach this task.
        start(serverTask(apiName, clazz, callBack).setJsonBody(json), callBack);
    }

    /** POST multipart/form-data of params; the answer is parsed into clazz. */
    private void upload(String apiName, HttpRequestParams params, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // Same steps as post, except that the multipart params replace the JSON body.
        start(serverTask(apiName, clazz, callBack).setParams(params), callBack);
    }

    /** A call to the app's server, with the session token when there is one. */
    private HttpTask serverTask(String apiName, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // The address is URL_HOST, apiName and URL_SUFFIX concatenated as they are. apiName is
        // also the name that removeAsyncTask compares against.
        HttpTask task = new ApiTask(apiName, ConfigConstants.URL_HOST + apiName + InterfaceUrlConstants.URL_SUFFIX, clazz,
                callBack);
        String token = YYPreferences.getInstance().getSessionId();
        // When StringUtils.isEmpty reports the stored session id as empty, for example before any
        // answer has carried a token, the header is left off rather than sent blank.
        if (!StringUtils.isEmpty(token)) {
            task.addHeader(HEADER_TOKEN, token);
        }
        // Added on every server call, whether or not a token is present.
        task.addHeader(HEADER_VERSION, YYApplication.getInstance().getVersionName());
        return task;
    }

    private synchronized HttpTask start(HttpTask task, NewHttpResponeCallBack callBack) {
        // Tasks are keyed by callback object. Several calls sharing one callback collect in one
        // list, so cancelAllTask(callBack) stops them together.
        List<HttpTask> tasks = asyncTasks.get(callBack);
        if (tasks == null) {
            tasks = new ArrayList<HttpTask>();
            asyncTasks.put(callBack, tasks);
        }
        // The task is filed before task.start() runs, and the lock is held throughout. So the task
        // is already in the list by the time finished can act on it, whether onFinished runs on
        // this thread or waits for the lock on another.
        tasks.add(task);
        // Returns whatever the task's start gives back; only download passes this on to its
        // caller.
        return task.start();
    }

    private synchronized void finished(HttpTask task, NewHttpResponeCallBack callBack) {
        List<HttpTask> tasks = asyncTasks.get(callBack);
        // remove returns false for a task already taken out by a cancel method, and the map is
        // then left alone. Only an emptied list loses its entry.
        if (tasks != null && tasks.remove(task) && tasks.isEmpty()) {
            asyncTasks.remove(callBack);
        }
    }

    /**
     * A call kept under its callback until it ends; an answer with a class to parse into is one of
     * the app's server, a token in it becomes the session id, and the user of a login or register
     * answer becomes the current user.
     */
    private class ApiTask extends HttpTask {

        /**
         * Null for calls whose answer is not parsed (getUrl, download, recordPayMale,
         * setMsgBoxRead and the like); parse then skips the body.
         */
        private final Class<?> clazz;

        /**
         * Kept here so that onFinished can find the list that start filed this task under.
         */
        private final NewHttpResponeCallBack callBack;

        ApiTask(String apiName, String url, Class<?> clazz, NewHttpResponeCallBack callBack) {
            super(apiName, url, callBack);
            this.clazz = clazz;
            this.callBack = callBack;
        }

        @Override
        protected Object parse(String body) throws Exception {
            // Without a class the body is not examined at all. Even a server answer carrying a
            // token then leaves the stored session id unchanged.
            if (clazz == null) {
                return null;
            }
            // A body that is not valid JSON makes parseString throw. parse declares Exception and
            // lets the error propagate.
            JsonElement element = JsonParser.parseString(body);
            // Only a top-level object is searched for a token. An array or primitive body goes
            // straight to Gson.
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                JsonElement token = json.get("token");
                // The token must be a primitive with a non-empty string value. {"token":""} and
                // {"token":null} leave the stored session id as it was (JsonNull is not a
                // primitive), while {"token":5} is saved as the string 5.
                if (token != null && token.isJsonPrimitive() && !StringUtils.isEmpty(token.getAsString())) {
                    YYPreferences.getInstance().setSessionId(token.getAsString());
                    // The login time is recorded only together with a new token, formatted as
                    // yyyy-MM-dd HH:mm:ss.
                    YYPreferences.getInstance().setLastLoginTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                }
            }
            // Runs after the token is saved, so if Gson cannot map the body onto clazz and throws,
            // the new session id is still kept.
            Object result = gson.fromJson(element, clazz);
            // A login or register answer starts the session of its user.
            if (result instanceof LoginResponse && ((LoginResponse) result).getUser() != null) {
                // The token from this same answer is already stored by now, so the config request
                // that getConfigInfo builds next carries it in X-Token.
                YYApplication.getInstance().setCurrentUser(((LoginResponse) result).getUser());
                // the session's server config (disturb filters, pay pages, help pages, ...)
                getConfigInfo(GetConfigInfoResponse.class);
            } else if (result instanceof RegisterResponse && ((RegisterResponse) result).getUser() != null) {
                // A register answer with a user gets the same treatment. One with a null user
                // changes neither the current user nor the config.
                YYApplication.getInstance().setCurrentUser(((RegisterResponse) result).getUser());
                getConfigInfo(GetConfigInfoResponse.class);
            }
            // Returned even when null, which Gson yields for a body that is the JSON literal null.
            return result;
        }

        @Override
        protected void onFinished() {
            // Takes the task out of asyncTasks under the callback it was filed with, so the lists
            // do not keep growing with calls that have ended.
            finished(this, callBack);
        }
    }
}
