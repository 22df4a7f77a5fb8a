/*
 * Holds a video-verification result: a video URL, a picture and an int success flag. Only the
 * picture getter rewrites its field when it is read.
 */
package com.app.model;

import com.app.util.Tools;

import java.io.Serializable;

/**
 * 视频认证
 */
public class RecordVideoUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String pic;
    private int isSucceed;

    public String getUrl() {
        return url;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getPic() {
        pic = Tools.withUrlHost(pic);
        return pic;
    }

    public int getIsSucceed() {
        return isSucceed;
    }
}
