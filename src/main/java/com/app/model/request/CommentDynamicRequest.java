/*
 * Holds the parts of a comment: an int type, text, image and audio URLs, a tag list, a target user
 * id and a comment string. The seven-argument constructor stores every argument as given, so any
 * part may be null.
 */
package com.app.model.request;

import java.util.ArrayList;

public class CommentDynamicRequest {

    private int type;
    private String text;
    private String imgUrl;
    private String audioUrl;
    /**
     * The list reference is kept, not copied, so changes the caller makes to the list after
     * construction are visible through getListTag.
     */
    private ArrayList<String> listTag;
    private String toUserId;
    private String comment;

    /**
     * Argument order matters here. text, imgUrl, audioUrl, toUserId and comment are all Strings,
     * so swapping two of them still compiles without error.
     */
    public CommentDynamicRequest(int type, String text, String imgUrl, String audioUrl, ArrayList<String> listTag, String toUserId, String comment) {
        this.type = type;
        this.text = text;
        this.imgUrl = imgUrl;
        this.audioUrl = audioUrl;
        this.listTag = listTag;
        this.toUserId = toUserId;
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public ArrayList<String> getListTag() {
        return listTag;
    }

    public void setListTag(ArrayList<String> listTag) {
        this.listTag = listTag;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
