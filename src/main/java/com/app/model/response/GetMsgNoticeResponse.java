/*
 * Pairs a Notice list with an int totalCount; the count is set independently, so it may exceed the
 * list size when only part of the set is carried.
 */
package com.app.model.response;

import com.app.model.Notice;

import java.util.ArrayList;

public class GetMsgNoticeResponse {

    private ArrayList<Notice> listNotice;
    private int totalCount;

    public ArrayList<Notice> getListNotice() {
        return listNotice;
    }

    public void setListNotice(ArrayList<Notice> listNotice) {
        this.listNotice = listNotice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
