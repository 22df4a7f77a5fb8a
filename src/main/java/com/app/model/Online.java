/*
 * Holds only a user id String, exposed read-only with no setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 用户在线状态
 */
public class Online implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;

    public String getUid() {
        return uid;
    }
}
