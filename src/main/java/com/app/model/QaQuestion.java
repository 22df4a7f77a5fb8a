/*
 * Read-only question with an int id, a type kept as a String, its text and its QaAnswer options;
 * getListQaAnswer returns the stored list itself, not a copy.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题
 */
public class QaQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String type;
    private String text;
    private ArrayList<QaAnswer> listQaAnswer;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public ArrayList<QaAnswer> getListQaAnswer() {
        return listQaAnswer;
    }
}
