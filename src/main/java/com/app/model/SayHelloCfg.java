/*
 * Say-hello settings: the greeting content and an int flag for closing recommendations. Both have
 * getters and setters, so callers can edit the config in place.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 打招呼配置
 */
public class SayHelloCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private int isCloseRecommend;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsCloseRecommend() {
        return isCloseRecommend;
    }

    public void setIsCloseRecommend(int isCloseRecommend) {
        this.isCloseRecommend = isCloseRecommend;
    }
}
