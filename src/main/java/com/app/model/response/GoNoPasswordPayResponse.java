package com.app.model.response;

public class GoNoPasswordPayResponse {

    private Object noPasswordStatus;

    public Object getNoPasswordStatus() {
        return noPasswordStatus;
    }

    public void setNoPasswordStatus(Object noPasswordStatus) {
        this.noPasswordStatus = noPasswordStatus;
    }
}
