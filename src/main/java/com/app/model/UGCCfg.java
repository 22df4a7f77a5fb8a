/*
 * Holds two int UGC settings: a card flag that callers can set, and a read-only loop time whose
 * unit this class does not fix.
 */
package com.app.model;

import java.io.Serializable;

/**
 * UGC配置
 */
public class UGCCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int hasCard;
    private int ugcLoopTime;

    public int getHasCard() {
        return hasCard;
    }

    public void setHasCard(int hasCard) {
        this.hasCard = hasCard;
    }

    public int getUgcLoopTime() {
        return ugcLoopTime;
    }
}
