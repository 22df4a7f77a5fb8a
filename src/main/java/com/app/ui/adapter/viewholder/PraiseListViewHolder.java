/*
 * Holds the views of a praise list row: a photo with a heart overlay, time, name, stature,
 * constellation, a thank button with its text, and an occupied view. Lookups run only for a
 * non-null item view. Click, long-click and touch forwarding come from the base holder.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;

public class PraiseListViewHolder extends BaseViewHolder{
	public ImageView praisePhoto;
	public TextView praiseTime;
	public TextView praiseName;
	public ImageView praiseThank;
	public TextView praiseStature;
	public TextView praiseConstellation;
	public TextView btText;
	public ImageView photoHeart;
	public View occupied;
	public PraiseListViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null){
			praisePhoto=(ImageView) itemView.findViewById(R.id.id_iv_praise_photo);
			praiseTime =(TextView) itemView.findViewById(R.id.id_bt_praise_time);
			praiseName = (TextView) itemView.findViewById(R.id.id_tv_praise_name);
			praiseStature = (TextView) itemView.findViewById(R.id.id_tv_praise_stature);
			praiseConstellation = (TextView) itemView.findViewById(R.id.id_tv_praise_constellation);
			praiseThank = (ImageView) itemView.findViewById(R.id.id_bt_praise_thank);
			btText = (TextView) itemView.findViewById(R.id.id_tv_bt_text);
			photoHeart = (ImageView) itemView.findViewById(R.id.id_iv_praise_photo_heart);
			occupied = itemView.findViewById(R.id.id_v_occupied);
		}
	}
}
