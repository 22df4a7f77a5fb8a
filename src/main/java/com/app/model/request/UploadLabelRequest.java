package com.app.model.request;

import java.util.ArrayList;

public class UploadLabelRequest {

    private ArrayList<String> p0_0;

    public UploadLabelRequest(ArrayList<String> p0_0) {
        this.p0_0 = p0_0;
    }

    public ArrayList<String> getP0_0() {
        return p0_0;
    }

    public void setP0_0(ArrayList<String> p0_0) {
        this.p0_0 = p0_0;
    }
}
