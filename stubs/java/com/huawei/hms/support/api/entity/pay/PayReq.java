// Stand-in for Huawei HMS pay (com.huawei.hms.support.api.entity.pay): a payment request.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public int sdkChannel;
    public String urlVer;
    public String currency;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
}
