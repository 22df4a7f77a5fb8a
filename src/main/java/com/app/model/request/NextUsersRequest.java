/*
 * Holds a page number and page size, copied from the constructor with no bounds check and
 * changeable later through the setters.
 */
package com.app.model.request;

public class NextUsersRequest {

    private int pageNum;
    private int pageSize;

    public NextUsersRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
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
