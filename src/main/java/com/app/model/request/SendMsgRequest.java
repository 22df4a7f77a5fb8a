package com.app.model.request;

public class SendMsgRequest {

    private String p0_0;
    private String p0_1;
    private String p0_2;
    private int p0_3;

    public SendMsgRequest(String p0_0, String p0_1, String p0_2, int p0_3) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
        this.p0_2 = p0_2;
        this.p0_3 = p0_3;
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

    public String getP0_2() {
        return p0_2;
    }

    public void setP0_2(String p0_2) {
        this.p0_2 = p0_2;
    }

    public int getP0_3() {
        return p0_3;
    }

    public void setP0_3(int p0_3) {
        this.p0_3 = p0_3;
    }
}
