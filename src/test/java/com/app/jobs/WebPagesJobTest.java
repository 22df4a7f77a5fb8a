/*
 * Checks that web pages opened from promotions, the summon-screen entrances and my space load
 * their addresses from the StubServer, and that a page's script bridge reaches the app. It also
 * checks that the invitation screen counts an uploaded photo and then asks for a voice. Each test
 * starts its own server and stops it in finally, so a failed assertion still releases it. Started
 * intents are taken from Robolectric shadows with getNextStartedActivity and brought up with
 * AppRun.launch. The WebView's last loaded URL is then read back, and two tests also fetch it to
 * check the served text.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.app.AppRun;
import com.app.R;
import com.app.constants.ConfigConstants;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.InvitationEntranceActivity;
import com.app.ui.activity.PromotionsActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.fragment.InvitationUpLoadVoiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/** A promotion opens its web page, and the page's script call runs the app's action. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Test
    public void promotionPageLoadsAndItsScriptOpensMySpace() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            Activity promotions = AppRun.run(new Intent(home, PromotionsActivity.class));
            RecyclerView list = (RecyclerView) promotions.findViewById(R.id.id_hr_action_list);
            list.measure(0, 0);
            // A RecyclerView creates no item views until it is measured and laid out. The 480 by
            // 800 area gives room for the first item, so findViewHolderForAdapterPosition(0) is
            // not null.
            list.layout(0, 0, 480, 800);
            AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_ll_content));
            // The promotion row only records an intent; launch creates that activity so its
            // WebView can be inspected.
            Activity page = AppRun.launch(shadowOf(promotions).getNextStartedActivity());
            assertEquals(WebViewActivity.class, page.getClass());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/res/promo/invite.html"));
            // the page's button calls renmevo.showMySpace()
            ((WebViewActivity) page).showMySpace();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("mySpace", next.getStringExtra("from"));

            // the report page's script reaches its screen under the default bridge name
            ((YYBaseActivity) home).showReportWebViewActivity(ConfigConstants.URL_HOST + "/res/promo/invite.html");
            Activity report = AppRun.launch(shadowOf(home).getNextStartedActivity());
            // The object registered under the name "renmevo" must be the report activity itself.
            assertEquals(report, shadowOf((WebView) report.findViewById(R.id.webview)).getJavascriptInterface("renmevo"));
        } finally {
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the entrances are as large as their decoded icons
    public void summonScreenEntrancesOpenTheirPageAndTheInvitation() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10004", "f10004", "123456");
            HomeActivity home = (HomeActivity) AppRun.startApp(); // her first tab: 寻缘
            RecyclerView list = (RecyclerView) home.findViewById(R.id.id_invitation_entrance_list);
            // For account 10004 the entrance list holds two items.
            assertEquals(2, list.getAdapter().getItemCount());
            AppRun.layout(home);
            AppRun.settle(2); // their icons load
            // The entrances are laid out once so their items exist, and icons load during settle.
            // They are laid out again because the decoded icons change the entrances' size.
            AppRun.layout(home);
            AppRun.tap(list.findViewHolderForAdapterPosition(1).itemView); // type 1: a page of the stand-in
            Activity page = AppRun.launch(shadowOf(home).getNextStartedActivity());
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            // The page is fetched over the network. With the delimiter \A, Scanner returns the
            // whole body as one token, which must contain 缘分周末.
            try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
                assertTrue(url, in.useDelimiter("\\A").next().contains("缘分周末"));
            }
            AppRun.settle(1);
            // After the page, a settle and a fresh layout are done so the holder at position 0 is
            // current before the second tap.
            AppRun.layout(home);
            AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView); // type 2: the invitation screen
            assertEquals(InvitationEntranceActivity.class, AppRun.follow(home).getClass());
        } finally {
            server.stop();
        }
    }

    @Test
    public void invitationPhotoIsCountedAndTheNextStepAsked() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            // a new user, who skips the photo on registering
            Activity activity = AppRun.startApp();
            // Choosing the male button and registering opens the next screen, where the photo step
            // is skipped, so the new account has no photo.
            AppRun.tap(activity.findViewById(R.id.btn_men_layout));
            AppRun.tap(activity.findViewById(R.id.btn_register));
            activity = AppRun.follow(activity);
            AppRun.tap(activity.findViewById(R.id.id_btn_skip));
            Activity invitation = AppRun.run(new Intent(activity, InvitationEntranceActivity.class));
            // The photo supplied through invitation_upload_photo is the account's first, so the
            // screen reports 已上传1张.
            AppRun.takePhoto(invitation, invitation.findViewById(R.id.invitation_upload_photo));
            assertTrue(AppRun.texts(invitation).toString(), AppRun.texts(invitation).contains("已上传1张"));
            // opened again, the screen asks for the next step: a voice
            Activity again = AppRun.run(new Intent(activity, InvitationEntranceActivity.class));
            assertTrue(((FragmentActivity) again).getSupportFragmentManager().findFragmentById(R.id.id_replace_view)
                    instanceof InvitationUpLoadVoiceFragment);
        } finally {
            server.stop();
        }
    }

    @Test
    public void welfareAndHelpPagesOfMySpaceAreServed() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            HomeActivity home = (HomeActivity) AppRun.startApp();
            home.actionBarFragment.setShowTab(HomeActivity.HOME_TAB_MY_SPACE);
            AppRun.settle(2);
            // items and texts are parallel arrays, so the page opened by the item at index i must
            // contain the text at index i.
            int[] items = {R.id.space_stern_welfare, R.id.space_center_help};
            String[] texts = {"领取100豆币", "常见问题"};
            for (int i = 0; i < items.length; i++) {
                AppRun.tap(home.findViewById(items[i]));
                // Each tap records one started intent, which is taken at once so the next round
                // reads its own.
                Activity page = AppRun.launch(shadowOf(home).getNextStartedActivity());
                String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
                try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
                    assertTrue(url, in.useDelimiter("\\A").next().contains(texts[i]));
                }
            }
        } finally {
            server.stop();
        }
    }
}
