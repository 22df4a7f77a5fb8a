/*
 * Covers both verification paths on the integrity screen, identity card and phone, against a
 * StubServer. JUnit builds a new instance for each test, so the field initializer starts a fresh
 * server per test and the @After method stops it. openIdentity saves the account, starts the app,
 * opens the integrity screen and taps through to the identity screen. It keeps the integrity
 * activity in a field so the tests can read its button labels after the sub-screen closes. After a
 * valid submit, one test asks RequestApiData for the user's info directly and checks it against
 * what the screens show.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.response.MyInfoResponse;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.yy.util.net.NewHttpResponeCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stub.server.StubServer;

/** Identity verification from the integrity screen reaches the stand-in and shows as done. */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobTest {

    /**
     * Runs when JUnit builds the instance, so the server is up before any test method starts.
     */
    private StubServer server = AppRun.startServer();
    /**
     * Set by openIdentity or the phone test; read once the sub-screen has finished, to check the
     * label it left on this screen.
     */
    private Activity integrity;

    @After
    public void stop() {
        server.stop();
    }

    private Activity openIdentity(String id, String account) throws Exception {
        AppRun.saveAccount(id, account, "123456");
        Activity home = AppRun.startApp();
        integrity = AppRun.launch(new Intent(home, IntegrityAuthActivity.class).putExtra("from", "mySpace"));
        AppRun.tap(integrity.findViewById(R.id.identity_auth_layout));
        // getNextStartedActivity only returns the intent the tap asked for; launch is what
        // actually starts it, so the test gets hold of the identity screen.
        return AppRun.launch(shadowOf(integrity).getNextStartedActivity());
    }

    @Test
    public void verifiedIdentityIsSavedAndShown() throws Exception {
        Activity identity = openIdentity("10004", "f10004");
        ((TextView) identity.findViewById(R.id.sreal_name_edittext)).setText("李小雨");
        ((TextView) identity.findViewById(R.id.id_card_edittext)).setText("110101199001011234");
        AppRun.tap(identity.findViewById(R.id.submit_button));
        AppRun.settle(2);
        // A good submit closes the identity screen.
        assertTrue(identity.isFinishing());

        // A one-slot array lets the anonymous callback, which can only capture effectively final
        // locals, hand the response back; it stays null if the request fails or has not answered.
        final MyInfoResponse[] fresh = new MyInfoResponse[1];
        RequestApiData.getInstance().myInfo(MyInfoResponse.class, new NewHttpResponeCallBack() {
            public void onResponeStart(String api) { }
            public void onLoading(String api, long count, long current) { }
            public void onSuccess(String api, Object object) { fresh[0] = (MyInfoResponse) object; }
            public void onFailure(String api, Throwable t, int no, String msg) { }
        });
        // Lets the request answer and the callback run before the result is read.
        AppRun.settle(2);
        assertEquals(1, fresh[0].getUser().getIsVerifyIdentity());
        assertEquals("重新认证", ((TextView) integrity.findViewById(R.id.identity_auth_button)).getText().toString());
        Activity again = AppRun.launch(new Intent(identity, IdentityAuthActivity.class));
        // The shown card number keeps its first three and last four digits and masks the eleven
        // between them, 18 characters in all.
        assertTrue(((TextView) again.findViewById(R.id.authed_information)).getText().toString().endsWith("110***********1234"));
    }

    @Test
    public void phoneVerifiedWithTheTextedCodeShowsOnIntegrity() throws Exception {
        AppRun.saveAccount("10004", "f10004", "123456");
        integrity = AppRun.launch(new Intent(AppRun.startApp(), IntegrityAuthActivity.class).putExtra("from", "mySpace"));
        AppRun.tap(integrity.findViewById(R.id.phone_auth_layout));
        Activity phone = AppRun.launch(shadowOf(integrity).getNextStartedActivity());
        ((TextView) phone.findViewById(R.id.phone_auth_number)).setText("13800138000");
        // System.out is swapped for a buffer only around the get-code tap, so only the server's
        // printed code message is captured; the original stream is put back straight after.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream(); // the stand-in "texts" the code to its output
        System.setOut(new PrintStream(sms, true));
        AppRun.tap(phone.findViewById(R.id.phone_auth_get_code));
        AppRun.settle(1);
        System.setOut(out);
        ((TextView) phone.findViewById(R.id.phone_auth_code)).setText("00000");
        AppRun.tap(phone.findViewById(R.id.phone_auth_confirm));
        AppRun.settle(1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((TextView) phone.findViewById(R.id.phone_auth_code)).setText(sms.toString().replaceAll("(?s).*13800138000 is (\\d+).*", "$1"));
        AppRun.tap(phone.findViewById(R.id.phone_auth_confirm));
        AppRun.settle(1);
        assertTrue(phone.isFinishing());
        assertEquals("重新认证", ((TextView) integrity.findViewById(R.id.phone_auth_button)).getText().toString());
    }

    @Test
    public void malformedCardNumberIsNotSent() throws Exception {
        Activity identity = openIdentity("10004", "f10004");
        ((TextView) identity.findViewById(R.id.sreal_name_edittext)).setText("李小雨");
        ((TextView) identity.findViewById(R.id.id_card_edittext)).setText("12345");
        AppRun.tap(identity.findViewById(R.id.submit_button));
        AppRun.settle(1);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(identity.isFinishing());
    }
}
