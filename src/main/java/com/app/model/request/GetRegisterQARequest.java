package com.app.model.request;

public class GetRegisterQARequest {

    private int p0_0;

    public GetRegisterQARequest(int p0_0) {
        this.p0_0 = p0_0;
    }

    public int getP0_0() {
        return p0_0;
    }

    public void setP0_0(int p0_0) {
        this.p0_0 = p0_0;
    }
}
