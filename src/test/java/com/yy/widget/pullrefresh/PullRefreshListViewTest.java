/*
 * Feeds synthetic touch sequences and footer clicks to a two-item PullRefreshListView and counts
 * its refresh and load-more callbacks. A pull is DOWN at y 0, MOVE to y, then UP at y; 300 pixels
 * triggers a refresh while 30 does not. While a refresh or load is running, repeats give no second
 * callback until stopRefresh or loadMoreFailed ends it.
 */
package com.yy.widget.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {

    private PullRefreshListView listView;
    /**
     * Counters start at 0 in each test because JUnit builds a fresh instance per test method.
     */
    private int refreshCount;
    private int loadMoreCount;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PullRefreshListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b"}));
        listView.setXListViewListener(new PullRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
            }

            @Override
            public void onLoadMore() {
                loadMoreCount++;
            }
        });
    }

    private void touch(int action, float y) {
        // Down time, event time and x stay fixed, so only the change in y moves the list.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        listView.onTouchEvent(event);
        // Events from obtain come from a shared pool and are returned to it once dispatched.
        event.recycle();
    }

    private void clickFooter() {
        ListAdapter adapter = listView.getAdapter();
        // The test relies on the list's adapter ending with the footer view, after the two
        // strings.
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, listView);
        footer.getChildAt(0).performClick();
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesOnce() {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(1, refreshCount);

        // 刷新中再拉不会重复回调
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(1, refreshCount);
    }

    @Test
    public void shortPullDoesNotRefresh() {
        touch(MotionEvent.ACTION_DOWN, 0);
        // 30 pixels is too short a pull, so no refresh starts.
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_UP, 30);
        assertEquals(0, refreshCount);
    }

    @Test
    public void pullRefreshDisabledIgnoresPull() {
        listView.setPullRefreshEnable(false);
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(0, refreshCount);
    }

    @Test
    public void footerLoadsMoreOnlyWhenEnabledAndRetriesAfterFailure() {
        // Load more starts disabled, so a footer click before setPullLoadEnable(true) does
        // nothing.
        clickFooter();
        assertEquals(0, loadMoreCount);

        listView.setPullLoadEnable(true);
        clickFooter();
        clickFooter(); // 加载中不重复
        assertEquals(1, loadMoreCount);

        // loadMoreFailed ends the loading state, so the next click retries and the count goes to
        // 2.
        listView.loadMoreFailed();
        clickFooter();
        assertEquals(2, loadMoreCount);
    }

    @Test
    public void startRefreshCallsBackAndStopRefreshAllowsNext() {
        // startRefresh fires onRefresh without any touch. stopRefresh then ends that refresh, so
        // the following pull counts as a new one and the count reaches 2.
        listView.startRefresh("2024-01-01 10:00");
        assertEquals(1, refreshCount);
        listView.stopRefresh();
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(2, refreshCount);
    }
}
