/*
 * With no saved account, the screens opened from the launcher end on RegisterActivity; the server
 * is stopped even when the check fails.
 */
package com.app;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The splash leads a new install to registration. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void newInstallReachesRegistration() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            assertEquals(RegisterActivity.class, AppRun.startApp().getClass());
        } finally {
            server.stop();
        }
    }
}
