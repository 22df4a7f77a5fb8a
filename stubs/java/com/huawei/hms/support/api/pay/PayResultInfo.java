// Stand-in for Huawei HMS pay (com.huawei.hms.support.api.pay): the result of a payment. The
// stand-in agent never pays, so it hands none out.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
