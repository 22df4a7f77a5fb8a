// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.pay): checks the signature of a
// pay result. The stand-in never produces a paid, signed result, so none verifies.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public class PaySignUtil {
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }
}
