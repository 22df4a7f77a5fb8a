package com.app.model.response;

public class SendQaAnswerResponse {

    private Object haveAnswer;
    private int isSucceed;
    private Object msg;

    public Object getHaveAnswer() {
        return haveAnswer;
    }

    public void setHaveAnswer(Object haveAnswer) {
        this.haveAnswer = haveAnswer;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
