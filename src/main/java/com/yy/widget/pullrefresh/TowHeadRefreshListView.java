/*
 * A pull-to-refresh list whose three constructors each add one empty View as a header, right after
 * the superclass constructor has run, so every way of building it ends with that extra header in
 * place.
 */
package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带两个头部的下拉刷新列表(空间页的动态列表用)：下拉刷新头之后还有一个空头部，列表位置减2即数据下标。
 * 刷新和加载更多同PullRefreshListView，回调接口为TowHeadRefreshListView.IXListViewListener
 */
public class TowHeadRefreshListView extends PullRefreshListView {

    public TowHeadRefreshListView(Context context) {
        super(context);
        // The header is added after super returns, so it comes after any header the superclass
        // constructor added, and list positions move one further from data indexes.
        addHeaderView(new View(context));
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(new View(context));
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addHeaderView(new View(context));
    }
}
