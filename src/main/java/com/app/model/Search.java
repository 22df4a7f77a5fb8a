/*
 * Wraps one search hit as a single mutable UserBase reference.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 搜索结果
 */
public class Search implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
