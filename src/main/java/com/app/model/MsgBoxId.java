package com.app.model;

/**
 * 信箱id
 */
public class MsgBoxId {

    private String id;
}
