/*
 * Serializable feed banner carrying a type, text, an image, a button label, a link URL and an
 * optional topic; only the image getter changes its value.
 */
package com.app.model;

import com.app.util.Tools;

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
    /**
     * Returned exactly as stored; unlike img, it does not pass through the host helper.
     */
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

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImg() {
        // Assigns the result back to img, so the field itself holds the rewritten address after
        // the first call.
        img = Tools.withUrlHost(img);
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
