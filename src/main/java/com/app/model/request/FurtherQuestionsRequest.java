/*
 * Pairs a uid with a question string. Both are Strings, so the compiler does not check the
 * constructor order of uid then question.
 */
package com.app.model.request;

public class FurtherQuestionsRequest {

    private String uid;
    private String question;

    public FurtherQuestionsRequest(String uid, String question) {
        this.uid = uid;
        this.question = question;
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
}
