/*
 * Sets up server state by posting directly to the StubServer as other accounts, each using a token
 * from its own login. It then logs in the recipient and checks the letters tab, the hello list,
 * the visitor list and the notification tab. The posts are made before startApp, so the data is
 * already there when the screens first load. The chat is opened from the sender's row on the
 * letters tab, and MemberSpaceJobTest's menu helpers follow him. The follow is confirmed both in
 * the server's raw mailbox answer and in the menu's new label.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.activity.VisitorMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stub.server.StubServer;

/** A letter and a hello from other users reach the inbox tab and the hello list; the chat menu follows. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {

    @Test
    public void lettersFromOthersShowInInboxAndFollowFromChat() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            // 老陈 (10002) writes to 小雨 (10004) and 简单的快乐 (10003) says hello, each from his phone
            post("/msg/sendMsg", "{\"uid\":\"10004\",\"content\":\"你好\",\"msgId\":\"0\"}", token("m10002"));
            post("/msg/sayHello", "{\"uid\":\"10004\"}", token("m10003"));
            // 阳光大男孩 (10001) looks at her space, and 老陈 follows her
            post("/space/userInfo", "{\"uid\":\"10004\"}", token("m10001"));
            post("/space/follow", "{\"uid\":\"10004\"}", token("m10002"));

            AppRun.saveAccount("10004", "f10004", "123456");
            Activity home = AppRun.startApp();
            click(home.getWindow().getDecorView(), "消息");
            AppRun.settle(3);
            AppRun.layout(home);
            // This row is kept for later: the chat is opened by clicking this same view.
            View row = AppRun.findText(home.getWindow().getDecorView(), "老陈");
            assertTrue(AppRun.texts(home).toString(), row != null);

            // The hello and visitor lists are started as activities from the application context,
            // not reached by taps.
            Activity hellos = AppRun.run(new Intent(YYApplication.getInstance(), ReceiveSayHelloListActivity.class));
            assertTrue(AppRun.texts(hellos).toString(), AppRun.texts(hellos).contains("简单的快乐"));
            Activity visitors = AppRun.run(new Intent(YYApplication.getInstance(), VisitorMeActivity.class));
            assertTrue(AppRun.texts(visitors).toString(), AppRun.texts(visitors).contains("阳光大男孩"));
            click(home.getWindow().getDecorView(), "通知");
            AppRun.settle(2);
            assertTrue(AppRun.texts(home).toString(), AppRun.texts(home).contains("老陈 关注了你"));
            // The letters tab is selected again before row is clicked below.
            click(home.getWindow().getDecorView(), "私信");
            AppRun.settle(1);

            // his letter opens the chat; its menu follows him
            ListView list = (ListView) ancestor(row, ListView.class);
            list.performItemClick(row, list.getPositionForView(row), 0);
            Activity chat = AppRun.follow(home);
            assertEquals(MessageContentActivity.class, chat.getClass());
            MemberSpaceJobTest.menu(chat, "关注");
            // the stand-in now gives her mailbox with him as followed, and the menu offers to unfollow
            assertTrue(post("/msg/getMsgBoxList", "{\"pageNum\":1,\"pageSize\":20}", token("f10004")).contains("\"isFollow\":1"));
            AppRun.tap(chat.findViewById(R.id.btn_right));
            assertTrue(MemberSpaceJobTest.texts(MemberSpaceJobTest.popup()).contains("取消关注"));
        } finally {
            server.stop();
        }
    }

    /**
     * Logs in with the shared password and cuts the token value out of the raw reply with a regex;
     * if there is no token field, replaceAll matches nothing and the whole reply comes back
     * unchanged.
     */
    private static String token(String account) throws Exception {
        String login = post("/user/login", "{\"account\":\"" + account + "\",\"password\":\"123456\"}", null);
        return login.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    /**
     * Walks up the parents until the direct parent is an instance of type, then returns that
     * parent; the caller must pass a view that has such an ancestor.
     */
    private static View ancestor(View view, Class<?> type) {
        while (!type.isInstance(view.getParent())) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    /** A call to the stand-in as the app's wire form makes it, as another user's phone would. */
    private static String post(String path, String json, String token) throws Exception {
        // The endpoint is URL_HOST plus path plus ".gy"; the body is UTF-8 JSON, and X-Token is
        // sent only when a token is given, since login is posted without one.
        HttpURLConnection c = (HttpURLConnection) new URL(ConfigConstants.URL_HOST + path + ".gy").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("X-Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as a single token.
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Depth-first search for a TextView whose text equals text; from it, climbs to the nearest
     * clickable ancestor, or the topmost view, and returns tap's result. If that tap returns
     * false, the search goes on with later siblings, and it returns false when nothing matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return AppRun.tap(target);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
