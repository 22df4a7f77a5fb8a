/*
 * Pairs a uid string with an integer matchType, both set by the constructor and replaceable
 * through setters; matchType is stored without any range check.
 */
package com.app.model.request;

public class SetPraiseRequest {

    private String uid;
    private int matchType;

    public SetPraiseRequest(String uid, int matchType) {
        this.uid = uid;
        this.matchType = matchType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }
}
