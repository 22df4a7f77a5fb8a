package com.app.model;

import java.io.Serializable;

/**
 * 活动
 */
public class Promotion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String describe;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
