/*
 * Caches the child views of one published-dynamic list row so an adapter can bind them without
 * repeated lookups. The constructor passes the row to the base holder and then resolves each view
 * by id exactly once.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.expandabletextview.ExpandableTextView;

public class PublishDynamicViewHolder extends BaseViewHolder {


    // 动态信息
    public HotFixRecyclerView mDynamicRecyclerView;
    public ExpandableTextView mDynamicMoreView;

    // 动态文字
    public TextView mExpandableText;
    public TextView mExpandCollapse;

    // 动态时间信息
    public TextView mDynamicTvTime;
    public ImageView mDynamicDel;
    public View mDynamicLine;

    /**
     * Each lookup is cast to the declared widget type, so an id that points to a different widget
     * class throws ClassCastException here. An id missing from the layout leaves its field null.
     */
    private void assignViews(View view) {
        mDynamicRecyclerView = (HotFixRecyclerView) view.findViewById(R.id.dynamic_recycler_view);
        mDynamicMoreView = (ExpandableTextView) view.findViewById(R.id.dynamic_more_view);
        mExpandableText = (TextView) view.findViewById(R.id.expandable_text);
        mExpandCollapse = (TextView) view.findViewById(R.id.expand_collapse);
        mDynamicTvTime = (TextView) view.findViewById(R.id.dynamic_tv_time);
        mDynamicDel = (ImageView) view.findViewById(R.id.dynamic_tv_del);
        mDynamicLine = view.findViewById(R.id.dynamic_line_2);
    }

    public PublishDynamicViewHolder(View view) {
        super(view);
        assignViews(view);
    }
}
