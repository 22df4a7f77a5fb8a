package com.app.model.request;

public class DeleteImgRequest {

    private String p0_0;

    public DeleteImgRequest(String p0_0) {
        this.p0_0 = p0_0;
    }

    public String getP0_0() {
        return p0_0;
    }

    public void setP0_0(String p0_0) {
        this.p0_0 = p0_0;
    }
}
