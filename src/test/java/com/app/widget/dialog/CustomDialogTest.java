/*
 * Starts the stub server, saves an account and launches the app, expecting the home activity.
 * Then, for each listed type in turn, it shows CustomDialog.getInstance(type) on the home
 * activity's fragment manager and calls AppRun.settle(1). It checks that a view was built,
 * dismisses the dialog and settles again. Failures are collected rather than thrown, so one run
 * reports every failing type, and the server is stopped in finally even when setup fails.
 */
package com.app.widget.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.app.AppRun;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * CustomDialog (one shared instance): each type its callers open without data of their own builds
 * its view over the home screen, one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void typesTheCallersOpenShow() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            FragmentActivity home = (FragmentActivity) AppRun.startApp();
            assertTrue(home instanceof HomeActivity);
            List<String> failed = new ArrayList<>();
            // Types are tried in this order on the same activity, each dismissed before the next
            // is shown.
            for (int type : new int[] {4, 5, 6, 7, 8, 9, 11, 25, 30, 32, 33, 34, 39, 40}) {
                CustomDialog dialog = CustomDialog.getInstance(type);
                try {
                    dialog.show(home.getSupportFragmentManager());
                    AppRun.settle(1);
                    assertNotNull(dialog.getView());
                    dialog.dismissAllowingStateLoss();
                    AppRun.settle(1);
                } catch (Throwable t) {
                    // Catching Throwable also records the AssertionError from assertNotNull, so
                    // the loop goes on to the next type.
                    failed.add(type + ": " + t);
                }
            }
            // The message lists each failing type with its error, as "7:
            // java.lang.NullPointerException".
            assertTrue(failed.toString(), failed.isEmpty());
        } finally {
            server.stop();
        }
    }
}
