/*
 * Holds the four strings of a WeChat share (title, description, thumbnail URL and page URL) in a
 * plain mutable bean with setters and getters. A static factory returns an instance with all four
 * fields filled with fixed defaults.
 */
package com.renmevo.yyhl.wxapi;

/**
 * 微信分享请求
 */
public class WxShareReponse {
    /**
     * Each field stays null until its setter runs or getDefault fills it.
     */
    private String title;
    private String desc;
    private String thumbnailUrl;
    private String url;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'.
        return "WxShareReponse{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 产生一个默认数据
     */
    public static WxShareReponse getDefault(){
        // A new instance is built on every call, so a caller can change the copy it gets without
        // affecting later defaults.
        WxShareReponse shareReponse = new WxShareReponse();
        shareReponse.setDesc("新年到，送福利咯");
        shareReponse.setThumbnailUrl("http://share.example/images/share.jpg");
        shareReponse.setTitle("微信抽奖");
        shareReponse.setUrl("http://share.example/index.html");
        return shareReponse;
    }
}
