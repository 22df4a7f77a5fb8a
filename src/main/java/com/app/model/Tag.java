/*
 * Read-only tag holding a single text String, with no setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 标签
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }
}
