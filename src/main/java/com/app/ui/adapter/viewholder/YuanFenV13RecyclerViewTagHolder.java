/*
 * Holds the tag container of one recycler row, looked up by id once when the holder is built.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.app.R;

public class YuanFenV13RecyclerViewTagHolder extends BaseViewHolder {

	public LinearLayout tagViewLayout;

	public YuanFenV13RecyclerViewTagHolder(View itemView) {
		super(itemView);
		tagViewLayout = (LinearLayout)itemView.findViewById(R.id.tag_layout);
	}

}
