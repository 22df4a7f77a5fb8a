/*
 * Carries the outcome of sending a message: a success flag, a message, an error type, two links,
 * the SMS balance and dialog flags. There is no logic beyond the getters and setters.
 */
package com.app.model.response;

public class SendMsgResponse {

    private int isSucceed;
    private String msg;// 错误信息
    /**
     * This starts at 0, and this class declares no error constants.
     */
    private int errType;// 错误类型
    /**
     * url and reportUrl are separate fields with no link between them, and both start as null.
     */
    private String url;
    private String reportUrl;
    /**
     * This starts at -1, not 0, so a response whose balance was never set stands apart from one
     * that reports zero messages left.
     */
    private int smsBalance = -1;//短信剩余条数
    /**
     * The dialog flags default to 0, meaning hidden, so only a setter call turns one on.
     */
    private int isShowBuySMSDialog;//是否显示购买短信包弹窗 0：不显示(默认值) ; 1：显示
    private int isShowSMSLimitDialog;//是否显示达到条数上限提示弹窗 0：不显示; 1：显示
    private int isShowNotOnlineDialog;//是否显示对方不在线提示弹窗 0：不显示; 1：显示
    private String noPhoneMsg;
    /**
     * This starts at 0 like the flags, and its values are not checked.
     */
    private int isSendSMS;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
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
}
