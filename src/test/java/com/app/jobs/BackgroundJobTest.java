/*
 * Each test logs in as 10004 and starts the app first. One test has the server queue a message,
 * triggers the receiver's poll and reads the notification it posts. The other starts the download
 * service on a file served by the server and checks the saved file and the activity started with
 * it.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.AppRun;
import com.app.constants.ConfigConstants;
import com.app.receiver.AlarmReceiver;
import com.app.service.DownloadService;
import com.yy.util.file.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.server.StubServer;

/** The message poll puts a waiting letter in the notification panel; the download service saves a file. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    private StubServer server;
    /**
     * Robolectric gives each test a fresh application, so the login in start runs again for each.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.saveAccount("10004", "f10004", "123456");
        AppRun.startApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loopAlarmNotifiesAWaitingMessage() throws Exception {
        // Start-up work finishes first, so the count below sees only what this message causes.
        AppRun.settle(2);
        server.message("10002", "10004", "周末一起去爬山吗？");
        // The receiver is called directly with the loop action, as the alarm's broadcast would
        // deliver it.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).setAction("com.yy.LOOP_NOTIFICATION"));
        AppRun.settle(2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one: start-up itself must post nothing to the panel.
        assertEquals(1, shadowOf(manager).size());
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("老陈给你发来了新消息", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void downloadServiceSavesTheServedFile() throws Exception {
        String url = ConfigConstants.URL_HOST + "/res/img/10004_1.png";
        // Flags 0 and start id 1, as a first start; the download runs in the background, hence
        // three settled seconds.
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtra("url", url))
                .create().startCommand(0, 1);
        AppRun.settle(3);
        // Expected under the app's disk cache dir, named by the URL's last path segment.
        File file = new File(FileUtils.getDiskCacheDir(app), "10004_1.png");
        assertTrue(file.length() > 0);
        // The service then starts an activity from the application context with the saved file's
        // Uri as data.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), install.getData());
    }
}
