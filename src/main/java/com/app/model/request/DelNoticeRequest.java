package com.app.model.request;

public class DelNoticeRequest {

    private String p0_0;

    public DelNoticeRequest(String p0_0) {
        this.p0_0 = p0_0;
    }

    public String getP0_0() {
        return p0_0;
    }

    public void setP0_0(String p0_0) {
        this.p0_0 = p0_0;
    }
}
