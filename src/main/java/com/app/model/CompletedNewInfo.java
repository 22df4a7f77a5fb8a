/*
 * Serializable, read-only record of one profile item: type and state codes, a show count, a long
 * time value, image, video and voice addresses and an optional check-in message.
 */
package com.app.model;

import com.app.util.Tools;

import java.io.Serializable;

/**
 * 完善个性资料的一项
 */
public class CompletedNewInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int state;
    private int showNum;
    private long time;
    private String imgUrl;
    private String videoUrl;
    private String voiceUrl;
    private CheckInMsg checkInMsg;

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getShowNum() {
        return showNum;
    }

    public long getTime() {
        return time;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImgUrl() {
        // Only the image address goes through the host helper; videoUrl and voiceUrl are returned
        // as stored.
        imgUrl = Tools.withUrlHost(imgUrl);
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public CheckInMsg getCheckInMsg() {
        return checkInMsg;
    }
}
