package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带下拉刷新头、可再加自己头部的列表(空间页的动态列表用)，刷新和加载更多同PullRefreshListView，
 * 回调接口为TowHeadRefreshListView.IXListViewListener(即PullRefreshListView.IXListViewListener)
 */
public class TowHeadRefreshListView extends PullRefreshListView {

    public TowHeadRefreshListView(Context context) {
        super(context);
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
