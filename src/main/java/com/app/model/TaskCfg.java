/*
 * Holds task settings as int flags. They control which recommendation dialogs, super menu, super
 * say-hi and invitation prompts are shown and whether info or images are intercepted; there are
 * also a praise count and a super-menu display time. Several show flags have setters for local
 * changes. isShowFreeRecommendDialog, the two intercept flags, superMenuShowTime and praiseNum are
 * read-only here. isShowInvitation can be set but has no getter in this class.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 任务配置
 */
public class TaskCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isShowUserImgRecommend;
    private int isShowUserInfoRecommend;
    private int isShowFreePayRecommend;
    private int isShowFreeRecommendDialog;
    private int isShowSuperMenuDialog;
    private int isShowSuperSayHi;
    private int isShowInvitation;
    /**
     * Multiply by 60000 before comparing with millisecond clocks; for example, 5 becomes 300000
     * ms.
     */
    private int superMenuShowTime; // 分钟
    /**
     * Neither intercept flag has a setter, so both keep the value they were loaded with.
     */
    private int isInterceptInfo;
    private int isInterceptImg;
    private int praiseNum;

    public int getIsShowUserImgRecommend() {
        return isShowUserImgRecommend;
    }

    public void setIsShowUserImgRecommend(int isShowUserImgRecommend) {
        this.isShowUserImgRecommend = isShowUserImgRecommend;
    }

    public int getIsShowUserInfoRecommend() {
        return isShowUserInfoRecommend;
    }

    public void setIsShowUserInfoRecommend(int isShowUserInfoRecommend) {
        this.isShowUserInfoRecommend = isShowUserInfoRecommend;
    }

    public int getIsShowFreePayRecommend() {
        return isShowFreePayRecommend;
    }

    public void setIsShowFreePayRecommend(int isShowFreePayRecommend) {
        this.isShowFreePayRecommend = isShowFreePayRecommend;
    }

    public int getIsShowFreeRecommendDialog() {
        return isShowFreeRecommendDialog;
    }

    public int getIsShowSuperMenuDialog() {
        return isShowSuperMenuDialog;
    }

    public void setIsShowSuperMenuDialog(int isShowSuperMenuDialog) {
        this.isShowSuperMenuDialog = isShowSuperMenuDialog;
    }

    public int getIsShowSuperSayHi() {
        return isShowSuperSayHi;
    }

    public void setIsShowSuperSayHi(int isShowSuperSayHi) {
        this.isShowSuperSayHi = isShowSuperSayHi;
    }

    public void setIsShowInvitation(int isShowInvitation) {
        this.isShowInvitation = isShowInvitation;
    }

    public int getSuperMenuShowTime() {
        return superMenuShowTime;
    }

    public int getIsInterceptInfo() {
        return isInterceptInfo;
    }

    public int getIsInterceptImg() {
        return isInterceptImg;
    }

    public int getPraiseNum() {
        return praiseNum;
    }
}
