/*
 * Read-only pair of QaAnswer objects for the same question, one from each side; neither has a
 * setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 双方对同一问题的回答
 */
public class HaveAnswer implements Serializable {

    private static final long serialVersionUID = 1L;

    private QaAnswer myAnswer;
    private QaAnswer taAnswer;

    public QaAnswer getMyAnswer() {
        return myAnswer;
    }

    public QaAnswer getTaAnswer() {
        return taAnswer;
    }
}
