package com.app.model.request;

public class SendUnlockMsgRequest {

    private String p0_0;
    private int p0_1;
    private int p0_2;
    private String p0_3;

    public SendUnlockMsgRequest(String p0_0, int p0_1, int p0_2, String p0_3) {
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

    public int getP0_1() {
        return p0_1;
    }

    public void setP0_1(int p0_1) {
        this.p0_1 = p0_1;
    }

    public int getP0_2() {
        return p0_2;
    }

    public void setP0_2(int p0_2) {
        this.p0_2 = p0_2;
    }

    public String getP0_3() {
        return p0_3;
    }

    public void setP0_3(String p0_3) {
        this.p0_3 = p0_3;
    }
}
