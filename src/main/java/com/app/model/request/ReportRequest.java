/*
 * Holds a uid, an int reportId and a free-text content string, all stored exactly as given.
 */
package com.app.model.request;

public class ReportRequest {

    private String uid;
    /**
     * Because this is an int, an unset value reads as 0, and nothing here restricts the range of
     * ids.
     */
    private int reportId;
    private String content;

    public ReportRequest(String uid, int reportId, String content) {
        this.uid = uid;
        this.reportId = reportId;
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
