/*
 * Checks the home screen's recommend list and tabs, then the like flow, with each test starting
 * and stopping its own StubServer. Member cells carry their UserBase under the member_obj tag, so
 * the tests compare screen text and layout against the model each cell was bound to. The first
 * test walks the adapter to count how often the picked user appears and taps every tab. It then
 * opens her space, sends a hello and opens a fresh copy of her space, so the server's own record
 * of the like produces the refusal toast. The second test uses another account whose recommend
 * list has an odd number of users.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppRun;
import com.google.gson.Gson;
import com.app.R;
import com.app.model.AdapterModeMember;
import com.app.model.Recommend;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The home tabs show the stand-in's recommended users; a user picked there gets a hello with a like. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void homeShowsRecommendedUsersEachTabAndGreetsOne() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            HomeActivity home = (HomeActivity) AppRun.startApp();
            View root = AppRun.layout(home);
            // Takes the first shown view carrying a member_obj tag; the UserBase read from it is
            // the model that cell was drawn from.
            View item = AppRun.find(root, v -> v.getTag(R.id.member_obj) != null && v.isShown());
            UserBase her = (UserBase) item.getTag(R.id.member_obj);
            assertTrue(AppRun.texts(home).contains(her.getNickName()));
            // his profile is at 80, where the 任务 dialog counts it done, and his photo is in: no 任务 is offered
            View task = AppRun.findText(root, "任务");
            // A null result passes as well, since the 任务 entry may not be in the tree at all.
            assertTrue(task == null || !task.isShown());
            // each user shows once, each cell with its own user's city
            ListView rows = (ListView) home.findViewById(R.id.yuanfen_list_view);
            // Counts every Recommend in every row whose user id equals hers; rows that are not
            // AdapterModeMember add nothing, and a Recommend without a user is skipped. A total of
            // exactly 1 means she is listed once, with no duplicate.
            int hers = 0;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                Map<String, Recommend> cells = row instanceof AdapterModeMember ? ((AdapterModeMember) row).getItemMap() : null;
                for (Recommend r : cells != null ? cells.values() : new ArrayList<Recommend>()) {
                    hers += r.getUserBase() != null && r.getUserBase().getId().equals(her.getId()) ? 1 : 0;
                }
            }
            assertEquals(1, hers);
            // The index 1 cell of a row is the right-hand user; its city label sits in the parent
            // layout, not inside the cell, so the lookup goes through getParent.
            View right = root.findViewById(R.id.yf_new_ui_item_layout_1);
            assertEquals(((UserBase) right.getTag(R.id.member_obj)).getArea().getProvinceName(),
                    ((TextView) ((View) right.getParent()).findViewById(R.id.yf_new_ui_city_1)).getText().toString());

            // each tab once: its fragment is the one shown
            ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabs_rg);
            // Taps the tabs from last to first, so the loop ends with the first tab selected and
            // the next member-cell search runs on it.
            for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
                AppRun.tap(tabs.getChildAt(i));
                AppRun.settle(1);
                // Each tab's fragment is tagged with the string form of its tab id in
                // actionBarFragment's child manager; after a tap, getCurrentTabId has to name the
                // fragment that is now visible.
                Fragment shown = home.actionBarFragment.getChildFragmentManager()
                        .findFragmentByTag(String.valueOf(home.getCurrentTabId()));
                assertTrue(shown.isVisible() && shown.getView() != null);
            }
            assertFalse(home.isFinishing());

            // her item on the discovery tab opens her space; its hello button sends a like with an opening line
            AppRun.tap(AppRun.find(AppRun.layout(home), v -> v.getTag(R.id.member_obj) != null && v.isShown()));
            Activity space = AppRun.follow(home);
            assertEquals(MemberSpaceActivity.class, space.getClass());
            AppRun.tap(space.findViewById(R.id.personage_space_praise));
            AppRun.settle(1);
            // The hello button opens a DialogFragment tagged "dialog" that lists opening lines;
            // question_1 picks the first of them.
            DialogFragment lines = (DialogFragment) ((FragmentActivity) space).getSupportFragmentManager().findFragmentByTag("dialog");
            AppRun.tap(lines.getDialog().findViewById(R.id.question_1));
            AppRun.settle(3);
            assertEquals("已打招呼", ((TextView) space.findViewById(R.id.btn_like_text)).getText().toString());
            // the stand-in keeps it: a second like for her, from a space opened afresh, is refused
            UserBase fresh = new Gson().fromJson(new Gson().toJson(her), UserBase.class);
            fresh.setSayHello(false);
            Activity again = AppRun.run(new Intent(home, MemberSpaceActivity.class).putExtra("userBase", fresh));
            AppRun.tap(again.findViewById(R.id.personage_space_praise));
            AppRun.settle(1);
            AppRun.tap(((DialogFragment) ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("dialog"))
                    .getDialog().findViewById(R.id.question_1));
            AppRun.settle(3);
            assertEquals("你已经喜欢过TA了", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void oddLastRecommendedUserShowsBesideABlankCell() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            // Account 10002 gets a recommend list of odd length, which is the case this test
            // needs.
            AppRun.saveAccount("10002", "m10002", "123456");
            HomeActivity home = (HomeActivity) AppRun.startApp();
            View root = AppRun.layout(home);
            // 老陈 (上海) gets all three women, 晴天 of his province first; 木子 is the odd last one
            assertTrue(AppRun.texts(home).toString(), AppRun.texts(home).containsAll(Arrays.asList("晴天", "小雨", "木子")));
            // The name's grandparent is the row; its right-hand cell must be hidden because the
            // last user has no partner.
            View row = (View) AppRun.findText(root, "木子").getParent().getParent();
            assertFalse(row.findViewById(R.id.yf_new_ui_item_layout_1).isShown());
        } finally {
            server.stop();
        }
    }
}
