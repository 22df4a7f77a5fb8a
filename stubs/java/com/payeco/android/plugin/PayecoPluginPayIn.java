// Stand-in for the Payeco (易联) payment plugin (com.payeco.android.plugin): starts a payment.
// No payment is made: the plugin answers on the main thread with a result saying the order is
// unpaid.
package com.payeco.android.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PayecoPluginPayIn {
    private static final String RESULT_UNPAID = "{\"respDesc\":\"订单未支付\"}";

    public static void doPay(Activity activity, Map<String, Object> params, final PayecoPluginPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(RESULT_UNPAID, null, null);
            }
        });
    }
}
