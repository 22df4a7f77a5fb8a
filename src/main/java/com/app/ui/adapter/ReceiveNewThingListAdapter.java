/*
 * Shows message-box entries, each as a row with the sender's avatar, nickname, a one-line summary,
 * the formatted time and an unread marker. Avatars load through the application's image loader at
 * a square size computed in the constructor. A loading bitmap shows while the load is pending, and
 * a gender-dependent placeholder shows when the user has no usable portrait. Entries are added
 * through setData and removed only by clearData. getView reads each entry through getItem and
 * resets the row's views on every call, since rows are recycled.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveNewThingListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shown while an avatar loads, and also passed to the loader as both its default and its error
     * image.
     */
    private Bitmap loadingBitmap = null;

    /**
     * Used when the user has no image or the URL fails Tools.hasPortrait.
     */
    private Bitmap defaultBitmap = null;

    /**
     * Target size in pixels for avatar requests, read from a dimension resource; the height is set
     * equal to it.
     */
    private int imageW = 0;
    private int imageH = 0;

    public ReceiveNewThingListAdapter(Context context) {
        mContext = context;
        Resources res = mContext.getResources();
        imageW = (int) res.getDimension(R.dimen.personal_msg_item_image_wh);
        imageH = imageW;
        loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
        // A stored gender of 0 picks the woman placeholder, and any other value picks the man
        // placeholder.
        if (YYPreferences.getInstance().getGender() == 0) {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.woman_user_round_icon_default);
        } else {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.man_user_round_icon_default);
        }
    }

    private List<MsgBox> result;

    /**
     * Appends rather than replaces, creating the list on first use; neither this method nor
     * clearData calls notifyDataSetChanged, so callers refresh the list themselves.
     */
    public void setData(List<MsgBox> list) {
        if (result == null) {
            result = new ArrayList<MsgBox>();
        }
        if (list != null) {
            result.addAll(list);
        }
    }

    public void clearData() {
        if (result != null) {
            result.clear();
        }
    }

    // 将dip转为pixels
    private int dipToPixels(int dip) {
        // Truncates rather than rounds: 15 dp at density 1.5 gives 22.5, which is returned as 22.
        Resources r = mContext.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public int getCount() {
        return result != null && result.size() > 0 ? result.size() : 0;
    }

    @Override
    public MsgBox getItem(int position) {
        // Only emptiness is checked, so a position past the end of a non-empty list still throws.
        return result != null && result.size() > 0 ? result.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder chatMessageViewHolder = null;
        if (convertView == null) {
            chatMessageViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.receive_new_thing_chat_message_layout, null);
            chatMessageViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            chatMessageViewHolder.userIconLock = (ImageView) convertView.findViewById(R.id.user_icon_lock);
            chatMessageViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
            chatMessageViewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
            chatMessageViewHolder.descTextView = ((TextView) convertView.findViewById(R.id.desc_text_view));
            chatMessageViewHolder.showTimeView = ((TextView) convertView.findViewById(R.id.show_time));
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
                boolean isHasImg = false;
                Image image = userBase.getImage();
                if (image != null) {
                    String url = image.getThumbnailUrl();
                    // The URL is stored as the image view's tag even when the load is then
                    // skipped.
                    chatMessageViewHolder.userIcon.setTag(url);
                    if (Tools.hasPortrait(url)) {
                        isHasImg = true;
                        // The loading bitmap replaces the previous user's avatar at once, and the
                        // loader then gets the target size and the loading bitmap as both default
                        // and error image.
                        chatMessageViewHolder.userIcon.setImageBitmap(loadingBitmap);
                        YYApplication.getInstance()
                                .getImageLoader()
                                .get(url,
                                        VolleyUtil.getImageListener(chatMessageViewHolder.userIcon, loadingBitmap,
                                                loadingBitmap), imageW, imageH, true);
                    }
                }
                // Reached when the image is missing or Tools.hasPortrait rejects its URL.
                if (!isHasImg) {
                    chatMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);
                }

                // The lock view is found by id and may be absent from the layout, hence the null
                // check.
                if (chatMessageViewHolder.userIconLock != null) {
                    // 对方完善度不够（isPerfect == 2）且 isGirlPay 为 false 时显示头像锁
                    if (msgBox.getIsPerfect() == 2 && !Tools.isGirlPay()) {
                        chatMessageViewHolder.userIconLock.setImageResource(R.drawable.message_item_no_head_lock);
                        chatMessageViewHolder.userIconLock.setVisibility(View.VISIBLE);
                    } else {
                        chatMessageViewHolder.userIconLock.setImageDrawable(null);
                        chatMessageViewHolder.userIconLock.setVisibility(View.GONE);
                    }
                }

                // An empty id or the id "1" leaves the summary blank. Otherwise each present part
                // is appended with two trailing spaces.
                if (StringUtils.isEmpty(userBase.getId()) || "1".equals(userBase.getId())) {
                    chatMessageViewHolder.descTextView.setText("");
                } else {

                    StringBuilder builder = new StringBuilder();

                    int age = userBase.getAge();
                    // An age of 0 or below is omitted; an age of 25 adds "25岁  ".
                    if (age > 0) {
                        builder.append(age + "岁  ");
                    }
                    // A height that is empty or "0" is passed to the helper as an empty string,
                    // and the helper's result is appended only when it is non-empty.
                    String info = Tools.convertHeightOrIncome(userBase.getAge(),
                            (StringUtils.isEmpty(userBase.getHeight()) || "0".equals(userBase.getHeight())) ? "" : userBase.getHeight(),
                            userBase.getIncome());
                    if (!StringUtils.isEmpty(info)) {
                        builder.append(info + "  ");
                    }

                    // The province comes last, so a non-empty summary always ends with two spaces.
                    Area area = userBase.getArea();
                    if (area != null) {
                        String provinceName = area.getProvinceName();
                        if (!StringUtils.isEmpty(provinceName)) {
                            builder.append(provinceName + "  ");
                        }
                    }

                    chatMessageViewHolder.descTextView.setText(builder);
                }

                // Formatted with a fixed year, month, day, hour and minute pattern.
                String createDate = msgBox.getTime();
                chatMessageViewHolder.showTimeView.setText(DateUtils.getDateFormat(createDate, "yyyy年MM月dd日 HH:mm"));
                // An isRead of 0 shows the unread marker. Any other value hides it and sets the
                // look layout's top margin to 15 dp.
                if (msgBox.getIsRead() == 0) {
                    chatMessageViewHolder.imgLook.setVisibility(View.VISIBLE);
                } else {
                    chatMessageViewHolder.imgLook.setVisibility(View.GONE);
                    // The cast requires the look layout to sit inside a RelativeLayout.
                    RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) chatMessageViewHolder.layout.getLayoutParams();
                    if (params != null) {
                        params.topMargin = dipToPixels(15);
                        chatMessageViewHolder.layout.setLayoutParams(params);
                    }
                }
            }

        }
        return convertView;
    }

    /**
     * 用户头像点击事件
     */
    class UserIconClick implements View.OnClickListener {

        private UserBase userBase;

        public UserIconClick(UserBase userBase) {
            this.userBase = userBase;
        }

        @Override
        public void onClick(View v) {
            if (userBase != null) {
                // Opens the member space for the stored user, and a null user does nothing.
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from mContext even when that
                // context is not an activity.
                Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                intent.putExtra("userBase", userBase);
                intent.putExtra("ShowSpacePraiseButton", false); // 不显示空间点赞链接
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "messageChat");
                mContext.startActivity(intent);
            }
        }

    }

    /**
     * Stored as the tag of convertView, so the view lookups happen once per inflated row.
     */
    private static class ViewHolder {
        private TextView imgLook;
        TextView userNameTextView;
        TextView descTextView;
        ImageView userIcon;
        TextView showTimeView;
        ImageView userIconLock;
        private LinearLayout layout;
    }
}
