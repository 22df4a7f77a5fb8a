package com.app.model.request;

import java.util.ArrayList;

public class UpdatePraiseNumRequest {

    private ArrayList<String> p0_0;
    private ArrayList<String> p0_1;

    public UpdatePraiseNumRequest(ArrayList<String> p0_0, ArrayList<String> p0_1) {
        this.p0_0 = p0_0;
        this.p0_1 = p0_1;
    }

    public ArrayList<String> getP0_0() {
        return p0_0;
    }

    public void setP0_0(ArrayList<String> p0_0) {
        this.p0_0 = p0_0;
    }

    public ArrayList<String> getP0_1() {
        return p0_1;
    }

    public void setP0_1(ArrayList<String> p0_1) {
        this.p0_1 = p0_1;
    }
}
