/*
 * Mutable name and review state, both Strings, so the state is held as text rather than a numeric
 * code.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 审核信息
 */
public class ExamineMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
