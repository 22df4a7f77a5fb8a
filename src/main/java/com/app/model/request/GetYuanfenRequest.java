/*
 * Holds an Area plus the paging values pageNum and pageSize, with an optional index. The Area
 * reference is kept, not copied.
 */
package com.app.model.request;

import com.app.model.Area;

public class GetYuanfenRequest {

    private Area area;
    private int pageNum;
    private int pageSize;
    private int index;

    /**
     * Leaves index at 0, the int default, so this form gives the same state as the four-argument
     * form with index 0.
     */
    public GetYuanfenRequest(Area area, int pageNum, int pageSize) {
        this.area = area;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * The last argument sets index. For example, (area, 2, 20, 5) stores pageNum 2, pageSize 20
     * and index 5.
     */
    public GetYuanfenRequest(Area area, int pageNum, int pageSize, int index) {
        this.area = area;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.index = index;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
