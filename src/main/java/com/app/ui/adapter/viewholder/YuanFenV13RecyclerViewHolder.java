/*
 * Holds the top-cropped image and the more icon of one recycler row, both resolved once by id in
 * the constructor so binding code can reuse them.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.app.R;
import com.app.widget.TopCropImageView;

public class YuanFenV13RecyclerViewHolder extends BaseViewHolder {

	public TopCropImageView imageView;
	public ImageView moreImage;


	public YuanFenV13RecyclerViewHolder(View itemView) {
		super(itemView);
		imageView = (TopCropImageView) itemView.findViewById(R.id.image_view);
		moreImage = (ImageView) itemView.findViewById(R.id.more_img_icon_view);
	}

}
