/*
 * Carries a Tweet list together with lastTweetId, a string id set separately; replacing tweetList
 * does not update lastTweetId, so the two can drift apart if only one is set.
 */
package com.app.model.response;

import com.app.model.Tweet;

import java.util.ArrayList;

public class GetTweetListResponse {

    private String lastTweetId;
    private ArrayList<Tweet> tweetList;

    public String getLastTweetId() {
        return lastTweetId;
    }

    public void setLastTweetId(String lastTweetId) {
        this.lastTweetId = lastTweetId;
    }

    public ArrayList<Tweet> getTweetList() {
        return tweetList;
    }

    public void setTweetList(ArrayList<Tweet> tweetList) {
        this.tweetList = tweetList;
    }
}
