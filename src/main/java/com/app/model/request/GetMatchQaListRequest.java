/*
 * Carries a single uid string, set once by the constructor.
 */
package com.app.model.request;

public class GetMatchQaListRequest {

    private String uid;

    public GetMatchQaListRequest(String uid) {
        this.uid = uid;
    }
}
