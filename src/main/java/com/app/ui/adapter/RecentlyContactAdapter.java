/*
 * Backs a list of recent contacts, one row each, showing avatar, nickname and an "age岁  province"
 * line. setData appends a page to the held list, and onRefreshUpData empties the list before
 * adding the first page. getView recycles rows through a ViewHolder kept in the row's tag. A
 * reused row cancels the avatar load it started earlier, shows the default avatar, and then starts
 * a load for its new contact. The one default bitmap is shared by every row as the placeholder and
 * as the error image.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.Contact;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.util.Tools;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 最近联系人列表：头像、昵称、年龄和地区
 */
public class RecentlyContactAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Grows by whole pages and is reset only by onRefreshUpData. Row positions index straight into
     * it.
     */
    private ArrayList<Contact> mList = new ArrayList<Contact>();
    private Bitmap defaultBitmap;

    public RecentlyContactAdapter(Context context) {
        this.mContext = context;
        // Read once here, so rows don't decode the default avatar again on each bind.
        defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
    }

    /** 追加下一页*/
    public void setData(ArrayList<Contact> list) {
        if (list != null) {
            // A null page leaves the list unchanged. Contacts already held are not checked, so a
            // page received twice shows its rows twice.
            mList.addAll(list);
        }
    }

    /** 第一页，替换全部数据*/
    public void onRefreshUpData(ArrayList<Contact> list) {
        mList.clear();
        // Clearing first means a null first page leaves the list empty.
        setData(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Contact getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has no recycled one. Otherwise the holder saved in
        // the tag saves the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.recently_contact_item_layout, null);
            holder = new ViewHolder();
            holder.userIcon = (ImageView) convertView.findViewById(R.id.recently_contact_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.recently_contact_name);
            holder.userInfo = (TextView) convertView.findViewById(R.id.recently_contact_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact contact = mList.get(position);
        // A null contact or a contact with no user base gives a blank row.
        UserBase userBase = contact != null ? contact.getUserBase() : null;
        // a reused row drops the load it started for its former contact
        if (holder.iconRequest != null) {
            holder.iconRequest.cancelRequest();
        }
        // Set before any new load, so a recycled row never briefly shows the former contact's
        // face. It also stays as the avatar when no portrait URL is loaded.
        holder.userIcon.setImageBitmap(defaultBitmap);
        if (userBase != null) {
            Image image = userBase.getImage();
            if (image != null && Tools.hasPortrait(image.getThumbnailUrl())) {
                // The container is kept on the holder, so the next reuse of this row can cancel
                // the request. The image is asked for at 50dp square.
                holder.iconRequest = YYApplication.getInstance().getImageLoader().get(image.getThumbnailUrl(),
                        VolleyUtil.getImageListener(holder.userIcon, defaultBitmap, defaultBitmap),
                        Tools.dp2px(50), Tools.dp2px(50), true);
            }
            holder.userName.setText(userBase.getNickName());
            StringBuilder info = new StringBuilder();
            // For example, age 25 and province 广东 give "25岁  广东", with two spaces. With no area or
            // an empty province name, only "25岁" is shown.
            info.append(userBase.getAge()).append("岁");
            Area area = userBase.getArea();
            if (area != null && !StringUtils.isEmpty(area.getProvinceName())) {
                info.append("  ").append(area.getProvinceName());
            }
            holder.userInfo.setText(info);
        } else {
            // Clearing both texts stops a recycled row from keeping the previous contact's name
            // and info.
            holder.userName.setText("");
            holder.userInfo.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView userIcon;
        ImageLoader.ImageContainer iconRequest;
        TextView userName;
        TextView userInfo;
    }
}
