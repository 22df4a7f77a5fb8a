package com.app.model.request;

public class SendQuestionRequest {

    private int p0_0;
    private int p0_1;
    private String p0_2;
    private String p0_3;
    private long p0_4;
    private String p0_5;
    private long p0_6;
    private Object p0_7;
    private String p0_8;

    public SendQuestionRequest(int p0_0, int p0_1, String p0_2, String p0_3, long p0_4, String p0_5, long p0_6, Object p0_7, String p0_8) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
        this.p0_2 = p0_2;
        this.p0_3 = p0_3;
        this.p0_4 = p0_4;
        this.p0_5 = p0_5;
        this.p0_6 = p0_6;
        this.p0_7 = p0_7;
        this.p0_8 = p0_8;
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

    public String getP0_2() {
        return p0_2;
    }

    public void setP0_2(String p0_2) {
        this.p0_2 = p0_2;
    }

    public String getP0_3() {
        return p0_3;
    }

    public void setP0_3(String p0_3) {
        this.p0_3 = p0_3;
    }

    public long getP0_4() {
        return p0_4;
    }

    public void setP0_4(long p0_4) {
        this.p0_4 = p0_4;
    }

    public String getP0_5() {
        return p0_5;
    }

    public void setP0_5(String p0_5) {
        this.p0_5 = p0_5;
    }

    public long getP0_6() {
        return p0_6;
    }

    public void setP0_6(long p0_6) {
        this.p0_6 = p0_6;
    }

    public Object getP0_7() {
        return p0_7;
    }

    public void setP0_7(Object p0_7) {
        this.p0_7 = p0_7;
    }

    public String getP0_8() {
        return p0_8;
    }

    public void setP0_8(String p0_8) {
        this.p0_8 = p0_8;
    }
}
