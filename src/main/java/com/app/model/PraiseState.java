/*
 * Read-only praise state for one tweet: its id, an int flag for whether it is praised and the
 * praise count as a long.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 动态的赞状态
 */
public class PraiseState implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tweetId;
    private int isPraise;
    private long praiseNum;

    public String getTweetId() {
        return tweetId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public long getPraiseNum() {
        return praiseNum;
    }
}
