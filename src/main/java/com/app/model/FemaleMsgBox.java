/*
 * Serializable message from a woman in group chat, holding ids, text, audio, an unlock state and
 * her UserBase.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 群聊中女用户的消息
 */
public class FemaleMsgBox implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private String msg;
    private String audioUrl;
    /**
     * The only field with a setter, so this state can change after loading while the others stay
     * fixed.
     */
    private int perfectState;
    private UserBase userBase;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getPerfectState() {
        return perfectState;
    }

    public void setPerfectState(int perfectState) {
        this.perfectState = perfectState;
    }

    public UserBase getUserBase() {
        return userBase;
    }
}
