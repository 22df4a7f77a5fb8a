package com.app.model;

import java.io.Serializable;

/**
 * 动态列表中的广告/话题横幅
 */
public class Banner implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String title;
    private String desc;
    private String img;
    private String btnText;
    private String url;
    private Topic topic;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getUrl() {
        return url;
    }

    public Topic getTopic() {
        return topic;
    }
}
