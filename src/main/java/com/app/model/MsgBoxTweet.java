/*
 * Declares no fields beyond its serialization version id, so instances carry no data.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 信箱里的动态
 */
public class MsgBoxTweet implements Serializable {

    private static final long serialVersionUID = 1L;
}
