package com.app.model.response;

public class DelNoticeResponse {

    private int isSucceed;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }
}
