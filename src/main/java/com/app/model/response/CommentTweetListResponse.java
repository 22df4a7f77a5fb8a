/*
 * Carries a list of Tweet objects with an int total count; the two are set independently, so
 * totalCount need not equal tweetList.size().
 */
package com.app.model.response;

import com.app.model.Tweet;

import java.util.ArrayList;

public class CommentTweetListResponse {

    private int totalCount;
    private ArrayList<Tweet> tweetList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<Tweet> getTweetList() {
        return tweetList;
    }

    public void setTweetList(ArrayList<Tweet> tweetList) {
        this.tweetList = tweetList;
    }
}
