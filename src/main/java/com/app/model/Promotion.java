/*
 * Describes a promotion with a title, description, link and two image URLs. Both image getters
 * pass the stored value through Tools.withUrlHost and write the result back into the field, so
 * reading an image URL also changes the object's state.
 */
package com.app.model;

import com.app.util.Tools;

import java.io.Serializable;

/**
 * 活动
 */
public class Promotion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String describe;
    private String imgUrl;
    private String thumbnailUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImgUrl() {
        // Because of the write-back, later calls hand Tools.withUrlHost its own earlier output.
        imgUrl = Tools.withUrlHost(imgUrl);
        return imgUrl;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getThumbnailUrl() {
        thumbnailUrl = Tools.withUrlHost(thumbnailUrl);
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }
}
