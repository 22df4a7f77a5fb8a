/*
 * Carries a uid, a question and an answer as three strings, filled by the constructor and
 * replaceable through setters; the class neither checks nor transforms them, so null or empty
 * values pass through unchanged.
 */
package com.app.model.request;

public class SendMsgAnswerRequest {

    private String uid;
    private String question;
    private String answer;

    public SendMsgAnswerRequest(String uid, String question, String answer) {
        this.uid = uid;
        this.question = question;
        this.answer = answer;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
