/*
 * Read-only tweet snapshot inside a chat: time, text and image list; getListImage returns the
 * stored list, not a copy.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天中的动态消息
 */
public class TweetMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private String tweetText;
    private ArrayList<Image> listImage;

    public String getTime() {
        return time;
    }

    public String getTweetText() {
        return tweetText;
    }

    public ArrayList<Image> getListImage() {
        return listImage;
    }
}
