/*
 * Mutable id and text pair; the id is a long, so it defaults to 0 rather than null when unset.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 签到/自我介绍的一条信息
 */
public class CheckInMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String msg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
