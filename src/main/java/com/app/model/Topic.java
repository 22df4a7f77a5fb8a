/*
 * Describes a discussion topic: id and type as Strings, name, text, image and link URLs and a
 * reply count. Id, name, text and reply count have setters for local edits. The image getter
 * rewrites its field through Tools.withUrlHost on each read.
 */
package com.app.model;

import com.app.util.Tools;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImgUrl() {
        imgUrl = Tools.withUrlHost(imgUrl);
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getReplyNum() {
        return replyNum;
    }

    /**
     * Changing this count does not touch any Tweet's topicReplyNum; the two copies are
     * independent.
     */
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
