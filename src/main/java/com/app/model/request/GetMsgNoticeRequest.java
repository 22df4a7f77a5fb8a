package com.app.model.request;

public class GetMsgNoticeRequest {

    private int p0_0;
    private int p0_1;

    public GetMsgNoticeRequest(int p0_0, int p0_1) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
    }

    public int getP0_0() {
        return p0_0;
    }

    public void setP0_0(int p0_0) {
        this.p0_0 = p0_0;
    }

    public int getP0_1() {
        return p0_1;
    }

    public void setP0_1(int p0_1) {
        this.p0_1 = p0_1;
    }
}
