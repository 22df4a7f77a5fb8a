/*
 * Holds the photo, lock icon, info block, name, message and voice icon views of a group chat row;
 * click, long-click and touch forwarding come from the base holder.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;

public class GroupChatMainViewHolder extends BaseViewHolder{
	public ImageView groupChatMainPhoto;
	public ImageView groupChatMainLock;
	public RelativeLayout groupChatMainInfo;
	public TextView groupChatMainName;
	public TextView groupChatMainText;
	public ImageView groupChatInfoVoice;
	public GroupChatMainViewHolder(View itemView) {
		super(itemView);
		assignViews(itemView);
	}
	/**
	 * Precondition: itemView is non-null, since findViewById is called on it directly with no
	 * check.
	 */
	private void assignViews(View itemView) {
		groupChatMainPhoto = (ImageView) itemView.findViewById(R.id.group_chat_main_photo);
		groupChatMainLock = (ImageView) itemView.findViewById(R.id.group_chat_main_lock);
		groupChatMainInfo = (RelativeLayout) itemView.findViewById(R.id.group_chat_main_info);
		groupChatMainName = (TextView) itemView.findViewById(R.id.group_chat_main_info_name);
		groupChatMainText = (TextView) itemView.findViewById(R.id.group_chat_main_info_message);
		groupChatInfoVoice = (ImageView) itemView.findViewById(R.id.group_chat_main_info_voice);
	}
}
