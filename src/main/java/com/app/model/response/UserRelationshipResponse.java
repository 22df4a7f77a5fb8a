/*
 * Carries data about the relationship with another user: red-packet and SMS dialog flags, text
 * content, suggested phrases, a payment link with button text, an SMS balance, a match flag, a
 * reply type and a check-in message. Each field is read and written directly with no checks.
 */
package com.app.model.response;

import com.app.model.CheckInMsg;

import java.util.ArrayList;

public class UserRelationshipResponse {

    private int isShowRedPacket; //是否显示红包弹框 1:显示 0:不显示
    private int isShowSMSDialog;//是否显示发送短信弹窗 1显示,0不显示

    private String content;

    /**
     * This is null until set. getListMsg returns the stored list itself, so edits made through it
     * show up here.
     */
    private ArrayList<String> listMsg;//备选话术

    private String payUrl;
    private String btnText;

    /**
     * This starts at 0, unlike the -1 in SendMsgResponse, so here an unset balance looks the same
     * as zero.
     */
    private int smsBalance;
    private int isShowMatch;
    private int replyType = 0; //消息回复类型
    /**
     * This is null until setCheckInMsg is called.
     */
    private CheckInMsg checkInMsg;

    public int getIsShowMatch() {
        return isShowMatch;
    }

    public void setIsShowMatch(int isShowMatch) {
        this.isShowMatch = isShowMatch;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getIsShowRedPacket() {
        return isShowRedPacket;
    }

    public void setIsShowRedPacket(int isShowRedPacket) {
        this.isShowRedPacket = isShowRedPacket;
    }

    public ArrayList<String> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<String> listMsg) {
        this.listMsg = listMsg;
    }

    public int getIsShowSMSDialog() {
        return isShowSMSDialog;
    }

    public void setIsShowSMSDialog(int isShowSMSDialog) {
        this.isShowSMSDialog = isShowSMSDialog;
    }

    public int getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(int smsBalance) {
        this.smsBalance = smsBalance;
    }

    public CheckInMsg getCheckInMsg() {
        return checkInMsg;
    }

    public void setCheckInMsg(CheckInMsg checkInMsg) {
        this.checkInMsg = checkInMsg;
    }
}
