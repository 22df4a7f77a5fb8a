// Stand-in for the SMS-payment module (com.sp.util): pays by SMS. There is no SMS payment here:
// asking for the user's pay type fails on the main thread, so no SMS is sent and nothing is paid.
package com.sp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yy.util.net.NewHttpResponeCallBack;

public class SpPayCallUtil {
    /** 获取用户短信支付方式的接口 */
    public static final String API_GET_USER_PAY_TYPE = "/msg/getUserPayType";

    private static SpPayCallUtil instance;

    public static synchronized SpPayCallUtil getInstance() {
        if (instance == null) {
            instance = new SpPayCallUtil();
        }
        return instance;
    }

    public void getPayTypeRequest(String userId, String operator, final NewHttpResponeCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponeStart(API_GET_USER_PAY_TYPE);
                callBack.onFailure(API_GET_USER_PAY_TYPE, null, 0, "暂不支持短信支付");
            }
        });
    }

    /** Would send the pay SMS for the pay type the server named; no pay type is ever given here. */
    public void onSuccessSpPay(Activity activity, String apiName, Object response, NewHttpResponeCallBack callBack) {
    }

    /** Nothing was started for a failed request, so there is nothing to undo. */
    public void onFailureSpPay(Activity activity, String apiName) {
    }
}
