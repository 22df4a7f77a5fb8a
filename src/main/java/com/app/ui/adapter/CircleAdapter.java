/*
 * Shows circles in a RecyclerView, each with an icon, a title, a member count and a background
 * coloured from the circle's own value. Every position reports the same view type, set through
 * setItemType: 0 inflates the small layout and any other value the big one. Icons load through the
 * application's image loader. A placeholder bitmap is read once in the constructor and used for
 * every request.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Circle;
import com.app.ui.adapter.viewholder.CircleHolder;
import com.app.util.Tools;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class CircleAdapter extends BaseRecyclerAdapter {
    private final YYApplication mContext;
    private ArrayList<Circle> mList;
    private int itemType;
    /**
     * Read once in the constructor and passed twice to the listener of every icon request, rather
     * than decoded on each bind.
     */
    private Bitmap transcriptLoadingBitmap;

    public CircleAdapter(YYApplication instance) {
        this.mContext = instance;
        transcriptLoadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_transcript_default);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CircleHolder) {
            CircleHolder circleHolder = (CircleHolder) holder;
            Circle circle = mList.get(position);
            if (circle != null) {
                String icon = circle.getIcon();
                if (!StringUtils.isEmpty(icon)) {
                    // The measured size is 0 until the icon view has had its first measure pass.
                    YYApplication.getInstance().getImageLoader().get(icon, VolleyUtil.getImageListener(circleHolder.idCircleIcon, transcriptLoadingBitmap, transcriptLoadingBitmap), circleHolder.idCircleIcon.getMeasuredWidth(), circleHolder.idCircleIcon.getMeasuredHeight(), 5.0F);
                }
                // getColor is used directly as an ARGB int, so a value of 0 gives a transparent
                // background.
                circleHolder.idCircleBg.setBackgroundDrawable(createShapeDrawable(circle.getColor()));
                String title = circle.getTitle();
                if (!StringUtils.isEmpty(title)) {
                    circleHolder.idCircleTitle.setText(title);
                }
                int girlNum = circle.getTotal();
                // For a total of 0 or less the text is left unset, so a recycled holder keeps its
                // previous count.
                if (girlNum > 0) {
                    // The count is passed as a String, so the circle_number resource's placeholder
                    // must accept a string argument.
                    circleHolder.circleGirlNum.setText(String.format(mContext.getResources().getString(R.string.circle_number), String.valueOf(girlNum)));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the value from getItemViewType, which is itemType for every position.
        return new CircleHolder(View.inflate(mContext, i == 0 ? R.layout.circle_item_layout : R.layout.circle_item_big_layout, null));
    }

    public void setData(ArrayList<Circle> listRecommend) {
        this.mList = listRecommend;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, so every item uses the same layout.
        return itemType;
    }

    private GradientDrawable createShapeDrawable(int color) {
        int roundRadius = Tools.dp2px(5);
        int fillColor = color;
        //创建一个 shape
        GradientDrawable gd = new GradientDrawable();
        //设置 填充色
        gd.setColor(fillColor);
        // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two bottom corners are rounded.
        float[] s = {0, 0, 0, 0, roundRadius, roundRadius, roundRadius, roundRadius};
        gd.setCornerRadii(s);
        return gd;
    }

    public void setItemType(int itemType) {
        // Makes no notify call. Holders already created keep the layout chosen when they were
        // inflated.
        this.itemType = itemType;
    }
}
