/*
 * Serializable, read-only card shown inside a chat message, with a type code, text, an image and a
 * tag list; only the image getter rewrites its value.
 */
package com.app.model;

import com.app.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天中的动态消息
 */
public class DynamicMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, which matches neither listed kind.
     */
    private int type; // 1:语音，2:话题
    private String content;
    private String imgUrl;
    private ArrayList<String> listTag;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImgUrl() {
        // The field is overwritten with the rewritten address, so the stored value changes on the
        // first call.
        imgUrl = Tools.withUrlHost(imgUrl);
        return imgUrl;
    }

    public ArrayList<String> getListTag() {
        return listTag;
    }
}
