/*
 * Carries one notice id string, stored by the constructor and replaceable through the setter
 * without validation.
 */
package com.app.model.request;

public class DelNoticeRequest {

    private String noticeId;

    public DelNoticeRequest(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
