// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the API handle the app talks to
// WeChat through.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * The SDK's sendReq takes any BaseReq, not only a PayReq.
     */
    boolean sendReq(PayReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
