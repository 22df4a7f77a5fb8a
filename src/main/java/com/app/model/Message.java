/*
 * Serializable chat message covering text, notices, media, greetings and attached cards. msgType
 * holds the kind code, and the nested DynamicMsg, HaveAnswer, QaQuestion and TweetMsg carry extra
 * data for some kinds.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天消息
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private int msgType;
    /**
     * A message built locally moves from 1 to 2 on success, or from 1 to 3 on failure, through
     * setSendType; loaded ones stay 0. A check for failure should therefore test 3 exactly.
     */
    private int sendType; // 1:发送中 2:已发出（本地） 3:发送失败，服务端的消息为0
    private String content;
    private String createDate;
    /**
     * Has its own setter and is not derived from createDate here, so the two strings are kept
     * apart by callers.
     */
    private String previousTime;
    /**
     * title, introduce, btnText, webUrl and adminType are read-only, unlike the text and media
     * fields around them.
     */
    private String title;
    private String introduce;
    private String btnText;
    private String webUrl;
    private int adminType;
    private String imageUrl;
    /**
     * The field, getter and setter all use this spelling, so rename all three together.
     */
    private String vedioUrl;
    private String audioUrl;
    private long audioTime;
    /**
     * Defaults to false and changes only through setAudioUnread.
     */
    private boolean audioUnread;
    /**
     * Defaults to 0, which under these codes counts as passed.
     */
    private int auditState; // 审核状态（0：已经通过，1：未通过）
    private int isSayHelloMsg;
    private boolean locationText;
    private String matchInfo;
    private String msgTail;
    /**
     * setListReply stores the caller's list itself, not a copy.
     */
    private ArrayList<String> listReply;
    /**
     * The attached cards have getters only; in an object made by the default constructor each
     * stays null.
     */
    private DynamicMsg dynamicMsg;
    private HaveAnswer haveAnswer;
    private QaQuestion qaQuestion;
    private TweetMsg tweetMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public void setPreviousTime(String previousTime) {
        this.previousTime = previousTime;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getAdminType() {
        return adminType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public boolean isAudioUnread() {
        return audioUnread;
    }

    public void setAudioUnread(boolean audioUnread) {
        this.audioUnread = audioUnread;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getIsSayHelloMsg() {
        return isSayHelloMsg;
    }

    public void setLocationText(boolean locationText) {
        this.locationText = locationText;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public String getMsgTail() {
        return msgTail;
    }

    public ArrayList<String> getListReply() {
        return listReply;
    }

    public void setListReply(ArrayList<String> listReply) {
        this.listReply = listReply;
    }

    public DynamicMsg getDynamicMsg() {
        return dynamicMsg;
    }

    public HaveAnswer getHaveAnswer() {
        return haveAnswer;
    }

    public QaQuestion getQaQuestion() {
        return qaQuestion;
    }

    public TweetMsg getTweetMsg() {
        return tweetMsg;
    }
}
