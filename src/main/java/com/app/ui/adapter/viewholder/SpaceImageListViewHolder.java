/*
 * Caches the single image view of a RecyclerView cell and inherits the listener wiring from
 * BaseViewHolder; a null itemView leaves it null.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.app.R;

/**
 * 个人空间相册的一格图片
 */
public class SpaceImageListViewHolder extends BaseViewHolder {

	public ImageView imageView;

	public SpaceImageListViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null){
			imageView = (ImageView) itemView.findViewById(R.id.space_image_item_view);
		}
	}

}
