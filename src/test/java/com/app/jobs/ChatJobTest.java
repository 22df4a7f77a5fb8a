/*
 * Drives one conversation end to end: logs in as 10004, opens the chat with member 10001, sends
 * two texts, a voice and a picture, and checks the list. After a restart it reopens the chat from
 * the inbox, then asks the server as the other member for the messages. Each step settles so
 * uploads and their callbacks finish before the next check.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.voice.RecordOperator;
import com.yy.util.net.NewHttpResponeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** A chat opened as a member's space opens it sends a text with a smiley, a voice and a picture. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void chatSendsTextSmileyVoiceAndPicture() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10004", "f10004", "123456");
            Activity home = AppRun.startApp();
            UserBase him = new UserBase(); // MemberSpaceActivity's "send message": the member as "userBase"
            him.setId("10001");
            him.setNickName("m10001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentActivity.class);
            intent.putExtra("userBase", him);
            // run follows any screen the chat opens on start and returns the last one.
            Activity chat = AppRun.run(intent);

            // text with a smiley code: the row shows the code as a picture
            ((EditText) chat.findViewById(R.id.edit_text)).setText("你好[微笑]");
            AppRun.tap(chat.findViewById(R.id.send_btn));
            AppRun.settle(2);
            // The row still equals the raw text, since spans leave its characters unchanged; one
            // ImageSpan means the code was drawn as a single picture.
            TextView row = (TextView) AppRun.findText(chat.getWindow().getDecorView(), "你好[微笑]");
            assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length);
            ((EditText) chat.findViewById(R.id.edit_text)).setText("在吗");
            AppRun.tap(chat.findViewById(R.id.send_btn));
            AppRun.settle(2);

            // voice: hold the button, the recorder writes its file, let go after 3 s
            AppRun.tap(chat.findViewById(R.id.voice_img));
            View hold = chat.findViewById(R.id.voice_hint_btn);
            // Down on the hold button starts recording; obtain takes down time, event time,
            // action, x, y and meta state, all 0 but the action.
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // The recorder comes by reflection from the RecordOperator singleton's mr field; bytes
            // written to its output path give the upload after release a file to send.
            MediaRecorder recorder = ReflectionHelpers.getField(RecordOperator.getInstance(chat), "mr");
            Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), "#!AMR\n voice".getBytes());
            // settle moves the clock too, so the hold lasts about three seconds of the app's time.
            AppRun.settle(3);
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AppRun.settle(2);

            // picture: the gallery hands back a picked image
            ResolveInfo gallery = new ResolveInfo();
            gallery.activityInfo = new ActivityInfo();
            gallery.activityInfo.packageName = "gallery";
            gallery.activityInfo.name = "gallery.Pick";
            // A registered gallery lets the app's image pick resolve, so the tap below starts it
            // for a result.
            shadowOf(chat.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
            AppRun.tap(chat.findViewById(R.id.pic_img));
            AppRun.settle(1);
            // A real PNG in the app's cache dir, so the app can decode the Uri handed back.
            File picked = new File(chat.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The pending start holds the request code; receiveResult hands the result to
            // onActivityResult with it.
            ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
            shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            AppRun.settle(2);
            android.widget.ListView list = ((com.app.ui.fragment.MessageContenFragment) ((MessageContentActivity) chat)
                    .getSupportFragmentManager().findFragmentByTag("MessageContenFragment")).getmListView();
            List<Integer> shown = new ArrayList<>(); // two texts, voice, picture, each as sent by me
            for (int i = 0; i < list.getCount(); i++) {
                // getCount may include rows with no Message item; those are skipped so only
                // messages are compared.
                if (list.getItemAtPosition(i) != null) shown.add(((Message) list.getItemAtPosition(i)).getMsgType());
            }
            // Exactly four messages, in the order sent, with these type codes.
            assertEquals(java.util.Arrays.asList(3, 3, 4, 39), shown);
            for (int i = 0; i < list.getChildCount(); i++) { // the text and the voice show as sent: no spinner, no resend
                // Only rows now laid out are checked; a row without the view passes.
                for (int id : new int[] {R.id.send_message_progress, R.id.btn_message_send_failure}) {
                    View state = list.getChildAt(i).findViewById(id);
                    assertTrue(state == null || state.getVisibility() != View.VISIBLE);
                }
            }

            // the back key closes the chat, whose screen then goes, as on a phone
            chat.onBackPressed();
            // onBackPressed only finishes the chat; close runs its pause, stop and destroy before
            // the next start.
            AppRun.close(chat);
            AppRun.settle(1);
            // reopened from the inbox at the next start, the chat shows each of them once, in the order sent
            home = AppRun.startApp();
            // The tab label may not take taps itself, so the tap goes to its nearest clickable
            // parent.
            AppRun.tap(AppRun.clickable(AppRun.findText(home.getWindow().getDecorView(), "消息")));
            AppRun.settle(3);
            Activity read = openRow(home, "已读信件"); // hers are read: the letters she has read
            // The conversation row is found by the other member's shown name.
            list = ((com.app.ui.fragment.MessageContenFragment) ((MessageContentActivity) openRow(read, "阳光大男孩"))
                    .getSupportFragmentManager().findFragmentByTag("MessageContenFragment")).getmListView();
            shown.clear();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) != null) shown.add(((Message) list.getItemAtPosition(i)).getMsgType());
            }
            assertEquals(java.util.Arrays.asList(3, 3, 4, 39), shown);

            // the other side's next getMsgList holds the texts and the voice
            List<Message> his = new ArrayList<>();
            // Logs in as the other member through the same API singleton; a null list makes the
            // callback ignore the reply.
            RequestApiData.getInstance().login(new LoginRequest("m10001", "123456", 0), LoginResponse.class, callback(null));
            AppRun.settle(2);
            RequestApiData.getInstance().getMsgList(new GetMsgListRequest(0, "10004", ""), GetMsgListResponse.class, callback(his));
            AppRun.settle(2);
            // get(0) fails on an empty list, which is also how a failed call shows, since
            // onFailure does nothing.
            assertEquals("你好[微笑]", his.get(0).getContent());
            assertEquals("在吗", his.get(1).getContent());
            assertNotNull(his.get(2).getAudioUrl());
        } finally {
            server.stop();
        }
    }

    /**
     * Only onSuccess acts. With a list it adds the response's messages; with null it never casts,
     * which lets the login reply pass.
     */
    private static NewHttpResponeCallBack callback(final List<Message> into) {
        return new NewHttpResponeCallBack() {
            public void onResponeStart(String apiName) { }
            public void onLoading(String apiName, long count, long current) { }
            public void onSuccess(String apiName, Object object) {
                if (into != null) into.addAll(((GetMsgListResponse) object).getListMsg());
            }
            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) { }
        };
    }

    /** Taps the list row that shows text; returns the screen it opens */
    private static Activity openRow(Activity activity, String text) throws Exception {
        // Laid out first, so list rows exist with sizes before the text is looked up.
        View root = AppRun.layout(activity);
        View row = AppRun.findText(root, text);
        assertNotNull(com.app.AppRun.texts(activity).toString(), row);
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        android.widget.ListView rows = (android.widget.ListView) row.getParent();
        // Clicks the row at its list position with id 0, which runs the list's item listener.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // The last screen opened, or this activity if nothing opened.
        return AppRun.follow(activity);
    }
}
