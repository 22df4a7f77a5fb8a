// Stand-in for the Payeco (易联) payment plugin (com.payeco.android.plugin): the payment result.
package com.payeco.android.plugin;

public interface PayecoPluginPayCallBack {
    void callBack(String result, String errCode, String errMsg);
}
