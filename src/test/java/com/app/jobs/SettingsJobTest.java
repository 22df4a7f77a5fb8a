/*
 * Drives the settings screens through AppRun against a StubServer that is started before and
 * stopped after every test, so no test sees another's server. Each test saves an account, starts
 * the app to reach the home activity, opens a screen from it with AppRun.run, taps widgets and
 * calls AppRun.settle so pending work can finish. It then checks stored preferences, the
 * application's current user, toasts or the next started service. Confirmation steps go through a
 * DialogFragment found under the tag "dialog", whose OK button is tapped from its view.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.CustomCallActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.SettingActivity;
import com.app.util.cache.YYPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Settings — log out, and a do-not-disturb filter kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private StubServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void logOutReturnsToLoginAndClearsTheSession() throws Exception {
        AppRun.saveAccount("10001", "m10001", "123456");
        Activity home = AppRun.startApp();
        // A session must exist after login, or the empty id checked after logout would prove
        // nothing.
        assertFalse(YYPreferences.getInstance().getSessionId().isEmpty());
        FragmentActivity settings = (FragmentActivity) AppRun.run(new Intent(home, SettingActivity.class));
        ListView list = (ListView) settings.findViewById(R.id.setting_listview);
        // the footer row holds the change-user button, at the end of the list
        list.setSelection(list.getCount() - 1);
        // Scrolling only requests the last row, and settle(1) gives the list a chance to bind the
        // footer before its button is searched.
        AppRun.settle(1);
        AppRun.tap(list.findViewById(R.id.setting_change_user_button));
        AppRun.settle(1);
        // Logout asks for confirmation first, so nothing changes until OK in this dialog is
        // tapped.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        AppRun.tap(confirm.getView().findViewById(R.id.common_dialog_ok));
        // follow returns the activity started from settings. Logging out must lead to
        // LoginActivity, leave the session id as an empty string rather than null, and drop the
        // current user.
        assertEquals(LoginActivity.class, AppRun.follow(settings).getClass());
        assertEquals("", YYPreferences.getInstance().getSessionId());
        assertNull(YYApplication.getInstance().getCurrentUser());
    }

    @Test
    public void tooShortCustomGreetingTellsTheLengthItNeeds() throws Exception {
        AppRun.saveAccount("10001", "m10001", "123456");
        Activity call = AppRun.run(new Intent(AppRun.startApp(), CustomCallActivity.class));
        ((EditText) call.findViewById(R.id.custom_call_edit)).setText("你好呀");
        AppRun.tap(call.findViewById(R.id.custom_call_save));
        assertEquals("招呼内容至少要5个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disturbFilterIsKeptByTheServerAndShownAgain() throws Exception {
        AppRun.saveAccount("10004", "f10004", "123456");
        Activity home = AppRun.startApp();
        Activity avoid = AppRun.run(new Intent(home, AvoidInterferenceActivity.class));
        // For account 10004 the third switch starts unchecked, and one tap turns it on. settle(2)
        // leaves time for the change to reach the server before the screen is closed.
        CompoundButton provinces = (CompoundButton) avoid.findViewById(R.id.avoid_interference_sv_3);
        assertFalse(provinces.isChecked());
        AppRun.tap(provinces);
        AppRun.settle(2);
        avoid.finish();
        // a new start of the app has no config of its own: it comes from the server with the login
        YYApplication.getInstance().setConfigInfo(null);
        home = AppRun.startApp();
        avoid = AppRun.run(new Intent(home, AvoidInterferenceActivity.class));
        // The switch can only be checked here if the server returned the stored value, because the
        // local config was cleared before the restart.
        assertTrue(((CompoundButton) avoid.findViewById(R.id.avoid_interference_sv_3)).isChecked());
    }

    @Test
    public void checkUpdateOfAnOlderInstallDownloadsTheServedVersion() throws Exception {
        // an install older than the stand-in's version (1.0)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        AppRun.saveAccount("10001", "m10001", "123456");
        Activity home = AppRun.startApp();
        FragmentActivity settings = (FragmentActivity) AppRun.run(new Intent(home, SettingActivity.class));
        ListView list = (ListView) settings.findViewById(R.id.setting_listview);
        int row = 0;
        // The adapter items are the string form of setting ids, so the update row is the one that
        // matches String.valueOf(SETTING_CHECK_UPDATE). The row must be present, since the loop
        // stops only on a match.
        while (!String.valueOf(SettingActivity.SETTING_CHECK_UPDATE).equals(list.getAdapter().getItem(row))) {
            row++;
        }
        // Acts as a tap on that position, with a null view and id 0.
        list.performItemClick(null, row, 0);
        AppRun.settle(1);
        // The installed 0.9 is older than the served version, so the check offers this dialog, and
        // OK starts the download.
        DialogFragment update = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        AppRun.tap(update.getView().findViewById(R.id.common_dialog_ok));
        // The first service intent recorded by the application must carry the served apk path in
        // its "url" extra.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(download.getStringExtra("url").endsWith("/res/apk/update.apk"));
    }
}
