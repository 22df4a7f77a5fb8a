/*
 * Robolectric tests, run against the stub server, of recording and uploading a video, playing the
 * goddess videos, and the check-in screen's share and answer rewards. Before each test the server
 * is started, account 10001 is saved and the app is started. openCheckIn reaches the check-in
 * screen from the 我的 tab. succeeded reads the text of the success dialog.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.VideoView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.ui.activity.GoddessVideoActivity;
import com.app.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.server.StubServer;

/** Record and upload a video; the goddess videos; the check-in screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    private StubServer server;
    private Activity home;

    @Before
    public void start() throws Exception {
        // The server starts before the app so the login at start reaches it.
        server = AppRun.startServer();
        AppRun.saveAccount("10001", "m10001", "123456");
        home = AppRun.startApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        // The recorder is started by class name.
        Activity record = AppRun.launch(new Intent().setClassName(home.getPackageName(), "com.yy.video.RecordVideoActivity"));
        // two guide pages, then the recorder, which hands back its file
        AppRun.tap(record.findViewById(R.id.id_button_iknow));
        AppRun.tap(record.findViewById(R.id.id_rl_iknow_bg));
        AppRun.settle(1);
        // The upload button sends the recorded file.
        AppRun.tap(record.findViewById(R.id.id_imaegview_uoload));
        AppRun.settle(2);
        // After the upload, the state label shows that the video is under review.
        assertEquals("视频审核中", ((TextView) record.findViewById(R.id.id_text_video_state)).getText().toString());
        assertEquals("上传成功,请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goddessVideosPlay() throws Exception {
        // run follows any screens the goddess screen opens until the app settles.
        Activity goddess = AppRun.run(new Intent(home, GoddessVideoActivity.class));
        assertTrue(AppRun.texts(goddess).contains("我喜欢一号女神"));
        // each video plays to its end, then the last one plays again from its downloaded file
        VideoView video = (VideoView) goddess.findViewById(R.id.id_videoView_goddess);
        // Three rounds of tap and play, each ending with a completion event.
        for (int i = 0; i < 3; i++) {
            AppRun.tap(goddess.findViewById(R.id.id_image_play));
            AppRun.settle(2);
            // The video path must name a file that exists.
            assertTrue(new File(shadowOf(video).getVideoPath()).isFile());
            // The completion listener is called directly, with a null player, as if playback had
            // ended.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        // None of the rounds showed the load-error toast.
        assertNotEquals("加载错误 请重新加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInSharesThePageWithWeChat() throws Exception {
        Activity checkIn = openCheckIn(home);
        assertTrue(AppRun.texts(checkIn).containsAll(java.util.Arrays.asList("我的签到", "我的积分：0")));
        // 分享 offers 微信好友, which hands the page to WeChat and earns what 分享好友 states
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(checkIn.getPackageManager()).installPackage(weChat);
        AppRun.tap(checkIn.findViewById(R.id.check_in_task_share_bt));
        AppRun.settle(1);
        AppRun.tap(((DialogFragment) ((FragmentActivity) checkIn).getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().findViewById(R.id.sign_in_icon_one));
        // The share hands the page to an activity in that package.
        assertEquals("com.tencent.mm", shadowOf(checkIn.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        AppRun.settle(1);
        // The success dialog reports the share and its 10 points.
        assertEquals("今日分享成功\n积分+10", succeeded(checkIn));
        assertEquals("已完成", ((TextView) checkIn.findViewById(R.id.check_in_task_share_bt)).getText().toString());
        assertTrue(AppRun.texts(checkIn).contains("我的积分：10"));
    }

    @Test
    public void checkInCountsTheRunAndTheMonth() throws Exception {
        // 简单的快乐 answered yesterday and three days ago, not yet today
        AppRun.saveAccount("10003", "m10003", "123456");
        Activity checkIn = openCheckIn(AppRun.startApp());
        java.time.LocalDate today = java.time.LocalDate.now();
        // Counts the earlier check-ins that fall in this month. On the 2nd, three days ago lies in
        // the previous month, so month is 1. On the 10th, both days count, so it is 2.
        int month = 0;
        for (int daysAgo : new int[] {1, 3}) {
            month += today.minusDays(daysAgo).getMonth() == today.getMonth() ? 1 : 0;
        }
        assertTrue(AppRun.texts(checkIn).toString(), AppRun.texts(checkIn).containsAll(java.util.Arrays.asList("1天\n连续签到", month + "天\n本月签到", "去完善", "我的积分：20")));
        // 去完善 (完善我的谜) asks the questions he has not answered; a photo answers the first
        AppRun.tap(AppRun.findText(checkIn.getWindow().getDecorView(), "去完善"));
        Activity mystery = AppRun.follow(checkIn);
        // the check-in screen is stopped under the question screen
        ActivityController<?> screen = AppRun.controller(checkIn);
        // Stopping the screen as the system would lets the test check that the success dialog
        // waits until the screen is back.
        screen.pause().stop();
        assertTrue(AppRun.texts(mystery).toString(), AppRun.texts(mystery).contains("录一段语音介绍自己"));
        // The answer control of the first question opens the picture dialog.
        AppRun.tap(mystery.findViewById(R.id.perfection_mystery_item_one).findViewById(R.id.perfection_mystery_answer));
        AppRun.settle(1);
        // The dialog's first icon acts as the upload control, and takePhoto hands back a camera
        // photo through it.
        AppRun.takePhoto(mystery, ((DialogFragment) ((FragmentActivity) mystery).getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().findViewById(R.id.sign_in_icon_one));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mystery.isFinishing());
        // back on the check-in screen, which the answer's dialog waited for
        screen.restart().start().resume();
        AppRun.settle(1);
        // the dialog states what the answer earned: the rise in 我的积分
        assertEquals("今日签到成功\n积分+10", succeeded(checkIn));
        // The run grows to 2 days and the points go from 20 to 30.
        assertTrue(AppRun.texts(checkIn).toString(), AppRun.texts(checkIn).containsAll(java.util.Arrays.asList("2天\n连续签到", "已完成", "我的积分：30")));
    }

    /** 我的 → 每日签到 */
    private static Activity openCheckIn(Activity home) throws Exception {
        ((HomeActivity) home).actionBarFragment.setShowTab(HomeActivity.HOME_TAB_MY_SPACE);
        AppRun.settle(2);
        // The tap goes to the nearest clickable parent of the text.
        AppRun.tap(AppRun.clickable(AppRun.findText(home.getWindow().getDecorView(), "每日签到")));
        return AppRun.follow(home);
    }

    /** The text of the 签到成功 dialog on the check-in screen */
    private static String succeeded(Activity checkIn) {
        // The dialog is found by its fragment tag, and its hint view holds the text.
        return ((TextView) ((DialogFragment) ((FragmentActivity) checkIn).getSupportFragmentManager().findFragmentByTag("SignInSucceeddDialog"))
                .getDialog().findViewById(R.id.sign_in_succeedd_hint)).getText().toString();
    }
}
