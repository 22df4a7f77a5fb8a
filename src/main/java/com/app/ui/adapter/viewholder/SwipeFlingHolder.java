/*
 * A plain holder of public view fields with no lookups of its own. Every field stays null until
 * the code that builds a card assigns it. It is not a RecyclerView.ViewHolder.
 */
package com.app.ui.adapter.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.widget.HotFixRecyclerView;

/**
 * 左右滑动卡片的视图，由 SwipeFlingAdapter 查找并填充
 */
public class SwipeFlingHolder {
	public RelativeLayout layout;
	public ImageView llImageLeft;
	public ImageView llImageRightOne;
	public ImageView llImageRightTwo;
	public ImageView llImageRightThree;
	public TextView idTvUserName;
	public TextView idTvUserBaseInfo;
	public HotFixRecyclerView hotFixRecyclerView;
	public ImageView swipeflingLike;
	public ImageView swipeflingDislike;
}
