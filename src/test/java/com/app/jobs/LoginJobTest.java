/*
 * Checks the login screen against a StubServer that @Before starts and @After stops around each
 * test. login types the account and password into the fields, taps the button and returns the
 * activity that follows. So a good login yields the home activity and a wrong password leaves the
 * login activity in place. The retrieval test stays on the find-password screen and inspects the
 * SMS intent its send button asks for, without running it.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Log in on LoginActivity with a seed account typed into its fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private StubServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Activity login(String account, String password) throws Exception {
        Activity activity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) activity.findViewById(R.id.input_account)).setText(account);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        AppRun.tap(activity.findViewById(R.id.btn_login));
        // Whatever follow returns is the result: home on success, LoginActivity itself on refusal.
        return AppRun.follow(activity);
    }

    @Test
    public void seedAccountLogsInToHome() throws Exception {
        assertEquals(HomeActivity.class, login("m10002", "123456").getClass());
        // After a good login, the application's current user id must equal the account's numeric
        // id.
        assertEquals("10002", YYApplication.getInstance().getCurrentUser().getId());
    }

    @Test
    public void findPasswordFromLoginScreenTextsTheServedNumber() throws Exception {
        Activity login = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppRun.tap(login.findViewById(R.id.btn_retrieve_password));
        Activity find = AppRun.follow(login);
        // The text shown and the SMS intent must agree: the intent's data is smsto: plus the same
        // number, and sms_body is the same word.
        assertEquals("编辑短信“MM”发送到10690000，账号和密码将以短信回复到发送的手机",
                ((TextView) find.findViewById(R.id.find_password_desc)).getText().toString());
        AppRun.tap(find.findViewById(R.id.find_password_send));
        // Only the intent is read; nothing is started from it.
        Intent sms = shadowOf(find).getNextStartedActivity();
        assertEquals("smsto:10690000", sms.getDataString());
        assertEquals("MM", sms.getStringExtra("sms_body"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        assertEquals(LoginActivity.class, login("m10002", "654321").getClass());
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
