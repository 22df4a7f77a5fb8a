/*
 * Represents one tweet: text, times, praise and comment counts, several int flags, copied topic
 * fields, a tag, images and the author's UserBase. The counts, previousDate and most flags have
 * setters, so callers can update the tweet in place. Id, isRead, the topic fields and tag are
 * read-only here, and isFollow can only be set. isTweetGoods turns the int isSelect into a
 * boolean.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态
 */
public class Tweet implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String text;
    private String time;
    private String previousDate;
    private int isPraise;
    /**
     * Counts are longs, like PraiseState.praiseNum, so a value copied from a PraiseState needs no
     * narrowing.
     */
    private long praiseNum;
    private long commentNum;
    private int isRead;
    private int isSayHello;
    private int isFollow;
    private int isSelect; // 是否精华 1是0否
    /**
     * Topic data is copied in as flat fields. topicId is an int here, while Topic.id is a String,
     * so matching the two needs a conversion.
     */
    private int topicId;
    private String topicTitle;
    private String topicText;
    private int topicReplyNum;
    private Tag tag;
    private ArrayList<Image> listImage;
    private UserBase userBase;

    /**
     * 是否精华帖
     */
    public boolean isTweetGoods() {
        // Only the exact value 1 counts: isSelect 1 gives true, while 0, 2 or -1 all give false.
        return isSelect == 1;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPreviousDate() {
        return previousDate;
    }

    public void setPreviousDate(String previousDate) {
        this.previousDate = previousDate;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicText() {
        return topicText;
    }

    public int getTopicReplyNum() {
        return topicReplyNum;
    }

    public Tag getTag() {
        return tag;
    }

    public ArrayList<Image> getListImage() {
        return listImage;
    }

    public void setListImage(ArrayList<Image> listImage) {
        this.listImage = listImage;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
