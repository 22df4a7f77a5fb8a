/*
 * Supplies list rows for received messages, each showing a sender's avatar, nickname and an
 * age-and-area line, from a list of MsgBox records. Callers fill the list with setData, which
 * appends, and empty it with clearData. removeData first deletes the sender's contacts record
 * through YouYuanDb and drops the row only in the database callback. getView reuses row views
 * through ViewHolder tags, and tapping a row's avatar opens MemberSpaceActivity with that row's
 * MsgBox and UserBase.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 理想伴侣聊天消息列表适配器Adapter
 */
public class ReceivePerfectObjectAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read display metrics for dp conversion and start MemberSpaceActivity.
	 */
	private Context mContext;

	/**
	 * Shown while an avatar downloads, and passed to the image listener as both its loading and
	 * its error image.
	 */
	private Bitmap loadingBitmap = null;
	private Bitmap defaultBitmap = null;

	public ReceivePerfectObjectAdapter(Context context) {
		mContext = context;
		loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
		// A stored gender of 0 picks the woman placeholder and any other value picks the man
		// placeholder.
		int gender = YYPreferences.getInstance().getGender();
		if (gender == 0) {
			defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
		} else {
			defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
		}
	}
	/**
	 * Stays null until the first setData call, so every reader checks it for null.
	 */
	private List<MsgBox> result;

	/**
	 * 初始化或添加聊天列表数据
	 * 
	 * @param result
	 */
	public void setData(List<MsgBox> result) {
		// New items are appended, not swapped in: two calls with 3 and 2 items leave 5 rows. Call
		// clearData first to replace the list. notifyDataSetChanged is left to the caller.
		if (this.result == null) {
			this.result = new ArrayList<MsgBox>();
		}
		if (result != null) {
			this.result.addAll(result);
		}
	}

	/**
	 * 移除消息列表数据
	 * 
	 * @param position
	 */
	public void removeData(int position) {
		// Out-of-range positions, null entries and entries without a UserBase are ignored, so
		// nothing is deleted for them.
		if (result != null && result.size() > 0) {
			if (position < result.size()) {
				MsgBox msgBox = result.get(position);
				if (msgBox != null) {
					UserBase userBase = msgBox.getUserBase();
					if (userBase != null) {
						final int pos = position;
						YouYuanDb.getInstance().delContacts(userBase.getId(), new YouYuanDb.ISaveOkListener() {

							@Override
							public void onSaveOk() {
								// The row leaves the list only after YouYuanDb reports the delete,
								// and notifyDataSetChanged then redraws the list.
								result.remove(pos);
								notifyDataSetChanged();
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 清空消息列表数据
	 */
	public void clearData() {
		// The list is not redrawn here, so the caller must call notifyDataSetChanged.
		if (result != null) {
			result.clear();
		}
	}

	private int dipToPixels(int dip) {
		Resources r = mContext.getResources();
		// The result is truncated: 50 dp at density 1.5 gives 75.0, so 75 px, and at density 2.625
		// gives 131.25, so 131 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixel = (int) px;
		return pixel;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as zero rows.
		if (result == null || result.size() <= 0) {
			return 0;
		}
		return result.size();
	}

	@Override
	public MsgBox getItem(int position) {
		// Returns null only when the list is null or empty. Otherwise position must be below
		// getCount(), or ArrayList throws.
		if (result != null && result.size() > 0) {
			return result.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder chatMessageViewHolder = null;
		// View lookups run once per inflated row. Recycled views bring their ViewHolder back in
		// the tag.
		if (convertView == null) {
			chatMessageViewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.receive_perfect_obj_chat_message_layout, null);

			chatMessageViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			chatMessageViewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
			chatMessageViewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
			chatMessageViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
			convertView.setTag(chatMessageViewHolder);
		} else {
			chatMessageViewHolder = (ViewHolder) convertView.getTag();
		}

		MsgBox msgBox = getItem(position);
		if (msgBox != null) {
			UserBase userBase = msgBox.getUserBase();
			if (userBase != null) {
				chatMessageViewHolder.userNameTextView.setText(userBase.getNickName());
				boolean isHasImg = false;
				Image image = userBase.getImage();
				if (image != null) {
					String avatarImage = image.getThumbnailUrl();
					chatMessageViewHolder.userIcon.setTag(avatarImage);
					// A URL that passes Tools.hasPortrait is requested at 50 dp square, with the
					// loading bitmap shown until it arrives.
					if (Tools.hasPortrait(avatarImage)) {
						isHasImg = true;
						
						chatMessageViewHolder.userIcon.setImageBitmap(loadingBitmap);
						YYApplication.getInstance().getImageLoader()
								.get(avatarImage, VolleyUtil.getImageListener(chatMessageViewHolder.userIcon, loadingBitmap, loadingBitmap), dipToPixels(50), dipToPixels(50), true);
					}
				}
				// Every bound row ends with either the loading or the default bitmap, so a
				// recycled view never keeps an earlier sender's avatar.
				if(!isHasImg)
					chatMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);

				// An empty id or an id of "1" gets a blank description. Otherwise, age 25 with
				// province id 10 reads "25岁  " plus the province name, two spaces and the city
				// name.
				if (!StringUtils.isEmpty(userBase.getId()) && !"1".equals(userBase.getId())) {
					StringBuilder builder = new StringBuilder();
					int age = userBase.getAge();
					if (age > 0) {
						builder.append(age + "岁  ");
					}
					Area area = userBase.getArea();
					if (area != null) {
						// 省份编号 1-4 的地区不再显示城市名
						boolean isZXS = false;
						// Integer.valueOf parses the province id, so it must be a numeric string.
						if (Integer.valueOf(area.getProvinceId()) < 5 && Integer.valueOf(area.getProvinceId()) > 0) {
							isZXS = true;
						} else {
							isZXS = false;
						}
						String province = area.getProvinceName();
						if (!StringUtils.isEmpty(province)) {
							builder.append(province + "  ");
						}
						if (!isZXS) {
							String city = area.getCityName();
							if (!StringUtils.isEmpty(city)) {
								builder.append(city);
							}
						}
					}

					chatMessageViewHolder.descTextView.setText(builder);
				} else {
					chatMessageViewHolder.descTextView.setText("");
				}
				// 点击事件
				chatMessageViewHolder.userIcon.setOnClickListener(new UserIconClick(msgBox));
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView userIcon;
		TextView userNameTextView;
		TextView descTextView;
		TextView imgLook;
	}

	class UserIconClick implements View.OnClickListener {

		private MsgBox msgBox;

		public UserIconClick(MsgBox msgBox) {
			super();
			this.msgBox = msgBox;
		}

		@Override
		public void onClick(View v) {
			if (msgBox != null) {
				UserBase userBase = msgBox.getUserBase();
				if (userBase != null) {
					// Passing UserBase and MsgBox through putExtra means both must be Serializable
					// or Parcelable for this to compile.
					Intent mIntent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
					mIntent.putExtra("userBase", userBase);
					mIntent.putExtra("msgBox", msgBox);
					mIntent.putExtra("from", "PrefectChatMsg");
					mContext.startActivity(mIntent);
				}
			}
		}
	}
}
