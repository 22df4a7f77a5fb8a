/*
 * Supplies rows for the list of received greetings, each showing the sender's avatar, nickname, an
 * age-and-area line, an unread dot and a reply button. The adapter is bound to
 * ReceiveSayHelloListActivity, because the reply flow drives that activity's loading and
 * completion dialogs. Pressing reply sends a replyCall request whose callbacks are handled by the
 * same UserIconClick object. On success, that object marks the UserBase as greeted, saves the
 * MsgBox through YouYuanDb and refreshes the list, which disables the button.
 */
package com.app.ui.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.model.request.ReplyCallRequest;
import com.app.model.response.ReplyCallResponse;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的打招呼消息列表适配器Adapter
 */
public class ReceiveSayHelloListAdapter extends BaseAdapter {

	/**
	 * Typed as the activity so the reply callbacks can call its loading-dialog methods.
	 */
	private ReceiveSayHelloListActivity mContext;
	private Bitmap loadingBitmap = null;
	private Bitmap defaultBitmap = null;

	public ReceiveSayHelloListAdapter(ReceiveSayHelloListActivity context) {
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
	 * Null until the first setData call, so every reader checks it.
	 */
	private List<MsgBox> result;

	/**
	 * 初始化或添加聊天列表数据
	 * 
	 * @param result
	 */
	public void setData(List<MsgBox> result) {
		// Appends rather than replaces: loading pages of 20 and 20 gives 40 rows. Use clearData
		// first to reload, then call notifyDataSetChanged, since neither method does.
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
		// Does not redraw the list.
		if (result != null) {
			result.clear();
		}
	}

	/**
	 * 转换dp
	 * 
	 * @param dip
	 * @return
	 */
	private int dipToPixels(int dip) {
		Resources r = mContext.getResources();
		// Truncates: 50 dp at density 3.0 gives 150 px, and at 1.5 gives 75 px.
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
		// Null for an empty or unset list. Otherwise position must be below getCount().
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
		// Rows inflate with the application context, and their view lookups are cached in the tag
		// for reuse.
		if (convertView == null) {
			chatMessageViewHolder = new ViewHolder();
			convertView = View.inflate(YYApplication.getInstance(), R.layout.personal_letter_list_item_receive_sayhello_msg_layout, null);

			chatMessageViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			chatMessageViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
			chatMessageViewHolder.ivMsgRead = (ImageView) convertView.findViewById(R.id.iv_msg_read);
			chatMessageViewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
			chatMessageViewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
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
					// Only URLs that pass Tools.hasPortrait are requested, at 50 dp square with
					// the loading bitmap as placeholder and error image.
					if (Tools.hasPortrait(avatarImage)) {
						isHasImg = true;

						chatMessageViewHolder.userIcon.setImageBitmap(loadingBitmap);
						YYApplication.getInstance().getImageLoader()
								.get(avatarImage, VolleyUtil.getImageListener(chatMessageViewHolder.userIcon, loadingBitmap, loadingBitmap), dipToPixels(50), dipToPixels(50), true);
					}
				}
				// Each row ends with either the loading or the default bitmap, so a recycled view
				// never keeps an earlier avatar.
				if (!isHasImg)
					chatMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);

				// An empty id or the id "1" gives a blank description. Otherwise, age 30 with
				// province id 8 reads "30岁  " plus the province name, two spaces and the city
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
						// Integer.valueOf means the province id must be a numeric string.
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

				// Only getIsRead() == 1 hides the unread dot, and every other value shows it.
				if (msgBox.getIsRead() == 1) {
					chatMessageViewHolder.ivMsgRead.setVisibility(View.GONE);
				} else {
					chatMessageViewHolder.ivMsgRead.setVisibility(View.VISIBLE);
				}
				// Greeted senders get a disabled button, so taps do nothing even though a recycled
				// view may still hold an older listener.
				if (!userBase.isSayHello()) {
					chatMessageViewHolder.imgLook.setEnabled(true);
					chatMessageViewHolder.imgLook.setOnClickListener(new UserIconClick(msgBox, mContext));
				} else {
					chatMessageViewHolder.imgLook.setEnabled(false);
				}

			}
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView userIcon;
		private TextView userNameTextView;
		private TextView descTextView;
		private TextView imgLook;
		private ImageView ivMsgRead;
		private LinearLayout layout;
	}

	/**
	 * The same object serves as the button's click listener and as the HTTP callback, so each
	 * response is matched to the MsgBox it was created for.
	 */
	class UserIconClick implements View.OnClickListener, NewHttpResponeCallBack {
		private MsgBox msgBox;
		private ReceiveSayHelloListActivity context;

		public UserIconClick(MsgBox msgBox, ReceiveSayHelloListActivity context) {
			super();
			this.msgBox = msgBox;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			if (msgBox != null) {
				UserBase userBase = msgBox.getUserBase();
				// Senders already greeted send no request, which keeps a second tap from replying
				// twice.
				if (userBase != null && !userBase.isSayHello()) {
					ReplyCallRequest request = new ReplyCallRequest(userBase.getId());
					RequestApiData.getInstance().replyCall(request, ReplyCallResponse.class, this);
				}
			}
		}

		@Override
		public void onResponeStart(String apiName) {
			// The loading dialog appears only for the replyCall endpoint.
			if ("/msg/replyCall".equals(apiName) && context != null) {
				context.showLoadingDialog("加载中...");
			}
		}

		@Override
		public void onLoading(String apiName, long count, long current) {
		}

		@Override
		public void onSuccess(String apiName, Object object) {
			if ("/msg/replyCall".equals(apiName)) {
				ReplyCallResponse response = (ReplyCallResponse) object;
				int isSucceed = response.getIsSucceed();
				// On success with empty content nothing is updated and the loading dialog is
				// dismissed.
				if (isSucceed == 1) {
					// 打招呼成功
					String content = response.getContent();
					// The greeted flag goes onto the shared UserBase before the save, so both the
					// database row and the redrawn list see it and the button turns disabled.
					if (!StringUtils.isEmpty(content)) {
						UserBase userBase = msgBox.getUserBase();
						if (userBase != null) {
							userBase.setSayHello(true);
						}
						YouYuanDb db = YouYuanDb.getInstance();
						db.updateMsgBox(msgBox);
						notifyDataSetChanged();

						// The completion dialog goes through the adapter's activity, which
						// replaces the plain dismissal of the other branches.
						mContext.onCompleteLoadingDialog(
								mContext.getResources().getString(R.string.str_sayed_hello_message),
								mContext.getResources().getDrawable(R.drawable.say_hello_completed_icon)
								);
					} else if (context != null) {
						context.dismissLoadingDialog();
					}
				} else {
					// 打招呼出错
					Tools.showToast(response.getMsg());
					if (context != null) {
						context.dismissLoadingDialog();
					}
				}
			}
			// The task is unregistered after every success callback, whatever the endpoint.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
		}

		@Override
		public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
			// The failure message is shown as a toast, the dialog closes and the task is
			// unregistered, so a later tap can send a new request.
			Tools.showToast(strMsg);
			if (context != null) {
				context.dismissLoadingDialog();
			}
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
		}
	}
}
