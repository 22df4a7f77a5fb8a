/*
 * Serializable holder for a question-and-answer intercept setting: two int flags, an answer text
 * and a second question; isShowQA can be read but is never assigned by code here, so its value
 * only arrives through deserialization.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问答拦截配置
 */
public class QACfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isShowQA;
    private int isShowIntercept;
    private String answer;
    private String question2;

    public int getIsShowQA() {
        return isShowQA;
    }

    public int getIsShowIntercept() {
        return isShowIntercept;
    }

    public void setIsShowIntercept(int isShowIntercept) {
        this.isShowIntercept = isShowIntercept;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }
}
