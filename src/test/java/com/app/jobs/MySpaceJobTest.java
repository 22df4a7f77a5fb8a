/*
 * Drives the logged-in account 10001 through the My Space tab of the home screen and the screens
 * reached from it, under Robolectric. Each test gets its own server from logIn and stops it in
 * stop, so no server state carries between tests. The tests act by tapping views and setting
 * picker or text values, then check either the UI or the current user held by the YYApplication
 * singleton. dialogOfPage finds picker dialogs that the info screen's page fragments host in their
 * child fragment managers, not in the activity's own manager.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.request.SendQaAnswerRequest;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.response.SendQaAnswerResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MyTagActivity;
import com.app.ui.activity.PhotoAlbumActivity;
import com.app.ui.fragment.MySpaceFragment;
import com.app.widget.viewflow.BaseInfoWidget;
import com.app.widget.viewflow.DetaileInfoWidget;
import com.app.widget.pickerView.DialogPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

/** My space shows the user's profile; a nickname edit, a photo upload and tags are saved. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceJobTest {

    /**
     * Started fresh in logIn for every test and stopped in stop after it.
     */
    private StubServer server;
    private HomeActivity home;
    private MySpaceFragment space;

    @Before
    public void logIn() throws Exception {
        server = AppRun.startServer();
        // The account is saved before startApp, and the cast to HomeActivity relies on the app
        // then opening on the home screen as that user.
        AppRun.saveAccount("10001", "m10001", "123456");
        home = (HomeActivity) AppRun.startApp();
        // The My Space tab is selected first, and its fragment is looked up only after settle.
        home.actionBarFragment.setShowTab(HomeActivity.HOME_TAB_MY_SPACE);
        AppRun.settle(2);
        // Keeps the last MySpaceFragment among actionBarFragment's child fragments. If none is
        // found, space stays null and each test fails on space.getView().
        for (Fragment f : home.actionBarFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MySpaceFragment) {
                space = (MySpaceFragment) f;
            }
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void nicknameEditShowsInMySpace() throws Exception {
        // This label is read before the edit and again at the end, so the test checks that this
        // same view on My Space is updated.
        TextView name = (TextView) space.getView().findViewById(R.id.new_brand_space_name);
        // Only a prefix is compared, so the label may hold more text after the nickname.
        assertTrue(name.getText().toString().startsWith(YYApplication.getInstance().getCurrentUser().getNickName()));

        AppRun.tap(space.getView().findViewById(R.id.space_center_my_info));
        // The tap only records the started intent on home's shadow, and that intent is launched
        // here by hand.
        Activity info = AppRun.launch(shadowOf(home).getNextStartedActivity());
        AppRun.settle(1);
        // Takes the first BaseInfoWidget in the info screen's view tree. Its child 0 opens the
        // text input dialog used for the nickname.
        BaseInfoWidget widget = (BaseInfoWidget) AppRun.find(info.getWindow().getDecorView(), BaseInfoWidget.class::isInstance);
        AppRun.tap(widget.getChildAt(0));
        AppRun.settle(1);
        // Null if no page fragment shows a "dialog", and then the next line throws.
        DialogFragment dialog = dialogOfPage(info);
        ((TextView) dialog.getDialog().findViewById(R.id.et_input_dialog_content)).setText("新昵称");
        AppRun.tap(dialog.getDialog().findViewById(R.id.btn_ok));
        AppRun.settle(1);
        // Confirming the dialog is not enough: the new name is checked only after the screen's
        // save is tapped.
        AppRun.tap(info.findViewById(R.id.save));
        AppRun.settle(3);

        assertTrue(name.getText().toString().startsWith("新昵称"));
    }

    @Test
    public void birthdaySetsTheStarSign() throws Exception {
        AppRun.tap(space.getView().findViewById(R.id.space_center_my_info));
        Activity info = AppRun.launch(shadowOf(home).getNextStartedActivity());
        AppRun.settle(1);
        BaseInfoWidget widget = (BaseInfoWidget) AppRun.find(info.getWindow().getDecorView(), BaseInfoWidget.class::isInstance);
        AppRun.tap(widget.getChildAt(1)); // 生日 1997-05-01, a month on: 06-01
        AppRun.settle(1);
        DialogFragment dialog = dialogOfPage(info);
        ((DialogPickerView) dialog.getDialog().findViewById(R.id.number_picker_month)).changeValueByOne(true);
        AppRun.settle(1);
        AppRun.tap(dialog.getDialog().findViewById(R.id.btn_ok));
        AppRun.settle(1);
        AppRun.tap(info.findViewById(R.id.save));
        AppRun.settle(3);

        // his profile, as a space shows it, has the sign of the new birthday
        Activity mine = AppRun.run(new Intent(home, MemberSpaceActivity.class).putExtra("userBase", YYApplication.getInstance().getCurrentUser()));
        AppRun.layout(mine);
        // The second text on the screen must end with two spaces and the sign for 06-01. On
        // failure, the message lists all the texts.
        assertTrue(AppRun.texts(mine).toString(), AppRun.texts(mine).get(1).endsWith("  双子座"));
    }

    @Test
    public void nativePlaceIsPickedOnTheDetailTab() throws Exception {
        AppRun.tap(space.getView().findViewById(R.id.space_center_my_info));
        Activity info = AppRun.launch(shadowOf(home).getNextStartedActivity());
        ((ViewPager) AppRun.find(info.getWindow().getDecorView(), ViewPager.class::isInstance)).setCurrentItem(2);
        AppRun.settle(1);
        DetaileInfoWidget details = (DetaileInfoWidget) AppRun.find(info.getWindow().getDecorView(), DetaileInfoWidget.class::isInstance);
        AppRun.tap(details.getChildAt(0)); // 籍贯, not set yet
        AppRun.settle(1);
        DialogFragment dialog = dialogOfPage(info);
        // OK is tapped without touching the picker, so the dialog's default value is saved. The
        // assertion expects it to start with 北京.
        AppRun.tap(dialog.getDialog().findViewById(R.id.btn_ok));
        AppRun.settle(1);
        // The row's tag is cast to BaseInfoWidget.ItemHolder even though the widget is a
        // DetaileInfoWidget.
        assertTrue(((BaseInfoWidget.ItemHolder) details.getChildAt(0).getTag()).getInfoContent().getText().toString().startsWith("北京"));
    }

    @Test
    public void photoUploadAddsToAlbum() throws Exception {
        // Counted before any action, as the base for both final assertions.
        int before = YYApplication.getInstance().getCurrentUser().getListImage().size();
        // A gallery app to pick from, and the picture it hands back.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "Pick"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "Pick"), filter);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 60x40 ARGB bitmap as a JPEG at quality 90 into the cache directory, to be
            // handed back as the picked image.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        AppRun.tap(space.getView().findViewById(R.id.space_center_album));
        PhotoAlbumActivity album = (PhotoAlbumActivity) AppRun.launch(shadowOf(home).getNextStartedActivity());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.hr_photo_album);
        // Cell 0 of the grid starts the pick.
        AppRun.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        AppRun.settle(1);
        // The pick intent is taken from the activities started for a result, and the picture's
        // file URI is returned to it with RESULT_OK.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.settle(3);

        // The grid holds one entry beyond the user's images. For example, with 3 images before,
        // the grid must show 5 and the list must hold 4.
        assertEquals(before + 2, grid.getAdapter().getItemCount());
        assertEquals(before + 1, YYApplication.getInstance().getCurrentUser().getListImage().size());
    }

    @Test
    public void savedTagsPersist() throws Exception {
        Intent intent = new Intent(home, MyTagActivity.class);
        // The same intent is launched again below to open a fresh MyTagActivity.
        Activity tags = AppRun.launch(intent);
        AppRun.settle(1);
        GridView optional = (GridView) tags.findViewById(R.id.id_gridview_mytag_optional);
        // The first optional tag's text, which the test later expects among the chosen tags. It is
        // clicked by position with a null view.
        String tag = (String) optional.getAdapter().getItem(0);
        optional.performItemClick(null, 0, 0);
        AppRun.tap(tags.findViewById(R.id.id_button_save));
        AppRun.settle(2);
        // Finishing after save shows that a successful save closes the screen.
        assertTrue(tags.isFinishing());

        Activity again = AppRun.launch(intent);
        AppRun.settle(1);
        GridView chosen = (GridView) again.findViewById(R.id.id_gridview_mytag_select);
        // The reopened screen's chosen grid must list the tag. getChannnelLst is the adapter's own
        // method name.
        assertTrue(((com.app.ui.adapter.DragAdapter) chosen.getAdapter()).getChannnelLst().contains(tag));
    }

    @Test
    public void backAfterATagChangeAsksToSave() throws Exception {
        Activity tags = AppRun.launch(new Intent(home, MyTagActivity.class));
        AppRun.settle(1);
        ((GridView) tags.findViewById(R.id.id_gridview_mytag_optional)).performItemClick(null, 0, 0);
        // Back with an unsaved change must not finish the screen.
        AppRun.back(tags);
        AppRun.settle(1);
        assertFalse(tags.isFinishing());
        // This prompt sits in the activity's own support manager, unlike the pickers that
        // dialogOfPage finds.
        DialogFragment prompt = (DialogFragment) ((android.support.v4.app.FragmentActivity) tags).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(AppRun.findText(prompt.getDialog().getWindow().getDecorView(), "你的修改还没有保存，确定要退出吗？").isShown());
    }

    @Test
    public void invitationAsksForTheStepTheUserLacks() throws Exception {
        // he has a photo and no voice yet: the screen asks for a voice
        Activity invitation = AppRun.run(new Intent(home, com.app.ui.activity.InvitationEntranceActivity.class));
        // The fragment in id_replace_view decides which step is asked for. The voice upload
        // fragment is expected.
        assertTrue(((android.support.v4.app.FragmentActivity) invitation).getSupportFragmentManager()
                .findFragmentById(R.id.id_replace_view) instanceof com.app.ui.fragment.InvitationUpLoadVoiceFragment);
    }

    @Test
    public void answeredQuestionsShowAsDone() throws Exception {
        // a picture for the first personality question, and his answer to her question in a chat
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Uploads for user 10001 with the arguments 1 and 1. The listener is null, so no result is
        // read here; the state is checked on the screens below.
        RequestApiData.getInstance().uploadNewInfoFile(new UploadCheckInFileRequest("10001", 1, 1,
                new java.io.ByteArrayInputStream(png), "a.png", 0, png.length), UploadCheckInFileResponse.class, null);
        // Sends answer 11 to question 1 for user 10004. settle follows both requests before any
        // screen is opened.
        RequestApiData.getInstance().sendQaAnswer(new SendQaAnswerRequest(1, 11, "10004"), SendQaAnswerResponse.class, null);
        AppRun.settle(2);

        Activity questions = AppRun.run(new Intent(home, com.yy.video.MyPersonalityInfoActivity.class));
        // One of six steps is done: the voice step is still offered and the photo step is gone.
        assertTrue(AppRun.texts(questions).toString(), AppRun.texts(questions).contains("已完成：1/6"));
        assertTrue(AppRun.texts(questions).contains("录一段语音介绍自己"));
        assertFalse(AppRun.texts(questions).contains("上传一张你的生活照"));

        Activity qa = AppRun.run(new Intent(home, com.app.ui.activity.MyMatchingQaActivity.class));
        AppRun.layout(qa);
        // The QA screen must show both the question and the answer text sent above.
        assertTrue(AppRun.texts(qa).toString(), AppRun.texts(qa).containsAll(java.util.Arrays.asList("周末你更喜欢怎么过？", "宅在家里")));
    }

    /** The picker dialog that a page fragment of the info screen shows under the tag "dialog". */
    private static DialogFragment dialogOfPage(Activity info) {
        // Scans every fragment of the activity's support manager. The last one whose child manager
        // holds "dialog" wins, and null is returned when none does.
        DialogFragment dialog = null;
        for (Fragment f : ((android.support.v4.app.FragmentActivity) info).getSupportFragmentManager().getFragments()) {
            if (f.getChildFragmentManager().findFragmentByTag("dialog") != null) {
                dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("dialog");
            }
        }
        return dialog;
    }
}
