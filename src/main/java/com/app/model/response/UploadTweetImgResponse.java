/*
 * Holds an Image alongside a success flag and a prompt message.
 */
package com.app.model.response;

import com.app.model.Image;

public class UploadTweetImgResponse {

    /**
     * image is independent of isSucceed and may stay null, so check it before use.
     */
    private Image image;
    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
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
