package com.app.model.request;

import java.io.FileInputStream;

public class UploadRecordvideoRequest {

    private FileInputStream p0_0;
    private String p0_1;
    private FileInputStream p0_2;
    private String p0_3;
    private long p0_4;
    private int p0_5;
    private int p0_6;

    public UploadRecordvideoRequest(FileInputStream p0_0, String p0_1, FileInputStream p0_2, String p0_3, long p0_4, int p0_5, int p0_6) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
        this.p0_2 = p0_2;
        this.p0_3 = p0_3;
        this.p0_4 = p0_4;
        this.p0_5 = p0_5;
        this.p0_6 = p0_6;
    }

    public FileInputStream getP0_0() {
        return p0_0;
    }

    public void setP0_0(FileInputStream p0_0) {
        this.p0_0 = p0_0;
    }

    public String getP0_1() {
        return p0_1;
    }

    public void setP0_1(String p0_1) {
        this.p0_1 = p0_1;
    }

    public FileInputStream getP0_2() {
        return p0_2;
    }

    public void setP0_2(FileInputStream p0_2) {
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

    public int getP0_5() {
        return p0_5;
    }

    public void setP0_5(int p0_5) {
        this.p0_5 = p0_5;
    }

    public int getP0_6() {
        return p0_6;
    }

    public void setP0_6(int p0_6) {
        this.p0_6 = p0_6;
    }
}
