/*
 * Read-only record of one profile visit: the visit time as a String and the visitor's UserBase.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 谁看过我
 */
public class SeeMe implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private UserBase userBase;

    public String getTime() {
        return time;
    }

    public UserBase getUserBase() {
        return userBase;
    }
}
