/*
 * Wraps a single question string, which the constructor stores unchanged.
 */
package com.app.model.request;

public class SetQuestionRequest {
    private String question;

    public SetQuestionRequest(String questionText) {
        this.question = questionText;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
