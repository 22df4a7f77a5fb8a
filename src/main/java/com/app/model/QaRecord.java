/*
 * Pairs a QaQuestion with one chosen QaAnswer; both can be set, and nothing here checks that the
 * answer is one of the question's listQaAnswer entries.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问答记录：我回答过的问题和我的答案
 */
public class QaRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private QaQuestion question; // 问题
    private QaAnswer answer; // 我的答案

    public QaQuestion getQuestion() {
        return question;
    }

    public void setQuestion(QaQuestion question) {
        this.question = question;
    }

    public QaAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QaAnswer answer) {
        this.answer = answer;
    }
}
