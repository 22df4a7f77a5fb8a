/*
 * Carries the result of setting a greeting: a success flag, a message and the chosen style, with
 * two named style values.
 */
package com.app.model.response;

public class SetSayHelloResponse {
    public static final int SAYHELLO_VOICE_STYLE = 2; // 录制语音打招呼样式
    public static final int SAYHELLO_VIDEO_STYLE = 1; // 录制视频打招呼样式

    private int isSucceed;
    private String msg;
    /**
     * This starts at 0, which is neither style constant, so it matches no style until set.
     */
    private int sayHelloStyle;

    public int getSayHelloStyle() {
        return sayHelloStyle;
    }

    public void setSayHelloStyle(int sayHelloStyle) {
        this.sayHelloStyle = sayHelloStyle;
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
}
