/*
 * Wraps a single read-only int setting for tweet message timing.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 推送配置
 */
public class PushCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int tweetMsgTime;

    public int getTweetMsgTime() {
        return tweetMsgTime;
    }
}
