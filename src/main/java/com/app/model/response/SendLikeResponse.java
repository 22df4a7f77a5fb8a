/*
 * Carries the outcome of sending a like: a success flag and message, a code, the remaining SMS
 * count, several 0/1 dialog flags, and an optional payment prompt with its title and text. All
 * fields are plain storage with direct getters and setters.
 */
package com.app.model.response;

public class SendLikeResponse {

    //需要购买会员
    public static final int ERROR_BUY_VIP = -201;

    private int isSucceed;
    private String msg;// 错误信息
    /**
     * This is a plain int with default 0; nothing here limits it to ERROR_BUY_VIP.
     */
    private int code;
    /**
     * This starts at 0 here, whereas SendMsgResponse starts its balance at -1, so in this class an
     * unset balance reads the same as none left.
     */
    private int smsBalance;//短信剩余条数
    private int isShowBuySMSDialog;//是否显示购买短信包弹窗 0：不显示(默认值) ; 1：显示
    private int isShowSMSLimitDialog;//是否显示达到条数上限提示弹窗 0：不显示; 1：显示
    private int isShowNotOnlineDialog;//是否显示对方不在线提示弹窗 0：不显示; 1：显示
    private String noPhoneMsg;
    private int isSendSMS;
    private int isShowPay; //是否提示支付 1：提示 0：不提示
    /**
     * payTitle and payText start as null and are not tied to isShowPay in this class, so each must
     * be set on its own.
     */
    private String payTitle;
    private String payText;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(int smsBalance) {
        this.smsBalance = smsBalance;
    }

    public int getIsShowBuySMSDialog() {
        return isShowBuySMSDialog;
    }

    public void setIsShowBuySMSDialog(int isShowBuySMSDialog) {
        this.isShowBuySMSDialog = isShowBuySMSDialog;
    }

    public int getIsShowSMSLimitDialog() {
        return isShowSMSLimitDialog;
    }

    public void setIsShowSMSLimitDialog(int isShowSMSLimitDialog) {
        this.isShowSMSLimitDialog = isShowSMSLimitDialog;
    }

    public int getIsShowNotOnlineDialog() {
        return isShowNotOnlineDialog;
    }

    public void setIsShowNotOnlineDialog(int isShowNotOnlineDialog) {
        this.isShowNotOnlineDialog = isShowNotOnlineDialog;
    }

    public String getNoPhoneMsg() {
        return noPhoneMsg;
    }

    public void setNoPhoneMsg(String noPhoneMsg) {
        this.noPhoneMsg = noPhoneMsg;
    }

    public int getIsSendSMS() {
        return isSendSMS;
    }

    public void setIsSendSMS(int isSendSMS) {
        this.isSendSMS = isSendSMS;
    }

    public int getIsShowPay() {
        return isShowPay;
    }

    public void setIsShowPay(int isShowPay) {
        this.isShowPay = isShowPay;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }
}
