/*
 * Drives one user through the search flow on home against a StubServer that the finally block
 * always stops, whether or not an assertion fails. The account is saved before startApp, so the
 * app starts with that account. Taps on text found in the laid-out tree move the flow on, and
 * settle and idleFor give the timed dialogs and the poll time to run. The test checks the group
 * chat's intent extras against its visible text and sends a question through the ask dialog. It
 * then puts a reply on the server, which shows only after the alarm receiver's loop broadcast has
 * run.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.support.v4.app.FragmentActivity;

import com.app.AppRun;
import com.app.R;
import com.app.receiver.AlarmReceiver;
import com.app.ui.activity.GroupChatActivity;
import com.app.ui.fragment.SummonYuanFenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import stub.server.StubServer;

/** The group chat a search opens lists who is viewing and sends the question asked there. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    @Test
    public void groupChatAsksAQuestion() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10004", "f10004", "123456");
            Activity home = AppRun.startApp();
            AppRun.tap(AppRun.clickable(AppRun.findText(AppRun.layout(home), "寻缘")));
            AppRun.settle(1);
            AppRun.tap(AppRun.findText(AppRun.layout(home), "召唤缘分"));
            // 16 is above the 15 s upper bound of the count, so the first question's dialog is up
            // once this returns.
            AppRun.settle(16); // the search, then the count of who is online: 10 to 15 seconds
            // the count's end asks the first question of the search's answer; sending an answer opens the group chat
            Fragment summon = null;
            // Walks the tab bar fragment's child fragments; the conditional keeps the previous
            // pick otherwise, so the last SummonYuanFenFragment in the list is the one used, and
            // the test needs one to be there.
            Fragment tabs = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment);
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                summon = f instanceof SummonYuanFenFragment ? f : summon;
            }
            // The question dialog lives in the summon fragment's own child manager under the tag
            // "dialog", not in the activity's manager, so the lookup has to go through summon.
            Dialog first = ((DialogFragment) summon.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
            ((EditText) first.findViewById(R.id.edit_text)).setText("我是小芳，喜欢画画");
            AppRun.tap(first.findViewById(R.id.send_btn));
            Activity group = AppRun.follow(home);
            assertEquals(GroupChatActivity.class, group.getClass());
            // The first entry of the "userBase" string list is taken as the viewer; the trailing
            // space means a bare name with nothing after it does not count as a match.
            ArrayList<String> names = group.getIntent().getStringArrayListExtra("userBase");
            String viewer = names.get(0) + " "; // "<name> <what she does>"
            boolean shown = false;
            for (String text : AppRun.texts(group)) {
                // The |= keeps shown true once any text matches; the loop reads every text and
                // does not stop early.
                shown |= text.startsWith(viewer);
            }
            assertTrue(AppRun.texts(group).toString(), shown);

            // the heart energy layer closes by itself after 25 to 35 s; "我知道了" on the love energy note
            // that follows opens the ask dialog; the question sent shows in the column
            AppRun.idleFor(Duration.ofSeconds(35));
            FragmentManager fm = ((FragmentActivity) group).getSupportFragmentManager();
            // The note is a DialogFragment tagged loveEnergyDialog in the group activity's
            // manager; its OK button opens the ask dialog, which the next lookup finds under the
            // tag "dialog".
            AppRun.tap(((DialogFragment) fm.findFragmentByTag("loveEnergyDialog")).getDialog().findViewById(R.id.common_dialog_ok));
            AppRun.settle(1);
            Dialog ask = ((DialogFragment) fm.findFragmentByTag("dialog")).getDialog();
            ((EditText) ask.findViewById(R.id.edit_text)).setText("你喜欢旅行吗？");
            AppRun.tap(ask.findViewById(R.id.send_btn));
            AppRun.settle(3);
            assertTrue(AppRun.texts(group).contains("你喜欢旅行吗？"));
            assertNull(fm.findFragmentByTag("loadingDialog")); // "消息已发送" closes itself

            // a man's reply, gathered by the poll, shows in the group list within its minute
            server.message("10002", "10004", "喜欢，去年去了云南");
            // The loop broadcast is handed straight to a new AlarmReceiver with the group activity
            // as context, rather than waiting for a real alarm to start the poll.
            new AlarmReceiver().onReceive(group, new Intent(group, AlarmReceiver.class).setAction("com.yy.LOOP_NOTIFICATION"));
            AppRun.settle(2);
            // A full minute of idling covers the window the reply has to show within.
            AppRun.idleFor(Duration.ofSeconds(60));
            assertTrue(AppRun.texts(group).toString(), AppRun.texts(group).contains("喜欢，去年去了云南"));
        } finally {
            server.stop();
        }
    }
}
