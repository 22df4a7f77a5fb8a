/*
 * Holds one image id string, set by the constructor and replaceable through setImgId, with no
 * validation.
 */
package com.app.model.request;

public class SetHeadImgRequest {

    private String imgId;

    public SetHeadImgRequest(String imgId) {
        this.imgId = imgId;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
