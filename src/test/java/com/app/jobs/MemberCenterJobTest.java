/*
 * Opens the member centre as a logged-in user, follows the buy button to a WebViewActivity and
 * checks which page it loaded. The test then calls the activity's bridge methods directly, as the
 * page's script would, with hand-built order JSON, and checks that each one answers with a failure
 * toast. In between, it fetches the same page over the network and checks that it names the
 * product and every bridge call, so the page and the methods stay in step. Tools.isPay must still
 * be false after all of them.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.app.AppRun;
import com.app.R;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The member centre's buy button leads to the pay page; a payment never goes through. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterJobTest {

    @Test
    public void payingLeavesTheUserUnpaid() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            Activity center = AppRun.run(new Intent(home, MemberCenterActivity.class));
            AppRun.tap(center.findViewById(R.id.member_center_info_dredge_vip));
            Activity page = AppRun.follow(center);
            assertEquals(WebViewActivity.class, page.getClass());
            WebView web = (WebView) page.findViewById(R.id.webview);
            // Only the loaded URL's ending is checked, so the host can change.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/res/pay/info.html"));
            // the pay page's script asks for a WeChat payment, then for a Huawei one
            WebViewActivity bridge = (WebViewActivity) page;
            bridge.wxpay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"1\",\"nonceStr\":\"n\","
                    + "\"timeStamp\":\"1\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"s\",\"code\":0}");
            // Both calls are made before the single settle, so the toast checked is the one left
            // once both have answered.
            bridge.huaweiPay("{\"productName\":\"会员\",\"amount\":\"30.00\"}");
            AppRun.settle(3);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            // the page lists the products and offers each pay method of the bridge; payeco and Alipay answer unpaid too
            try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
                String html = in.useDelimiter("\\A").next();
                // Each string is also the assertion message, so a failure names the one that is
                // missing.
                for (String shown : new String[] {"包月会员", "renmevo.wxpay(", "renmevo.huaweiPay(", "renmevo.easylinkPay(", "renmevo.alipayCollection("}) {
                    assertTrue(shown, html.contains(shown));
                }
            }
            bridge.easylinkPay("{\"OrderId\":\"vip1\",\"Amount\":\"30.00\"}");
            AppRun.settle(1);
            assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
            bridge.alipayCollection("alipays://platformapi/startapp?order=vip1&amount=30.00");
            // The check runs straight after the call, with no settle.
            assertEquals("对不起，请您安装支付宝", ShadowToast.getTextOfLatestToast());
            assertFalse(Tools.isPay());
        } finally {
            server.stop();
        }
    }
}
