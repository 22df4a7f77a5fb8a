package com.app.model;

import java.io.Serializable;

/**
 * 话题
 */
public class Topic implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String name;
    private String text;
    private String imgUrl;
    private String linkUrl;
    private int replyNum;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getReplyNum() {
        return replyNum;
    }
}
