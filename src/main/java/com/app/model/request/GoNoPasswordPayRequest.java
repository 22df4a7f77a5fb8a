/*
 * Carries a single serviceId string, stored as given by the constructor and replaceable through
 * its setter.
 */
package com.app.model.request;

public class GoNoPasswordPayRequest {

    private String serviceId;

    public GoNoPasswordPayRequest(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
