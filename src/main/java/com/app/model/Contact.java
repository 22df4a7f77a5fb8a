/*
 * Wraps one UserBase for a recent contact; the reference is read-only here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 最近联系人
 */
public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
