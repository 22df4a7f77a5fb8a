package com.app.model.db;

import com.app.model.Image;
import com.app.model.Tag;
import com.app.model.UserBase;
import com.yy.util.db.annotation.sqlite.Id;
import com.yy.util.db.annotation.sqlite.Table;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我发布的动态（本地缓存）
 */
@Table(name = "db_my_tweet")
public class DBMyTweet implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(column = "id")
    private String id;
    private String text;
    private String time;
    private String previousDate;
    private int topicId;
    private String topicTitle;
    private String topicText;
    private int topicReplyNum;
    private Tag tag;
    private ArrayList<Image> listImage;
    private UserBase userBase;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getPreviousDate() {
        return previousDate;
    }

    public void setPreviousDate(String previousDate) {
        this.previousDate = previousDate;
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

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
