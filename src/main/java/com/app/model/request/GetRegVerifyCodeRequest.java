package com.app.model.request;

public class GetRegVerifyCodeRequest {

    private String p0_0;
    private String p0_1;

    public GetRegVerifyCodeRequest(String p0_0, String p0_1) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
    }

    public String getP0_0() {
        return p0_0;
    }

    public void setP0_0(String p0_0) {
        this.p0_0 = p0_0;
    }

    public String getP0_1() {
        return p0_1;
    }

    public void setP0_1(String p0_1) {
        this.p0_1 = p0_1;
    }
}
