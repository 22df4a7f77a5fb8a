/*
 * Holds a list of MsgBoxTweet entries and a lastTweetId string.
 */
package com.app.model.response;

import com.app.model.MsgBoxTweet;

import java.util.ArrayList;

public class TweetMsgListResponse {

    /**
     * lastTweetId is stored on its own and is not derived from tweetList, so the two can disagree
     * if they are set separately.
     */
    private String lastTweetId;
    private ArrayList<MsgBoxTweet> tweetList;

    public String getLastTweetId() {
        return lastTweetId;
    }

    public void setLastTweetId(String lastTweetId) {
        this.lastTweetId = lastTweetId;
    }

    public ArrayList<MsgBoxTweet> getTweetList() {
        return tweetList;
    }

    public void setTweetList(ArrayList<MsgBoxTweet> tweetList) {
        this.tweetList = tweetList;
    }
}
