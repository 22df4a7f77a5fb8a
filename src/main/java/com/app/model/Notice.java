/*
 * Read-only notice holding a numeric id, content text and a time kept as a String rather than a
 * parsed date.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 通知
 */
public class Notice implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String content;
    private String time;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
