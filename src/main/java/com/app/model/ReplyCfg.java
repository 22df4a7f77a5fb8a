/*
 * Reply settings: a type, an int flag for voice messages and a voice URL. Only voiceUrl has a
 * setter, so callers can change the audio source after loading.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 回复配置
 */
public class ReplyCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int sendMessageVoice;
    private String voiceUrl;

    public int getType() {
        return type;
    }

    public int getSendMessageVoice() {
        return sendMessageVoice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
