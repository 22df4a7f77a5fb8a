/*
 * Adds a drag-to-refresh header above the list and a load-more footer below it, both driven from
 * onTouchEvent. Dragging down at the top grows the header's height, and releasing past the full
 * header height starts a refresh through IXListViewListener.onRefresh. Dragging up at the end
 * builds a pull distance; releasing past a threshold, or tapping the footer, calls onLoadMore. The
 * flags mPullRefreshing and mPullLoading block repeat callbacks until the caller ends the work
 * with stopRefresh, stopLoadMore or loadMoreFailed.
 */
package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.R;
import com.yy.util.string.StringUtils;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class PullRefreshListView extends ListView {

    /** 下拉/上拉距离的阻尼 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 上拉超过这个距离(dp)松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Full header height in dp, converted in initWithContext: 60 at density 2 becomes 120 px.
     */
    private static final int HEADER_HEIGHT = 60;

    /**
     * Shared by header and footer; STATE_FAILED is only used by the footer.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_FAILED = 3;

    /**
     * -1 means no tracked touch; onTouchEvent seeds it from the current event when a gesture did
     * not start with ACTION_DOWN.
     */
    private float mLastY = -1;
    /**
     * Damped upward pull in pixels for the current gesture; reset on down and on release.
     */
    private float mFooterPull;

    private IXListViewListener mListViewListener;

    // header
    private LinearLayout mHeaderView;
    private View mHeaderContainer;
    private TextView mHeaderHintText;
    private TextView mHeaderTimeText;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    /**
     * In pixels; it is both the READY threshold and the height kept while refreshing.
     */
    private int mHeaderViewHeight;
    private int mHeaderState = STATE_NORMAL;
    private String mPullRefreshHintText;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // footer
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHintText;
    private ProgressBar mFooterProgressBar;
    private int mFooterState = STATE_NORMAL;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    private boolean mFooterRemoved = false;

    public PullRefreshListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderViewHeight = (int) (HEADER_HEIGHT * density);

        mHeaderView = new LinearLayout(context);
        // Bottom gravity keeps the header content pinned to the list edge as the container grows.
        mHeaderView.setGravity(android.view.Gravity.BOTTOM);
        mHeaderContainer = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, mHeaderView, false);
        // The container starts at height 0, so the header is collapsed; drags change only this
        // height.
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderHintText = (TextView) mHeaderContainer.findViewById(R.id.header_hint_text);
        mHeaderTimeText = (TextView) mHeaderContainer.findViewById(R.id.header_hint_time);
        mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.header_arrow);
        mHeaderArrow.setImageResource(R.drawable.pull_refresh_arrow_down);
        mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.header_progressbar);
        setHeaderState(STATE_NORMAL);
        addHeaderView(mHeaderView);

        // 底部view包一层，隐藏内容时不占位置
        LinearLayout footer = new LinearLayout(context);
        mFooterContent = LayoutInflater.from(context).inflate(R.layout.pull_refresh_footer, footer, false);
        footer.addView(mFooterContent);
        mFooterView = footer;
        mFooterHintText = (TextView) mFooterContent.findViewById(R.id.footer_hint_text);
        mFooterProgressBar = (ProgressBar) mFooterContent.findViewById(R.id.footer_progressbar);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap loads when load-more is on, or retries after a failure even when it is
                // off.
                if (mEnablePullLoad || mFooterState == STATE_FAILED) {
                    startLoadMore();
                }
            }
        });
        setFooterState(STATE_NORMAL);
        // Footer content starts hidden until setPullLoadEnable(true) or
        // setPullLoadFooterView(true).
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部加载更多放在最后，只添加一次
        if (!mIsFooterReady) {
            // The flag is set even when the footer was removed, so later setAdapter calls never
            // add it.
            mIsFooterReady = true;
            if (!mFooterRemoved) {
                addFooterView(mFooterView);
            }
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also stops onTouchEvent from growing the header; INVISIBLE keeps the view in
        // the layout.
        mHeaderContainer.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 开启或关闭加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Both branches clear mPullLoading, so a running load no longer blocks a new one; enabling
        // also resets the footer text.
        if (!enable) {
            mPullLoading = false;
            mFooterContent.setVisibility(View.GONE);
        } else {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 显示或隐藏底部加载更多的view
     */
    public void setPullLoadFooterView(boolean show) {
        mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 去掉底部加载更多的view
     */
    public void removePullLoadFooter() {
        // Setting the flag first keeps a later first setAdapter from attaching the footer.
        mFooterRemoved = true;
        removeFooterView(mFooterView);
    }

    /**
     * 下拉时的提示文字(代替默认的"下拉刷新")
     */
    public void setPullRefreshHintText(String text) {
        mPullRefreshHintText = text;
        // Reapplying the current state updates the hint at once when the header is in normal
        // state.
        setHeaderState(mHeaderState);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // With mPullRefreshing false, resetHeaderHeight collapses the header to 0 and sets normal
        // state.
        resetHeaderHeight();
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Resets the footer text even when no load was running, which also clears a failed state.
        setFooterState(STATE_NORMAL);
    }

    /**
     * 加载更多失败，点击底部可重试
     */
    public void loadMoreFailed() {
        mPullLoading = false;
        // The failed state survives drags, because onTouchEvent does not overwrite it, until a
        // footer tap retries.
        setFooterState(STATE_FAILED);
    }

    /**
     * 收起头部(不回调)
     */
    public void closeHeader() {
        // Collapses directly and calls no listener.
        mPullRefreshing = false;
        setHeaderVisibleHeight(0);
        setHeaderState(STATE_NORMAL);
    }

    /**
     * 自动刷新：展开头部并回调onRefresh
     * 
     * @param time 上次刷新的时间，为空不显示
     */
    public void startRefresh(String time) {
        if (!StringUtils.isEmpty(time)) {
            setRefreshTime(time);
        }
        // Scrolls to the top first so the expanded header is visible, then fires onRefresh.
        setSelection(0);
        setHeaderVisibleHeight(mHeaderViewHeight);
        startRefreshing();
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        mHeaderTimeText.setText(time);
        mHeaderTimeText.setVisibility(StringUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    private void startRefreshing() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // While loading, further taps or releases are ignored until stopLoadMore, loadMoreFailed
        // or setPullLoadEnable clears the flag.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        // Reads the layout params height, not the measured height, so it reflects the last value
        // set even before layout.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Upward drags can push the sum below zero; it is clamped so the height is never negative.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    /**
     * 刷新中保留整个头部，否则收起
     */
    private void resetHeaderHeight() {
        // Keeps the full header while a refresh runs, such as after the user drags it mid-refresh;
        // a header already at 0 stays collapsed.
        if (mPullRefreshing && getHeaderVisibleHeight() > 0) {
            setHeaderVisibleHeight(mHeaderViewHeight);
        } else {
            setHeaderVisibleHeight(0);
            setHeaderState(STATE_NORMAL);
        }
    }

    /**
     * The spinner shows only while loading; otherwise the arrow points up for READY and down for
     * normal, with the custom hint if one is set.
     */
    private void setHeaderState(int state) {
        mHeaderState = state;
        if (state == STATE_LOADING) {
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintText.setText(R.string.header_hint_refresh_loading);
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            if (state == STATE_READY) {
                mHeaderArrow.setImageResource(R.drawable.pull_refresh_arrow_up);
                mHeaderHintText.setText(R.string.header_hint_refresh_ready);
            } else {
                mHeaderArrow.setImageResource(R.drawable.pull_refresh_arrow_down);
                if (mPullRefreshHintText != null) {
                    mHeaderHintText.setText(mPullRefreshHintText);
                } else {
                    mHeaderHintText.setText(R.string.header_hint_refresh_normal);
                }
            }
        }
    }

    private void setFooterState(int state) {
        mFooterState = state;
        if (state == STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterHintText.setText(R.string.loading_text);
        } else {
            mFooterProgressBar.setVisibility(View.GONE);
            if (state == STATE_READY) {
                mFooterHintText.setText(R.string.footer_hint_load_ready);
            } else if (state == STATE_FAILED) {
                mFooterHintText.setText(R.string.footer_hint_load_failed);
            } else {
                mFooterHintText.setText(R.string.footer_hint_load_normal);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows only when refresh is enabled and idle, the header row is
                // visible, and either the header is already open or the finger moves down. Growth
                // is deltaY / 1.8, so at density 2 READY needs over 120 px, about 216 px of finger
                // travel.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 第一项显示时，下拉展开头部
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
                    setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
                    // Pins the header at the top; returning true without super stops the list from
                    // scrolling during the drag.
                    setSelection(0);
                    return true;
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || deltaY < 0)) {
                    // 最后一项显示时，上拉加载更多
                    mFooterPull -= deltaY / OFFSET_RADIO;
                    // getCount includes header and footer views, so the last position is the
                    // footer. At density 2 the threshold is 100 px, about 180 px of upward finger
                    // travel, and the list still scrolls because the event reaches super.
                    float threshold = PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density;
                    if (mFooterState != STATE_FAILED) {
                        setFooterState(mFooterPull > threshold ? STATE_READY : STATE_NORMAL);
                    }
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                // A release past full height snaps the header to exactly full height and starts
                // refreshing; otherwise resetHeaderHeight collapses it, or restores it during a
                // refresh.
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                    setHeaderVisibleHeight(mHeaderViewHeight);
                    startRefreshing();
                } else {
                    resetHeaderHeight();
                }
                // Loads only if the last move left the footer READY; moving back under the
                // threshold before release cancels it.
                if (mEnablePullLoad && !mPullLoading && mFooterState == STATE_READY) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // Every event still reaches ListView except header-drag moves, which returned early.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called each time a refresh starts; the view stays refreshing until stopRefresh or
         * closeHeader.
         */
        void onRefresh();

        /**
         * Called each time a load starts; the view stays loading until stopLoadMore,
         * loadMoreFailed or setPullLoadEnable.
         */
        void onLoadMore();
    }
}
