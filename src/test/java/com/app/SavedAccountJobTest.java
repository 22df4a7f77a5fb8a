/*
 * Checks the saved-login path: an account stored before start is used to log in, the screens end
 * on HomeActivity with that member as current user, and at least one recommendation group has
 * loaded. The server stops in finally, so a failed assertion still frees it.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** A saved account logs in at start and reaches the home screen with recommended users. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountJobTest {

    @Test
    public void savedAccountLogsInToHome() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10004", "f10004", "123456");
            Activity activity = AppRun.startApp();
            assertEquals(HomeActivity.class, activity.getClass());
            assertEquals("10004", YYApplication.getInstance().getCurrentUser().getId());
            assertTrue(YYApplication.getInstance().getApiGetYuanfen().getListGroup().size() > 0);
        } finally {
            server.stop();
        }
    }
}
