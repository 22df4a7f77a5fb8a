/*
 * Supplies list rows for received question-and-answer messages from a list of MsgBox records.
 * getView fills each row with the sender's avatar and a lock badge, nickname, an
 * age/height/income/province line, a time whose format depends on how recent it is, and an unread
 * marker. Rows are recycled through ViewHolder tags. Tapping an avatar opens MemberSpaceActivity
 * for unlocked senders, and a locked sender gets a toast instead.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.Tools;
import com.yy.util.date.DateUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveQAListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Stays null when there is no current user, so rows then fall back to an empty icon until the
	 * avatar loads.
	 */
	private Bitmap defaultBitmap = null;

	public ReceiveQAListAdapter(Context context) {
		super();
		mContext = context;

		User mUser = YYApplication.getInstance().getCurrentUser();
		if (mUser != null) {
			// A gender of 0 picks the woman placeholder and any other value picks the man
			// placeholder.
			if (mUser.getGender() == 0) {
				defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.woman_user_icon_default);
			} else {
				defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_user_icon_default);
			}
		}
	}

	/**
	 * Null until the first setData call, so every reader checks it.
	 */
	private List<MsgBox> result;

	/**
	 * 初始化或添加聊天列表数据
	 * 
	 * @param result
	 */
	public void setData(List<MsgBox> result) {
		// Appends to the existing rows rather than replacing them, and never notifies the list, so
		// callers use clearData and notifyDataSetChanged themselves.
		if (this.result == null) {
			this.result = new ArrayList<MsgBox>();
		}
		if (result != null) {
			this.result.addAll(result);
		}
	}

	/**
	 * 清空消息列表数据
	 */
	public void clearData() {
		// The list is not redrawn here.
		if (result != null) {
			result.clear();
		}
	}

	private int dipToPixels(int dip) {
		Resources r = mContext.getResources();
		// Truncates to an int: 15 dp at density 2.0 gives 30 px, and 50 dp at density 1.5 gives 75
		// px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixel = (int) px;
		return pixel;
	}

	@Override
	public int getCount() {
		if (result == null || result.size() <= 0) {
			return 0;
		}
		return result.size();
	}

	@Override
	public MsgBox getItem(int position) {
		// Null only for an empty or unset list. Otherwise position must be below getCount().
		if (result != null && result.size() > 0) {
			return result.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder chatMessageViewHolder = null;
		// Row lookups are cached once per inflated view and recovered from the tag on reuse.
		if (convertView == null) {
			chatMessageViewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.receive_qa_chat_message_layout, null);

			chatMessageViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			chatMessageViewHolder.userIconLock = (ImageView) convertView.findViewById(R.id.user_icon_lock);
			chatMessageViewHolder.imgLook = (ImageView) convertView.findViewById(R.id.img_look);
			chatMessageViewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
			chatMessageViewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
			chatMessageViewHolder.showTimeView = (TextView) convertView.findViewById(R.id.show_time);
			chatMessageViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.look_layout);
			convertView.setTag(chatMessageViewHolder);
		} else {
			chatMessageViewHolder = (ViewHolder) convertView.getTag();
		}

		MsgBox msgBox = getItem(position);
		if (msgBox != null) {
			UserBase userBase = msgBox.getUserBase();
			if (userBase != null) {
				chatMessageViewHolder.userNameTextView.setText(userBase.getNickName());
				// The badge appears only for getIsLock() == 1, while the click handler blocks
				// every nonzero value.
				if (userBase.getIsLock() == 1) {
					chatMessageViewHolder.userIconLock.setVisibility(View.VISIBLE);
				} else {
					chatMessageViewHolder.userIconLock.setVisibility(View.GONE);
				}
				// The placeholder is set before any load, so a recycled view never shows the
				// previous sender's avatar while the new one downloads.
				chatMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);
				Image image = userBase.getImage();
				if (image != null) {
					String avatarImage = image.getThumbnailUrl();
					chatMessageViewHolder.userIcon.setTag(avatarImage);
					// Any non-empty thumbnail URL is requested at 50 dp square, with the
					// placeholder used both while loading and on error.
					if (!StringUtils.isEmpty(avatarImage)) {
						YYApplication.getInstance().getImageLoader()
								.get(avatarImage, VolleyUtil.getImageListener(chatMessageViewHolder.userIcon, defaultBitmap, defaultBitmap), dipToPixels(50), dipToPixels(50), true, 12.0F);
					}
				}

				// Senders with an empty id or the id "1" get a blank description.
				if (!StringUtils.isEmpty(userBase.getId()) && !"1".equals(userBase.getId())) {
					StringBuilder builder = new StringBuilder();
					int age = userBase.getAge();
					if (age > 0) {
						builder.append(age + "岁  ");
					}
					// 身高和收入
					String heightIncomeText = Tools.convertHeightOrIncome(userBase.getAge(), (StringUtils.isEmpty(userBase.getHeight()) || "0".equals(userBase.getHeight())) ? "" : userBase.getHeight(),
							userBase.getIncome());
					// A height that is empty or "0" is sent to Tools.convertHeightOrIncome as "".
					// Its text is appended only when the result is non-empty.
					if(!StringUtils.isEmpty(heightIncomeText)) {
						builder.append(heightIncomeText + "  ");
					}
						
					Area area = userBase.getArea();
					if (area != null) {
						String province = area.getProvinceName();
						if (!StringUtils.isEmpty(province)) {
							builder.append(province + "  ");
						}
					}

					chatMessageViewHolder.descTextView.setText(builder);
				} else {
					chatMessageViewHolder.descTextView.setText("");
				}
				// 时间
				String createDate = msgBox.getTime();
				// A time today shows as "HH:mm", an earlier date in the same year as "MM-dd
				// HH:mm", and anything older as "yy-MM-dd HH:mm".
				String dateTime = "yy-MM-dd HH:mm";
				if (DateUtils.isToday(createDate)) {
					dateTime = "HH:mm";
				} else {
					boolean isSame = DateUtils.isSameYearCompareDate(createDate);
					if (isSame) {
						dateTime = "MM-dd HH:mm";
					}
				}
				chatMessageViewHolder.showTimeView.setText(DateUtils.getDateFormat(createDate, dateTime));

				// 是否查看该问题
				if (msgBox.getIsRead() == 0) {
					chatMessageViewHolder.imgLook.setVisibility(View.VISIBLE);
				} else {
					chatMessageViewHolder.imgLook.setVisibility(View.GONE);
					// The cast requires look_layout's parent in the row layout to be a
					// RelativeLayout.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatMessageViewHolder.layout.getLayoutParams();
					if (params != null) {
						params.topMargin = dipToPixels(15);
						chatMessageViewHolder.layout.setLayoutParams(params);
					}
				}
			}
			// 点击事件
			if (userBase != null) {
				chatMessageViewHolder.userIcon.setOnClickListener(new UserIconClick(userBase));
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView userIcon;
		ImageView userIconLock;
		TextView userNameTextView;
		TextView descTextView;
		TextView showTimeView;
		private ImageView imgLook;
		private LinearLayout layout;
	}

	class UserIconClick implements View.OnClickListener {

		private UserBase userBase;

		public UserIconClick(UserBase userBase) {
			super();
			this.userBase = userBase;
		}

		@Override
		public void onClick(View v) {
			if (userBase != null) {
				if (userBase.getIsLock() == 0) {
					Intent mIntent = new Intent(mContext, MemberSpaceActivity.class);
					mIntent.putExtra("userBase", userBase);
					mIntent.putExtra("ShowSpacePraiseButton", false);
					// NEW_TASK lets startActivity run from the plain Context this adapter holds.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mIntent.putExtra("from", "messageChat");
					mContext.startActivity(mIntent);
				} else {
					// Senders locked with any nonzero value never open the member page from here.
					Tools.showToast("回复即可揭晓对方真实身份");
				}
			}
		}
	}
}
