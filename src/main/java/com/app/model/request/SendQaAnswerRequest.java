/*
 * Pairs a question id and an answer id, both ints, with the string held in toUserId; the
 * constructor stores all three and setters can replace each.
 */
package com.app.model.request;

public class SendQaAnswerRequest {

    /**
     * Both ids are plain ints, so neither can be null; 0 is a storable value and is not rejected
     * here.
     */
    private int questionId;
    private int answerId;
    private String toUserId;

    public SendQaAnswerRequest(int questionId, int answerId, String toUserId) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.toUserId = toUserId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
