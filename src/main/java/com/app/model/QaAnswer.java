/*
 * Read-only answer option pairing an int id with its display text.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问题的答案
 */
public class QaAnswer implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
