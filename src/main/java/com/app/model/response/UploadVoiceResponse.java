/*
 * Holds a success flag, a prompt message, a voiceUrl string and an int isDazzleColour value.
 */
package com.app.model.response;

public class UploadVoiceResponse {

    /**
     * isDazzleColour is an int whose values this class gives no meaning; it reads 0 until set.
     */
    private int isDazzleColour;
    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息
    private String voiceUrl;

    public int getIsDazzleColour() {
        return isDazzleColour;
    }

    public void setIsDazzleColour(int isDazzleColour) {
        this.isDazzleColour = isDazzleColour;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
