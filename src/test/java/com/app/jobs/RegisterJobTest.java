/*
 * Runs two registration flows under Robolectric, each with its own server that is stopped in
 * finally. NAME_ASCENDING runs newUserRegistersToHome before
 * womanVerifiesPhoneUploadsPhotoToCompleteInfo. The first test starts the app with no saved
 * account, so startApp lands on RegisterActivity; the second launches RegisterActivity directly.
 * Each flow moves screen to screen with AppRun.follow and ends by checking the current user in
 * YYApplication.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RegUploadImageActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.SettingActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * A new install registers on the register screen. A man skips the photo step and is home; a
 * woman verifies her phone with the code the stand-in sends, must upload a photo (taken with the
 * camera) and goes on to complete her info.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's singletons keep the first account: the new install runs first
public class RegisterJobTest {

    @Test
    public void newUserRegistersToHome() throws Exception {
        // The server is started before the app, and finally stops it even when an assertion fails.
        StubServer server = AppRun.startServer();
        try {
            Activity activity = AppRun.startApp();
            assertEquals(RegisterActivity.class, activity.getClass());
            // Register stays disabled until a gender is picked. Tapping the men's layout enables
            // it.
            assertFalse(activity.findViewById(R.id.btn_register).isEnabled());
            AppRun.tap(activity.findViewById(R.id.btn_men_layout));
            AppRun.tap(activity.findViewById(R.id.btn_register));
            // follow gives the activity that the register tap started.
            activity = AppRun.follow(activity);
            assertEquals(RegUploadImageActivity.class, activity.getClass());
            AppRun.tap(activity.findViewById(R.id.id_btn_skip));
            // Skipping finishes the upload screen and starts nothing new. The home screen is then
            // found among resumed activities, already running beneath it.
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Activity home = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                    .stream().filter(a -> a instanceof HomeActivity).findFirst().orElse(null);
            assertTrue(home != null && !home.isFinishing());
            // Gender 0 is expected for the man, and 10007 is the id the server returns for this
            // registration.
            assertEquals(0, YYApplication.getInstance().getCurrentUser().getGender());
            assertEquals("10007", YYApplication.getInstance().getCurrentUser().getId());
            // 任务 on the discovery tab asks him for a photo and his profile
            AppRun.tap(AppRun.clickable(AppRun.findText(home.getWindow().getDecorView(), "任务")));
            AppRun.settle(1);
            // The latest dialog shown must offer both the photo and the profile buttons.
            android.app.Dialog tasks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, tasks.findViewById(R.id.btn_upload_img).getVisibility());
            assertEquals(View.VISIBLE, tasks.findViewById(R.id.btn_user_info).getVisibility());
            // 完善资料 opens the profile screen
            AppRun.tap(tasks.findViewById(R.id.btn_user_info));
            // Only the started intent's class name is checked; the profile screen is not launched.
            assertEquals(CompleteInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // his server config came with the register answer: 账号安全 in the settings opens its page
            Activity settings = AppRun.run(new Intent(home, SettingActivity.class));
            android.widget.ListView list = (android.widget.ListView) settings.findViewById(R.id.setting_listview);
            int row = 0;
            // Scans the settings adapter until an item equals SETTING_SAFETY as a string. If no
            // row matches, getItem runs past the end and the test fails.
            while (!String.valueOf(SettingActivity.SETTING_SAFETY).equals(list.getAdapter().getItem(row))) {
                row++;
            }
            list.performItemClick(null, row, 0);
            // The safety row opens a page whose "url" extra ends with the security path.
            assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").endsWith("/res/about/security.html"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void womanVerifiesPhoneUploadsPhotoToCompleteInfo() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            // a second user registers from the login screen's register button, which opens this screen
            Activity activity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
            AppRun.tap(activity.findViewById(R.id.btn_women_layout));
            // Tapping the women's layout must check the women radio button.
            assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.btn_women)).isChecked());
            AppRun.tap(activity.findViewById(R.id.btn_register));
            activity = AppRun.follow(activity);
            assertEquals(PhoneVerificationActivity.class, activity.getClass());
            ((EditText) activity.findViewById(R.id.id_edittext_phone)).setText("13800000009");
            AppRun.tap(activity.findViewById(R.id.id_button_obtain));
            AppRun.settle(2);
            // Every non-digit is stripped from the latest toast. For example, a toast "code: 4821"
            // gives "4821", so the toast must hold no other digits.
            String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
            ((EditText) activity.findViewById(R.id.id_edittext_verification)).setText(code);
            AppRun.tap(activity.findViewById(R.id.id_button_next));
            activity = AppRun.follow(activity);
            assertEquals(RegUploadImageActivity.class, activity.getClass());
            // The woman's upload screen hides skip, so the photo is required.
            assertEquals(android.view.View.GONE, activity.findViewById(R.id.id_btn_skip).getVisibility());

            AppRun.takePhoto(activity, activity.findViewById(R.id.id_bt_upload));
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
            assertEquals(CompleteInfoActivity.class, AppRun.follow(activity).getClass());
            // After the upload, the current user holds exactly one image.
            assertEquals(1, YYApplication.getInstance().getCurrentUser().getListImage().size());
        } finally {
            server.stop();
        }
    }
}
