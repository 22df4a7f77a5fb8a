/*
 * Holds a success flag and a voiceUrl string, with no message field.
 */
package com.app.model.response;

public class UploadRecordvideoResponse {

    private int isSucceed; // 是否成功 1:成功
    /**
     * voiceUrl is a plain string, null until set, with no format check.
     */
    private String voiceUrl;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
