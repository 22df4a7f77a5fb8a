package com.app.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.support.v4.app.FragmentActivity;

import com.app.AppRun;
import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.request.SearchYFRequest;
import com.app.model.response.SearchYFResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.activity.GroupChatActivity;
import com.app.util.cache.YYPreferences;
import com.yy.util.net.NewHttpResponeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.StubServer;

/** Job 9: the group chat a search opens lists who is viewing and sends the question asked there. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    @Test
    public void groupChatAsksAQuestion() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10004", "f10004", "123456");
            AppRun.startApp();
            final SearchYFResponse[] found = new SearchYFResponse[1];
            RequestApiData.getInstance().searchYF(new SearchYFRequest(null), SearchYFResponse.class, new NewHttpResponeCallBack() {
                public void onResponeStart(String apiName) { }
                public void onLoading(String apiName, long count, long current) { }
                public void onSuccess(String apiName, Object object) { found[0] = (SearchYFResponse) object; }
                public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) { }
            });
            AppRun.settle(2);
            // what SummonYuanFenFragment keeps of the answer and hands to the screen it opens
            YYPreferences.getInstance().putObject("listQuestionText", found[0].getListQuestionText());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
            intent.putExtra("data", found[0].getActivityTime());
            intent.putExtra("listQuestionTime", found[0].getListQuestionTime());
            intent.putExtra("userBase", found[0].getListName());
            Activity group = AppRun.run(intent);
            String viewer = found[0].getListName().get(0) + " "; // "<name> <what she does>"
            boolean shown = false;
            for (String text : AppRun.texts(group)) {
                shown |= text.startsWith(viewer);
            }
            assertTrue(AppRun.texts(group).toString(), shown);

            // "我知道了" on the love energy note opens the ask dialog; the question sent shows in the column
            FragmentManager fm = ((FragmentActivity) group).getSupportFragmentManager();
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
            new AlarmReceiver().onReceive(group, new Intent(group, AlarmReceiver.class).setAction("com.yy.LOOP_NOTIFICATION"));
            AppRun.settle(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(AppRun.texts(group).toString(), AppRun.texts(group).contains("喜欢，去年去了云南"));
        } finally {
            server.stop();
        }
    }
}
