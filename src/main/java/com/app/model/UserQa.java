/*
 * Read-only holder for one user's question: ids, question text, an image and answer strings. Each
 * field stays null until it is filled outside this class, because no setters are declared.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户的问题
 */
public class UserQa implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String question;
    private Image image;
    private ArrayList<String> listAnswer;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getQuestion() {
        return question;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public ArrayList<String> getListAnswer() {
        return listAnswer;
    }
}
