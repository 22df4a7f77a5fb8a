// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): HMS is not on the JVM, so
// connecting reports the service missing, there is no update to check, and every payment fails
// unpaid. Results reach the handlers on the main thread, as the agent delivers them.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {
    /** 连接结果：设备上没有 HMS 服务 */
    public static final int SERVICE_MISSING = 1;
    /** 支付结果：用户未完成支付 */
    public static final int PAY_STATE_CANCEL = 30000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnect(SERVICE_MISSING);
            }
        });
    }

    /** Without HMS there is no HMS version to update. */
    public static void checkUpdate(Activity activity) {
    }

    public static final class Pay {
        public static void pay(PayReq payReq, final PayHandler handler) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(PAY_STATE_CANCEL, null);
                }
            });
        }
    }
}
