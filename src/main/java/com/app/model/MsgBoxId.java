/*
 * Wraps a single mailbox id String with a getter and a setter.
 */
package com.app.model;

/**
 * 信箱id
 */
public class MsgBoxId {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
