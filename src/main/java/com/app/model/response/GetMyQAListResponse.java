/*
 * Carries a list of QaRecord items along with pageNum and totalCount ints; all three are set
 * separately, e.g. pageNum 2 with totalCount 45 says nothing about the list's own size.
 */
package com.app.model.response;

import com.app.model.QaRecord;

import java.util.ArrayList;

public class GetMyQAListResponse {

    private int pageNum;
    private ArrayList<QaRecord> qaRecordList;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public ArrayList<QaRecord> getQaRecordList() {
        return qaRecordList;
    }

    public void setQaRecordList(ArrayList<QaRecord> qaRecordList) {
        this.qaRecordList = qaRecordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
