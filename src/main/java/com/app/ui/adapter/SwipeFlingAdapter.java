/*
 * Builds the cards of a swipe stack of nearby users from a list of Around records. getView
 * inflates or reuses the card layout and looks up its views into a fresh SwipeFlingHolder.
 * bindView then fills up to four photos, the nickname, a line of age, height and work, and up to
 * three tags laid out horizontally. The like and dislike marks are reset to transparent on each
 * bind. setData keeps the caller's list by reference, and remove deletes one entry and refreshes
 * the stack.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.Around;
import com.app.model.Image;
import com.app.model.User;
import com.app.ui.adapter.viewholder.SwipeFlingHolder;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.nineoldandroids.view.ViewHelper;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class SwipeFlingAdapter extends BaseAdapter
{
    public static final String TAG = "SwipeFlingAdapter";
    private final YYDataPool mPool;

    private final int roundAdius = 0;

    private ArrayList<Around> userAs;

    private final Context mContext;

    private final Bitmap defaultBitmap;

    /**
     * Holds the record of the card bound most recently. getView sets it before passing it to
     * bindView.
     */
    private Around userA;

    // 标签间距，同一实例在每次绑定时先移除再添加
    private final RecyclerView.ItemDecoration tagDecoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // Every tag gets Tools.dp2px(6) above it. All but the first tag, found by its position
            // in the list, also get dp2px(5) on the left, so the gap sits only between tags.
            outRect.top = Tools.dp2px(6);
            if (parent.getChildPosition(view) != 0)
            {
                outRect.left = Tools.dp2px(5);
            }
        }
    };



    public SwipeFlingAdapter()
    {
        // The application context does not carry the hosting screen's theme, so getView inflates
        // with the parent's context instead.
        mContext = YYApplication.getInstance();
        // 默认头像
        defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.man_user_icon_default);

        mPool = YYDataPool.getInstance();
    }

    @Override
    public int getCount()
    {
        return userAs != null ? userAs.size() : 0;
    }

    @Override
    public Object getItem(final int position)
    {
        return (userAs == null || userAs.size() == 0) ? null : userAs.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {

        if (userAs != null)
        {
            userA = userAs.get(position);
        }
        if (convertView == null)
        {
            // Inflating with the parent and attachToRoot false applies the layout parameters
            // without adding the card to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipefling_adapter_layout, parent, false);
        }

        // A new holder is built and its views looked up on every call, whether or not the view was
        // reused. The tag set below is not read here.
        SwipeFlingHolder holder = new SwipeFlingHolder();
        holder.layout = (RelativeLayout) convertView.findViewById(R.id.id_rl_swipe_bg);
        holder.llImageLeft = (ImageView) convertView.findViewById(R.id.ll_image_left);
        holder.llImageRightOne = (ImageView) convertView.findViewById(R.id.ll_image_right_one);
        holder.llImageRightTwo = (ImageView) convertView.findViewById(R.id.ll_image_right_two);
        holder.llImageRightThree = (ImageView) convertView.findViewById(R.id.ll_image_right_three);
        holder.idTvUserName = (TextView) convertView.findViewById(R.id.id_tv_user_name);
        holder.idTvUserBaseInfo = (TextView) convertView.findViewById(R.id.id_tv_user_base_info);
        holder.hotFixRecyclerView = (HotFixRecyclerView) convertView.findViewById(R.id.id_tv_user_base_tag);
        holder.swipeflingLike = (ImageView) convertView.findViewById(R.id.id_iv_swipefling_like);
        holder.swipeflingDislike = (ImageView) convertView.findViewById(R.id.id_iv_swipefling_dislike);
        bindView(holder, userA);
        convertView.setTag(holder);
        return convertView;
    }

    private void bindView(SwipeFlingHolder holder, Around userA)
    {
        // The record's user must be non-null, because it supplies the fallback photo, the name and
        // the details.
        User user = userA.getUser();
        holder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_yuan_fen_seek_frame_bg));
        ArrayList<Image> listImage = userA.getListImage();
        // With no photo list, the user's single profile image becomes the only entry, so just the
        // left slot is filled.
        if (listImage == null || listImage.size() == 0)
        {
            listImage = new ArrayList<Image>();
            listImage.add(user.getImage());
        }
        // Slots 0 to 3 are cleared, then filled in order and entries past index 3 are ignored; a
        // null image keeps its index, so its slot stays empty.
        holder.llImageLeft.setImageDrawable(null);
        holder.llImageRightOne.setImageDrawable(null);
        holder.llImageRightTwo.setImageDrawable(null);
        holder.llImageRightThree.setImageDrawable(null);
        for (int i = 0; i < listImage.size(); i++)
        {
            Image image = listImage.get(i);
            if (image == null)
            {
                continue;
            }
            if (i == 0)
            {
                setImage(image, holder.llImageLeft);
            }
            else if (i == 1)
            {
                setImage(image, holder.llImageRightOne);
            }
            else if (i == 2)
            {
                setImage(image, holder.llImageRightTwo);
            }
            else if (i == 3)
            {
                setImage(image, holder.llImageRightThree);
            }
            else
            {
                break;
            }
        }
        String nickName = user.getNickName();
        if (!StringUtils.isEmpty(nickName))
        {
            holder.idTvUserName.setText(nickName);
        }
        /*
         * 基本信息：年龄，身高，职业
         */
        StringBuilder BaseInfoText = new StringBuilder();
        int age = user.getAge();
        // String.valueOf of an int is never empty, so the age is always shown: 25 gives "25岁 ",
        // and 0 gives "0岁 ".
        if (!StringUtils.isEmpty(String.valueOf(age)))
        {
            BaseInfoText.append(age + "岁" + " ");
        }
        String height = user.getHeight();
        // Height must be numeric text. A value of 0 counts as unset and is skipped, while "170"
        // adds "170cm ".
        if (!StringUtils.isEmpty(height) && Integer.valueOf(height) != 0)
        {
            BaseInfoText.append(height + "cm" + " ");
        }
        String education = user.getWork();
        if (!StringUtils.isEmpty(education) && !education.equals("0"))
        {
            String work;
            // Work code "6" shows fixed text. Other codes are looked up in mPool's work table
            // through getKvsId, and "0" or empty shows nothing.
            if(education.equals("6")){
                work = "政府机关";
            }else{
                work = mPool.getKvsId(mPool.getWork(), education);
            }
            BaseInfoText.append(work + " ");
        }
        holder.idTvUserBaseInfo.setText(BaseInfoText);
        ArrayList<String> listLable = user.getListLable();// 标签
        if (listLable != null && listLable.size() > 0)
        {
            // 横向排列
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // Each bind with tags sets a new layout manager and a new tag adapter rather than
            // reusing the card's previous ones.
            holder.hotFixRecyclerView.setLayoutManager(gridLayoutManager);
            // The shared decoration is removed before it is added, so a reused card keeps one.
            holder.hotFixRecyclerView.removeItemDecoration(tagDecoration);
            holder.hotFixRecyclerView.addItemDecoration(tagDecoration);
            AroundPersonInfoLableAdapter personageInfoLableAdapter = new AroundPersonInfoLableAdapter(mContext);
            // Only the first three tags are passed to the tag adapter, so five tags show the first
            // three.
            if (listLable.size() > 3)
            {
                ArrayList<String> string = new ArrayList<String>();
                for (int i = 0; i < 3; i++)
                {
                    string.add(listLable.get(i));
                }
                personageInfoLableAdapter.setData(string);
            }
            else
            {
                personageInfoLableAdapter.setData(listLable);
            }
            holder.hotFixRecyclerView.setAdapter(personageInfoLableAdapter);
            personageInfoLableAdapter.notifyDataSetChanged();
        }
        // View.setAlpha exists from API 11. Older versions go through the nineoldandroids
        // ViewHelper.
        if (android.os.Build.VERSION.SDK_INT >= 11)
        {
            holder.swipeflingLike.setAlpha(0);
            holder.swipeflingDislike.setAlpha(0);
        }
        else
        {
            ViewHelper.setAlpha(holder.swipeflingLike, 0);
            ViewHelper.setAlpha(holder.swipeflingDislike, 0);
        }
    }

    private void setImage(Image imageOne, ImageView imageView)
    {
        String imageUrl = getPhotoUrl(imageOne);
        if (!StringUtils.isEmpty(imageUrl))
        {
            // The view's measured size is passed as Volley's maximum decode size. Before layout
            // both are 0, which Volley treats as no limit.
            YYApplication.getInstance().getImageLoader().get(imageUrl, VolleyUtil.getImageListener(imageView, null, null), imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        }
    }

    private String getPhotoUrl(Image image)
    {
        // Prefers the full image URL and falls back to the thumbnail. A null image gives the empty
        // string, which setImage skips.
        String imageUrl = "";
        if (image != null)
        {
            imageUrl = image.getImageUrl();
            if (StringUtils.isEmpty(imageUrl))
            {
                imageUrl = image.getThumbnailUrl();
            }
        }
        return imageUrl;
    }

    public void setData(ArrayList<Around> mUserA)
    {
        // The list is kept by reference, so remove below changes the caller's list too. No notify
        // is made here.
        userAs = mUserA;
    }

    public void remove(int position)
    {
        // Out-of-range positions are ignored, and setData must have been called first.
        if (position > -1 && position < userAs.size())
        {
            userAs.remove(position);
            notifyDataSetChanged();
        }
    }
}
