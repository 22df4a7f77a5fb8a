// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): makes the API handle. WeChat is
// never installed on the JVM, so the handle reports it missing, registers nothing and sends no
// request: no sign-in, share or payment is ever made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /**
     * Ignores context and appId, which the SDK's handle keeps.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }
        };
    }
}
