/*
 * Holds the result of a registration as a mutable bean: a login token and session value, the new
 * user, a recommended user list, and a set of int flags that pick which dialogs and pages come
 * next. Each field has one getter and one setter that read or write it directly, with no checks,
 * copies or links between fields, so any mix of values can be set. Flags with no initializer start
 * at 0 and references start at null.
 */
package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;

import java.util.ArrayList;

public class RegisterResponse {

    /**
     * Its accessors are isShowSendDialog() and setShowSendDialog(), so JavaBeans introspection
     * sees the property as showSendDialog, not isShowSendDialog. It starts false and has only two
     * states, unlike the int flags below.
     */
    private boolean isShowSendDialog; // 打招呼弹窗

    public boolean isShowSendDialog() {
        return isShowSendDialog;
    }

    public void setShowSendDialog(boolean showSendDialog) {
        isShowSendDialog = showSendDialog;
    }

    private String regTime; // 注册时间
    private String token;// 登录令牌，用于后续登陆使用
    private User user; // 注册用户信息
    /**
     * This is set to 0 explicitly, which is also the int default; the same holds for the other
     * fields set to 0 below.
     */
    private int isQaSwitch = 0; // 是否开启防骗开关
    /**
     * This is null until setListUser is called. The getter hands back the stored list itself, so
     * changes a caller makes to it also change this response.
     */
    private ArrayList<UserBase> listUser; //推荐列表
    private String sessionId;//IM登录时服务器返回的session值，用于在聊天接口中进行会话验证
    private ArrayList<String> recallTags;
    private String introduceTemplate; // 自我介绍模板可以为空
    /**
     * This starts at 0, so unless it is set the response means no interception and going straight
     * to the home page.
     */
    private int isInterceptSteps2; //注册流程有没有拦截2代表需要补充信息,1跳转到补充页面；0不需要，直接进主页
    private int isShowOneYuanDialog; // 是否显示一元特惠弹窗
    /**
     * Like the other lists here, this is stored and returned by reference, with no copy and no
     * null check.
     */
    private ArrayList<String> listName;//配置生成随即名称集合
    private int isShowTweetMsg; //是否展示动态召回
    private String recommendUrl;
    private int friendMsgUnreadNum;//未读认识消息数
    private UserBase dspUser;//dsp消息推送的用户
    /**
     * This is an int flag like the others, not a boolean; the setter does not reject values other
     * than 1 and 0.
     */
    private int isNewGirlReg; //新注册的是否是女生 1-是 0-否
    private int showAroundUserFlag;      //是否显示同城弹窗 1：显示 , '0：不显示',
    private int isPerfectUserInfo = 0; //是否完善用户信息  1.是 0.否
    private int isShowNewSearch = 0; //展示新搜索 1.是 0.否
    private int isShowFemaleB = 0; //是否为女b 1.是 0.否
    private int isSkipUploadImgV2 = 0; //是否免头像验证文件
    /**
     * This starts at -1 rather than 0, so a response whose level was never set can be told apart
     * from the 0 that marks non-mainland.
     */
    private int mobileLevel = -1; //是否大陆 0非大陆

    public int getIsQaSwitch() {
        return isQaSwitch;
    }

    public void setIsQaSwitch(int isQaSwitch) {
        this.isQaSwitch = isQaSwitch;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<UserBase> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<UserBase> listUser) {
        this.listUser = listUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<String> getRecallTags() {
        return recallTags;
    }

    public void setRecallTags(ArrayList<String> recallTags) {
        this.recallTags = recallTags;
    }

    public String getIntroduceTemplate() {
        return introduceTemplate;
    }

    public void setIntroduceTemplate(String introduceTemplate) {
        this.introduceTemplate = introduceTemplate;
    }

    public int getIsInterceptSteps2() {
        return isInterceptSteps2;
    }

    public void setIsInterceptSteps2(int isInterceptSteps2) {
        this.isInterceptSteps2 = isInterceptSteps2;
    }

    public int getIsShowOneYuanDialog() {
        return isShowOneYuanDialog;
    }

    public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
        this.isShowOneYuanDialog = isShowOneYuanDialog;
    }

    public ArrayList<String> getListName() {
        return listName;
    }

    public void setListName(ArrayList<String> listName) {
        this.listName = listName;
    }

    public int getIsShowTweetMsg() {
        return isShowTweetMsg;
    }

    public void setIsShowTweetMsg(int isShowTweetMsg) {
        this.isShowTweetMsg = isShowTweetMsg;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    public UserBase getDspUser() {
        return dspUser;
    }

    public void setDspUser(UserBase dspUser) {
        this.dspUser = dspUser;
    }

    public int getIsNewGirlReg() {
        return isNewGirlReg;
    }

    public void setIsNewGirlReg(int isNewGirlReg) {
        this.isNewGirlReg = isNewGirlReg;
    }

    public int getIsPerfectUserInfo() {
        return isPerfectUserInfo;
    }

    public void setIsPerfectUserInfo(int isPerfectUserInfo) {
        this.isPerfectUserInfo = isPerfectUserInfo;
    }

    public int getIsShowNewSearch() {
        return isShowNewSearch;
    }

    public void setIsShowNewSearch(int isShowNewSearch) {
        this.isShowNewSearch = isShowNewSearch;
    }

    public int getIsShowFemaleB() {
        return isShowFemaleB;
    }

    public void setIsShowFemaleB(int isShowFemaleB) {
        this.isShowFemaleB = isShowFemaleB;
    }

    public int getIsSkipUploadImgV2() {
        return isSkipUploadImgV2;
    }

    public void setIsSkipUploadImgV2(int isSkipUploadImgV2) {
        this.isSkipUploadImgV2 = isSkipUploadImgV2;
    }

    public int getMobileLevel() {
        return mobileLevel;
    }

    public void setMobileLevel(int mobileLevel) {
        this.mobileLevel = mobileLevel;
    }

    public int getShowAroundUserFlag() {
        return showAroundUserFlag;
    }

    public void setShowAroundUserFlag(int showAroundUserFlag) {
        this.showAroundUserFlag = showAroundUserFlag;
    }
}
