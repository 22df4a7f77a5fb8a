package com.app.model.response;

public class TaMatchQa {

    private Object myAnswer;
    private Object question;
    private Object taAnswer;

    public Object getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(Object myAnswer) {
        this.myAnswer = myAnswer;
    }

    public Object getQuestion() {
        return question;
    }

    public void setQuestion(Object question) {
        this.question = question;
    }

    public Object getTaAnswer() {
        return taAnswer;
    }

    public void setTaAnswer(Object taAnswer) {
        this.taAnswer = taAnswer;
    }
}
