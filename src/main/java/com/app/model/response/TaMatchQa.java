/*
 * Groups one QaQuestion with two QaAnswer values, myAnswer and taAnswer, which are stored
 * independently.
 */
package com.app.model.response;

import com.app.model.QaAnswer;
import com.app.model.QaQuestion;

public class TaMatchQa {

    /**
     * Both answers share the QaAnswer type, so code that swaps the two setters still compiles;
     * callers must keep them apart by name.
     */
    private QaAnswer myAnswer;
    private QaQuestion question;
    private QaAnswer taAnswer;

    public QaAnswer getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(QaAnswer myAnswer) {
        this.myAnswer = myAnswer;
    }

    public QaQuestion getQuestion() {
        return question;
    }

    public void setQuestion(QaQuestion question) {
        this.question = question;
    }

    public QaAnswer getTaAnswer() {
        return taAnswer;
    }

    public void setTaAnswer(QaAnswer taAnswer) {
        this.taAnswer = taAnswer;
    }
}
