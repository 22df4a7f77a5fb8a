/*
 * Opens another user's space from the first member cell on home, checks its profile text and
 * layout, then uses its top-right menu to blacklist and report her. Each action is followed by a
 * fresh space, so what it shows comes from the server's stored answer. A second test marks the
 * current user monthly before tapping into the space, so the chat button opens the message screen.
 * menu, texts and popup read Robolectric's latest popup window and are also used by InboxJobTest;
 * dialog and click find fragments by tag and tap views inside them.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.model.Dynamic;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.dialog.ReportPromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Another user's space from the home list; photo preview; report and blacklist through its menu; a paid user's chat from it. */
@RunWith(RobolectricTestRunner.class)
public class MemberSpaceJobTest {

    @Test
    public void spaceShowsProfileAndMenuActsOnStandIn() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            View root = AppRun.layout(home);
            // Unlike HomeJobTest, visibility is not required here: the first tagged view in the
            // tree is taken.
            View item = AppRun.find(root, v -> v.getTag(R.id.member_obj) != null);
            UserBase her = (UserBase) item.getTag(R.id.member_obj);
            // her cell's description ends beside her match mark, not under it
            assertTrue(item.findViewById(R.id.yf_user_desc_0).getRight() <= item.findViewById(R.id.yf_match_level_0).getLeft());
            AppRun.tap(item);
            Activity space = AppRun.follow(home);
            assertEquals(MemberSpaceActivity.class, space.getClass());
            assertTrue(AppRun.texts(space).contains(her.getNickName()));
            // her age and star sign are those of her birthday (小雨, 2001-05-01)
            assertTrue(AppRun.texts(space).toString(), AppRun.texts(space).contains("25岁  北京市-东城区  金牛座"));
            // her photo header spans the list, and the list ends with just the room the next-user arrow takes
            RecyclerView list = (RecyclerView) AppRun.layout(space).findViewById(R.id.personage_space_main);
            // The header is the first child, and its width must equal the list's.
            assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
            // Scrolls to the last item and lays out again, so that item's view exists; its height
            // must match the next-user button.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRun.layout(space);
            assertEquals(space.findViewById(R.id.btn_next_user).getHeight(), list.getChildAt(list.getChildCount() - 1).getHeight());
            // both requests of the open have answered: no loading box is left over the space
            assertNull(((FragmentActivity) space).getSupportFragmentManager().findFragmentByTag("loadingDialog"));

            // her second photo, as the recommend list's opener passes them
            ArrayList<Image> photos = null;
            // Takes the photo list of the last dynamic whose user is her; if none matches, photos
            // stays null, so the test needs her to have one.
            for (Dynamic d : YYApplication.getInstance().getApiGetYuanfen().getListDynamic()) {
                photos = d.getUserBase().getId().equals(her.getId()) ? d.getListImage() : photos;
            }
            Intent preview = new Intent(YYApplication.getInstance(), ImagePreviewActivity.class);
            // Position 1 is the second photo, so the counter must read 2 over the number of
            // photos.
            preview.putExtra("imagePosition", 1);
            preview.putExtra("listImage", photos);
            assertTrue(AppRun.texts(AppRun.run(preview)).contains("2/" + photos.size()));

            menu(space, "拉黑");
            click(dialog(space, "dialog"), R.id.common_dialog_ok);
            AppRun.settle(2);
            // the stand-in now answers her profile as blacklisted: the menu offers to undo it
            Intent again = new Intent(home, MemberSpaceActivity.class).putExtra("userBase", her);
            Activity space2 = AppRun.run(again);
            menu(space2, "举报");
            View report = dialog(space2, "report");
            click(report, R.id.harass);
            click(report, R.id.sure);
            AppRun.settle(2);
            // After the report is confirmed, the fragment tagged "dialog" must be a
            // ReportPromptDialog.
            assertTrue(((FragmentActivity) space2).getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReportPromptDialog);
            AppRun.tap(space2.findViewById(R.id.btn_right));
            assertTrue(texts(popup()).contains("取消拉黑"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void paidUserChatsFromSpace() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            // Set on the current user object after startApp, so the space that opens reads him as
            // paid.
            YYApplication.getInstance().getCurrentUser().setIsMonthly(1); // paid, as a bought month leaves him
            View item = AppRun.find(AppRun.layout(home), v -> v.getTag(R.id.member_obj) != null);
            UserBase her = (UserBase) item.getTag(R.id.member_obj);
            AppRun.tap(item);
            Activity space = AppRun.follow(home);
            AppRun.tap(AppRun.layout(space).findViewById(R.id.personage_space_chat));
            Activity chat = AppRun.follow(space);
            assertEquals(MessageContentActivity.class, chat.getClass());
            assertTrue(AppRun.texts(chat).contains(her.getNickName()));
            assertEquals(View.VISIBLE, chat.findViewById(R.id.sms_buy_bubble).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Opens the screen's top-right menu and picks item. */
    static void menu(Activity activity, String item) throws Exception {
        // Taps every popup child whose text equals item, not only the first; the popup's content
        // view is taken to be a ViewGroup of TextViews.
        AppRun.tap(activity.findViewById(R.id.btn_right));
        AppRun.settle(1);
        ViewGroup items = (ViewGroup) popup();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                AppRun.tap(items.getChildAt(i));
            }
        }
        AppRun.settle(1);
    }

    /**
     * Reads the popup children's texts in order, making the same ViewGroup-of-TextViews assumption
     * as menu.
     */
    static List<String> texts(View popup) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) popup).getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) popup).getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static View popup() {
        // Returns the most recent popup shown anywhere in the application, so call it right after
        // the menu opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View dialog(Activity activity, String tag) {
        // Returns the tagged fragment's own view; the tag has to be showing, or f is null and the
        // call throws.
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    private static void click(View root, int id) throws InterruptedException {
        // Every tap is followed by a one-step settle before the next action.
        AppRun.tap(root.findViewById(id));
        AppRun.settle(1);
    }
}
