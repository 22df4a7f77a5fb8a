/*
 * Carries the outcome of a greeting request: a success flag, a message, an error type, contact
 * text, a greeting style and a report link. It also names negative codes for the failure cases.
 */
package com.app.model.response;

public class SayHelloResponse {
    
    /**
     * Each code is negative and distinct, but they are not in sequence (-6, -13, -19 up to -104).
     * Compare against the named constants, not against numeric ranges.
     */
    public static final int ERROR_VERIFY_PHONE = -6;// 手机未认证
    public static final int ERROR_VERIFY_QQ = -99;// QQ未认证
    public static final int ERROR_WRITE_MSG_GIFT_BAG = -100; // 失败,领取礼包
    public static final int ERROR_SET_CUSTOM_SAYHI = -101; // 失败,自定义开场白
    public static final int ERROR_SET_SAYHELLO_TEMPLATE = -13; // 失败,设置打招呼模板
    public static final int ERROR_SET_CUSTOM_SAYHELLO = -19; // 失败,填写自定义打招呼
    public static final int ERROR_VERIFY_IDENTITY = -21; // 失败,身份认证
    public static final int ERROR_UPLOAD_VOICE = -30; // 失败,上传语音
    public static final int ERROR_UPLOAD_IMAGE = -40; // 失败,上传图像
    public static final int ERROR_OBTAIN_MSG_HELPER = -103; // 失败,领取信息助手
    public static final int ERROR_PAY_BOY_SET_CUSTOM_SAYHI = -104; // 失败,付费男用户自定义开场白
    
    /**
     * This is an int, not a boolean, and it starts at 0 until set.
     */
    private int isSucceed;
    private String msg; // 提示信息
    /**
     * This starts at 0, which matches none of the ERROR_ constants above.
     */
    private int errType;
    private String contactMsg; // 联系方式信息
    private int sayHelloStyle; // 打招呼样式
    private String reportUrl;//举报链接

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public String getContactMsg() {
        return contactMsg;
    }

    public void setContactMsg(String contactMsg) {
        this.contactMsg = contactMsg;
    }

    public int getSayHelloStyle() {
        return sayHelloStyle;
    }

    public void setSayHelloStyle(int sayHelloStyle) {
        this.sayHelloStyle = sayHelloStyle;
    }
}
