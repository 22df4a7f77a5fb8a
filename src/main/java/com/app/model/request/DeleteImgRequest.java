/*
 * Holds one image id string, fixed at construction but replaceable through the setter.
 */
package com.app.model.request;

public class DeleteImgRequest {

    private String imgId;

    public DeleteImgRequest(String imgId) {
        this.imgId = imgId;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
