/*
 * Request holder for three string values, two flags and a service id, stored exactly as passed
 * with no validation or defaults.
 */
package com.app.model.request;

public class AliPayAgencyRequest {

    /**
     * The flags are kept as strings, so whatever encoding the caller picks passes through
     * unchanged, and null is allowed.
     */
    private String isZeroYuanAgency;
    private String isSupplyService;
    private String serviceId;

    public AliPayAgencyRequest(String isZeroYuanAgency, String isSupplyService, String serviceId) {
        this.isZeroYuanAgency = isZeroYuanAgency;
        this.isSupplyService = isSupplyService;
        this.serviceId = serviceId;
    }

    public String getIsZeroYuanAgency() {
        return isZeroYuanAgency;
    }

    public void setIsZeroYuanAgency(String isZeroYuanAgency) {
        this.isZeroYuanAgency = isZeroYuanAgency;
    }

    public String getIsSupplyService() {
        return isSupplyService;
    }

    public void setIsSupplyService(String isSupplyService) {
        this.isSupplyService = isSupplyService;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
