package com.app.model.request;

public class LoginRequest {

    private String p0_0;
    private String p0_1;
    private int p0_2;

    public LoginRequest(String p0_0, String p0_1, int p0_2) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
        this.p0_2 = p0_2;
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

    public int getP0_2() {
        return p0_2;
    }

    public void setP0_2(int p0_2) {
        this.p0_2 = p0_2;
    }
}
