/*
 * Holds the voice button and the time label of one recycler row, both found by id once in the
 * constructor for reuse.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;

public class YuanFenV13RecyclerVoiceHolder extends BaseViewHolder {

	public ImageView userVoiceButton;
	public TextView timeTextView;

	public YuanFenV13RecyclerVoiceHolder(View itemView) {
		super(itemView);
		userVoiceButton = (ImageView) itemView.findViewById(R.id.user_voice_button);
		timeTextView = (TextView)itemView.findViewById(R.id.time_text_view);
	}

}
