/*
 * Wraps a single Image, which is null until set.
 */
package com.app.model.response;

import com.app.model.Image;

public class UploadImgResponse {

    private Image image;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
