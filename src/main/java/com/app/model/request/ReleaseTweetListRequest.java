/*
 * Paging request tied to one uid. It stores uid, pageNum and pageSize as passed, with no check
 * that the page values are positive.
 */
package com.app.model.request;

public class ReleaseTweetListRequest {

    private String uid;
    private int pageNum;
    private int pageSize;

    /**
     * For example, (uid, 1, 20) stores pageNum 1 and pageSize 20. Reversing the two ints compiles
     * and is stored silently.
     */
    public ReleaseTweetListRequest(String uid, int pageNum, int pageSize) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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
}
