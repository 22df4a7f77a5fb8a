/*
 * Mutable holder for one URL string, set by the constructor and replaceable through the setter.
 */
package com.app.model.request;

public class AdvertDetailsRequest {

    private String url;

    public AdvertDetailsRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
