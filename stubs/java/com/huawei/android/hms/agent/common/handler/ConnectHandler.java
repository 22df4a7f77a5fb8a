// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.common.handler): the result of
// HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
