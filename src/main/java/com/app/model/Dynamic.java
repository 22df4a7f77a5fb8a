/*
 * Serializable fate-page item holding a type code, text, time, audio, a reason, a greeting flag,
 * images, labels, an optional banner and the poster's UserBase.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缘分页的动态
 */
public class Dynamic implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String text;
    private String time;
    private String audioUrl;
    private String recommend; // 推荐理由
    /**
     * An int flag rather than a boolean. setIsSayHello lets a caller set it to 1 on an item
     * already in memory, so the greeting state shows without building a new object.
     */
    private int isSayHello; // 是否打过招呼 1是0否
    /**
     * Images, banner and user have getters only, while type, text, the greeting flag and labels
     * can be changed.
     */
    private ArrayList<Image> listImage;
    /**
     * setListLabel stores the caller's list object itself, so later edits to it show through here.
     */
    private ArrayList<String> listLabel;
    private Banner banner;
    private UserBase userBase;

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

    public String getTime() {
        return time;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public ArrayList<Image> getListImage() {
        return listImage;
    }

    public ArrayList<String> getListLabel() {
        return listLabel;
    }

    public void setListLabel(ArrayList<String> listLabel) {
        this.listLabel = listLabel;
    }

    public Banner getBanner() {
        return banner;
    }

    public UserBase getUserBase() {
        return userBase;
    }
}
