/*
 * Carries two question strings, question and question2, set by the constructor in that order and
 * replaceable through setters; either may be null or empty, since nothing here checks them.
 */
package com.app.model.request;

public class SetHelperQuestionRequest {

    private String question;
    private String question2;

    public SetHelperQuestionRequest(String question, String question2) {
        this.question = question;
        this.question2 = question2;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }
}
