/*
 * Robolectric tests of the dynamics tab, run against the stub server. Before each test the server
 * is started, account 10001 is saved, the app starts and the 动态 tab is tapped. The tests then
 * release tweets, praise and comment on them, and open a tribe circle. tweets reads the Tweet
 * items from the tab's list adapter, tweetOf picks one user's tweet from those, and rowOf scrolls
 * that tweet's row into view. The server and home fields are shared by setup, the tests and the
 * teardown.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.model.Tweet;
import com.app.ui.activity.CircleDetailActivity;
import com.app.ui.activity.HisNewthingActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MyTweetActivity;
import com.app.ui.activity.NewThingDetailActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.fragment.TribeFragment;
import com.yy.widget.pullrefresh.PullRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The dynamics tab, releasing a tweet, praising and commenting on one, the tribe's circles. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsJobTest {

    /**
     * Started anew for each test and stopped after it.
     */
    private StubServer server;
    private Activity home;

    /**
     * The server starts first so the app's requests reach it. The account is saved before the app
     * starts so that the start logs in with it.
     */
    @Before
    public void logInToDynamicsTab() throws Exception {
        server = AppRun.startServer();
        AppRun.saveAccount("10001", "m10001", "123456");
        home = AppRun.startApp();
        // The tab label is a text view, and its parent is what takes the tap.
        clickText(home.getWindow().getDecorView(), "动态");
        // Gives the tab time to load its first page from the server.
        AppRun.settle(2);
    }

    @After
    public void stop() {
        // the app closes: its dynamics tab goes and takes no more of the app's events
        AppRun.close(home);
        server.stop();
    }

    @Test
    public void releasedTweetShowsInDynamicsAndMyTweets() throws Exception {
        // A temp file with three bytes serves as the picked image. It is passed as the imageUrl
        // extra.
        File image = File.createTempFile("tweet", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        Activity release = AppRun.launch(new Intent(home, ReleaseThemeActivity.class)
                .putExtra("source", "MyTweet").putExtra("imageUrl", image.getPath()));
        ((EditText) release.findViewById(R.id.edit_text)).setText("周日去海边看日出");
        AppRun.tap(release.findViewById(R.id.btn_send));
        // Three seconds leave time for the upload and for the tab to show the result.
        AppRun.settle(3);

        // Sending finishes the release screen.
        assertTrue(release.isFinishing());
        // This checks the adapter's items, not the visible rows.
        assertTrue(texts(tweets()).contains("周日去海边看日出"));
        Activity mine = AppRun.launch(new Intent(home, MyTweetActivity.class).putExtra("from", "myTweetActivity"));
        AppRun.settle(2);
        assertTrue(AppRun.texts(mine).contains("周日去海边看日出"));
        // each row is as wide as the list, its text in the expandable view's own text child
        RecyclerView rows = (RecyclerView) AppRun.layout(mine).findViewById(R.id.my_tweet_publish_dynamic);
        // layout(mine) measures at 480x800 first; without it, widths would be 0.
        assertEquals(rows.getWidth(), rows.getChildAt(0).getWidth());
        assertEquals("周日去海边看日出", ((TextView) rows.getChildAt(0).findViewById(R.id.expandable_text)).getText().toString());
    }

    @Test
    public void textOnlyTweetFromTheTabIsReleased() throws Exception {
        // The publish icon starts the release screen, read back from home's started intents.
        AppRun.tap(home.findViewById(R.id.new_thing_publish_iv));
        Activity release = AppRun.launch(shadowOf(home).getNextStartedActivity());
        ((EditText) release.findViewById(R.id.edit_text)).setText("今天只想说一句话");
        AppRun.tap(release.findViewById(R.id.btn_send));
        AppRun.settle(3);
        assertTrue(release.isFinishing());
        assertTrue(texts(tweets()).contains("今天只想说一句话"));

        // his tweets (HisNewthingActivity): last year's tweet under the new one is headed by its year
        Activity his = AppRun.launch(new Intent(home, HisNewthingActivity.class)
                .putExtra("mUserBase", tweetOf("10001").getUserBase()).putExtra("userId", "10001"));
        AppRun.settle(2);
        ListView list = (ListView) his.findViewById(R.id.my_publish_listview);
        // The header count plus one is the second data row, the tweet below the new one. With one
        // header, that is position 2.
        int row = list.getHeaderViewsCount() + 1;
        list.setSelection(row);
        AppRun.settle(1);
        // Child indexes count from the first visible position, so that is subtracted from the list
        // position.
        View older = list.getChildAt(row - list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, older.findViewById(R.id.ll_her_par_item_year).getVisibility());
        // The older row's year heading is shown, and it holds the year text.
        assertEquals("2025年", ((TextView) older.findViewById(R.id.tv_her_par_item_year)).getText().toString());
    }

    @Test
    public void praiseAndCommentChangeCounts() throws Exception {
        Tweet tweet = tweetOf("10005");
        // a row of the dynamics tab opens the tweet's detail (DynamicDetailActivity)
        ListView rows = (ListView) home.findViewById(R.id.new_thing_listview);
        // The tweet's index among the Tweet items plus the header count gives its list position.
        int row = tweets().indexOf(tweet) + rows.getHeaderViewsCount();
        rows.setSelection(row);
        AppRun.settle(1);
        AppRun.tap(rows.getChildAt(row - rows.getFirstVisiblePosition()).findViewById(R.id.item_view));
        // The detail intent is taken from the application's record of started activities, not from
        // home's.
        Activity dynamic = AppRun.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.texts(dynamic).contains(tweet.getText()));

        // her tweets (HisNewthingActivity), one opened in NewThingDetailActivity and praised
        Activity his = AppRun.launch(new Intent(home, HisNewthingActivity.class)
                .putExtra("mUserBase", tweet.getUserBase()).putExtra("userId", tweet.getUserBase().getId()));
        AppRun.settle(2);
        ListView list = (ListView) his.findViewById(R.id.my_publish_listview);
        // A click on the first data row, with no view, as the list reports it.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(his).getNextStartedActivity();
        assertEquals(NewThingDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.launch(open);
        AppRun.tap(detail.findViewById(R.id.new_thing_zan));
        AppRun.settle(2);
        // The praise button's label shows the new count.
        assertEquals("赞1", ((TextView) detail.findViewById(R.id.new_thing_zan)).getText().toString());

        // a comment from the dynamics tab's comment bar, opened by her row's comment button
        AppRun.tap(rowOf("10005").findViewById(R.id.user_fresh_comment));
        AppRun.settle(1);
        // getEditextLauoyt returns the tab's comment bar, which the comment button opened.
        View bar = ((HomeActivity) home).getEditextLauoyt();
        ((EditText) bar.findViewById(R.id.edit_text)).setText("看起来很好吃");
        AppRun.tap(bar.findViewById(R.id.new_send_btn));
        AppRun.settle(2);

        ((PullRefreshListView) home.findViewById(R.id.new_thing_listview)).startRefresh("");
        AppRun.settle(2);
        // Looked up again because the refresh replaced the list's items.
        tweet = tweetOf("10005");
        assertEquals(1, tweet.getPraiseNum());
        assertEquals(1, tweet.getCommentNum());
        assertEquals("评论1", ((TextView) rowOf("10005").findViewById(R.id.user_fresh_comment)).getText().toString());
    }

    @Test
    public void praiseFromATabRowShowsTheNewCount() throws Exception {
        // The count starts at 0, so the tap below must raise it to exactly 1.
        assertEquals("赞0", ((TextView) rowOf("10004").findViewById(R.id.user_fresh_praise)).getText().toString());
        AppRun.tap(rowOf("10004").findViewById(R.id.user_fresh_praise));
        AppRun.settle(2);
        assertEquals("赞1", ((TextView) rowOf("10004").findViewById(R.id.user_fresh_praise)).getText().toString());
    }

    /** The dynamics tab's row of the user's tweet, scrolled into view. */
    private View rowOf(String uid) throws InterruptedException {
        // Scrolls the row into view before reading it, since only visible rows have child views.
        ListView rows = (ListView) home.findViewById(R.id.new_thing_listview);
        int row = tweets().indexOf(tweetOf(uid)) + rows.getHeaderViewsCount();
        rows.setSelection(row);
        AppRun.settle(1);
        return rows.getChildAt(row - rows.getFirstVisiblePosition());
    }

    @Test
    public void tribeCircleOpensItsMembers() throws Exception {
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TribeFragment.newInstance()).commitNow();
        AppRun.settle(2);
        RecyclerView all = (RecyclerView) home.findViewById(R.id.id_tribe_all_list);
        AppRun.tap(all.getChildAt(0));
        // follow takes in any screens the circle's activity opens next.
        Activity circle = AppRun.follow(AppRun.launch(shadowOf(home).getNextStartedActivity()));
        assertEquals(CircleDetailActivity.class, circle.getClass());
        assertTrue(AppRun.texts(circle).contains("北京交友圈"));
        // More than two rows means members were loaded, not only fixed rows.
        assertTrue(((ListView) circle.findViewById(R.id.circle_details_list_view)).getCount() > 2);
    }

    /**
     * Returns the first tweet in list order. When none matches, the error lists every tweet's
     * text.
     */
    private Tweet tweetOf(String uid) {
        for (Tweet t : tweets()) {
            if (uid.equals(t.getUserBase().getId())) {
                return t;
            }
        }
        throw new AssertionError("no tweet of " + uid + " in " + texts(tweets()));
    }

    /**
     * Only Tweet items are kept, so other items in the adapter are skipped.
     */
    private List<Tweet> tweets() {
        ListView list = (ListView) home.findViewById(R.id.new_thing_listview);
        List<Tweet> tweets = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (list.getAdapter().getItem(k) instanceof Tweet) {
                tweets.add((Tweet) list.getAdapter().getItem(k));
            }
        }
        return tweets;
    }

    private static List<String> texts(List<Tweet> tweets) {
        List<String> texts = new ArrayList<>();
        for (Tweet t : tweets) {
            texts.add(t.getText());
        }
        return texts;
    }

    /**
     * Searches depth first, skipping any subtree that is not visible. It taps the parent of the
     * first text view with exactly this text and stops once a tap returns true. tap throws if that
     * parent is not shown or has zero size.
     */
    private static boolean clickText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getParent() instanceof View) {
            return AppRun.tap((View) v.getParent());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                if (clickText(((ViewGroup) v).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
