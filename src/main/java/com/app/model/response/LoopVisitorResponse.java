package com.app.model.response;

public class LoopVisitorResponse {

    private String lastTime;
    private Object listSeeMe;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public Object getListSeeMe() {
        return listSeeMe;
    }

    public void setListSeeMe(Object listSeeMe) {
        this.listSeeMe = listSeeMe;
    }
}
