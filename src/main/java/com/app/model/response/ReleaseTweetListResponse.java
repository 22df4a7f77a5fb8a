/*
 * Holds one page of Tweet results with its page number, page size and total count, each stored as
 * given.
 */
package com.app.model.response;

import com.app.model.Tweet;

import java.util.ArrayList;

public class ReleaseTweetListResponse {

    /**
     * The counts are not derived from tweetList, and nothing checks that the list holds at most
     * pageSize items or that totalCount covers it.
     */
    private int pageNum;
    private int pageSize;
    private int totalCount;
    private ArrayList<Tweet> tweetList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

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
