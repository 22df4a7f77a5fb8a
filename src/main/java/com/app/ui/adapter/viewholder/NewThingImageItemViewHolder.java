/*
 * Caches one grid cell's image view and its count text view for a RecyclerView, and inherits the
 * listener wiring from BaseViewHolder.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;

/**
 * 动态图片列表的一格：图片和盖在最后一格上的图片总数
 */
public class NewThingImageItemViewHolder extends BaseViewHolder {

	public ImageView imageView;
	public TextView textView;

	public NewThingImageItemViewHolder(View itemView) {
		super(itemView);
		// A null itemView leaves both fields null.
		if(itemView!=null){
			imageView = (ImageView) itemView.findViewById(R.id.image_view);
			textView = (TextView) itemView.findViewById(R.id.image_count_view);
		}
	}

}
