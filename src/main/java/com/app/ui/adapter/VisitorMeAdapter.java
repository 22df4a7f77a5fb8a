/*
 * A RecyclerView adapter that shows the users who visited, as square photo cells with a name and a
 * visit time. The cell side is computed once in the constructor from the stored screen width.
 * Photos load through the application image loader, and a placeholder chosen by the current user's
 * gender is used otherwise. Tapping a photo opens either a VIP purchase dialog or
 * MemberSpaceActivity for that visitor, depending on the visitor's gender and Tools.isPay2().
 * setData replaces the list without notifying.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.SeeMe;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class VisitorMeAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private VisitorMeActivity mActivity;
    private ArrayList<SeeMe> mList;
    /**
     * Placeholder for visitors with no usable photo, chosen in the constructor from the current
     * user's stored gender.
     */
    private Bitmap defaultBitmap;
    private Bitmap loadingBitmap;
    /**
     * Side length of each square cell, in pixels.
     */
    private int itemW = 0;
    private boolean isShowButton;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflated without a parent; the photo size is then set on every bind.
        return new VisitorMeViewHolder(View.inflate(mContext, R.layout.visitor_item, null));
    }

    public VisitorMeAdapter(Context mContext, VisitorMeActivity activity) {
        this.mActivity = activity;
        this.mContext = mContext;
        loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication
                .getInstance(), R.drawable.loading_user_icon_default);
        // A stored gender of 0 selects the woman placeholder; any other value selects the man
        // placeholder.
        if (YYPreferences.getInstance().getGender() == 0) {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication
                            .getInstance(),
                    R.drawable.woman_user_round_icon_default);
        } else {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication
                            .getInstance(),
                    R.drawable.man_user_round_icon_default);
        }

        // The screen width minus four 15dp gaps, split over three columns. For example, at 1080px
        // width and 3x density the gap is 45px, so (1080 - 180) / 3 = 300px per cell.
        int recyclerViewLeftRightPadding = (int) ImageUtil.applyDimension(
                mContext, TypedValue.COMPLEX_UNIT_DIP, 15);
        itemW = (YYPreferences.getInstance().getScreenWidth()
                - (recyclerViewLeftRightPadding * 4)) / 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof VisitorMeViewHolder) {
            final VisitorMeViewHolder meViewHolder = (VisitorMeViewHolder) holder;
            RelativeLayout.LayoutParams photoLayoutParams = (RelativeLayout
                    .LayoutParams) meViewHolder.mVisitorMeAdapterPhoto.getLayoutParams();
            // The layout params are changed in place on every bind, which keeps each photo square
            // at itemW.
            photoLayoutParams.width = itemW;
            photoLayoutParams.height = itemW;
            final SeeMe seeMe = mList.get(position);
            if (seeMe != null) {
                UserBase userBase = seeMe.getUserBase();
                if (userBase != null) {
                    boolean isHasImg = false;
                    Image image = userBase.getImage();
                    if (image != null) {
                        String imageUrl = image.getThumbnailUrl();
                        // The view is tagged with the URL even when Tools.hasPortrait rejects it.
                        meViewHolder.mVisitorMeAdapterPhoto.setTag(imageUrl);
                        if (Tools.hasPortrait(imageUrl)) {
                            isHasImg = true;
                            meViewHolder.mVisitorMeAdapterPhoto.setImageBitmap(loadingBitmap);
                            // loadingBitmap is shown first and also serves as the loader's loading
                            // and error image; the request uses the photo view's measured size.
                            YYApplication.getInstance().getImageLoader()
                                    .get(imageUrl, VolleyUtil.getImageListener(meViewHolder.mVisitorMeAdapterPhoto, loadingBitmap, loadingBitmap),
                                            meViewHolder.mVisitorMeAdapterPhoto.getMeasuredWidth(),
                                            meViewHolder.mVisitorMeAdapterPhoto.getMeasuredHeight()
                                            , true);
                        }
                    }
                    // A missing image, a missing URL or one rejected by Tools.hasPortrait all show
                    // defaultBitmap.
                    if (!isHasImg) {
                        meViewHolder.mVisitorMeAdapterPhoto.setImageBitmap(defaultBitmap);
                    }
                    // Female visitors (gender 0) get a lock overlay the size of the cell when
                    // Tools.isGirlPay() is false. Otherwise the overlay is cleared and hidden, so
                    // a recycled cell does not keep the lock.
                    if (userBase.getGender() == 0 && !Tools.isGirlPay()) {
                        RelativeLayout.LayoutParams lockLayoutParams = (RelativeLayout
                                .LayoutParams) meViewHolder.mUserIconLock.getLayoutParams();
                        lockLayoutParams.width = itemW;
                        lockLayoutParams.height = itemW;
                        meViewHolder.mUserIconLock.setImageResource(R.drawable.message_item_no_head_lock);
                        meViewHolder.mUserIconLock.setVisibility(View.VISIBLE);
                    } else {
                        meViewHolder.mUserIconLock.setImageDrawable(null);
                        meViewHolder.mUserIconLock.setVisibility(View.GONE);
                    }
                    meViewHolder.mVisitorMeAdapterPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so the listener uses the
                            // holder's current index rather than the position captured at bind.
                            int adapterPosition = meViewHolder.getAdapterPosition();
                            SeeMe seeMe1 = mList.get(adapterPosition);
                            UserBase mUserBase = seeMe1.getUserBase();
                            // A female visitor opens CustomDialog with 23 and
                            // FEMALE_BUY_VIP_PAY_URL when Tools.isPay2() is false. Otherwise
                            // MemberSpaceActivity starts with the UserBase under "userBase".
                            // FLAG_ACTIVITY_NEW_TASK lets it start even when mContext is not an
                            // Activity.
                            if (mUserBase.getGender() == 0 && !Tools.isPay2()) {
                                CustomDialog.getInstance(23, PayUrlCfg.FEMALE_BUY_VIP_PAY_URL)
                                        .show(mActivity.getSupportFragmentManager());
                            } else {
                                Intent intent = new Intent(YYApplication.getInstance(),
                                        MemberSpaceActivity.class);
                                intent.putExtra("userBase", mUserBase);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    String nickName = userBase.getNickName();
                    // The name and the visit time are written only when non-empty;
                    // DateUtils.getTimeDisplay turns the raw time string into the shown text.
                    if (!StringUtils.isEmpty(nickName)) {
                        meViewHolder.mVisitorMeAdapterName.setText(nickName);
                    }
                }
                String time = seeMe.getTime();
                if (!StringUtils.isEmpty(time)) {
                    String timeDisplay = DateUtils.getTimeDisplay(time);
                    meViewHolder.mVisitorMeAdapterTime.setText(timeDisplay);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Replaces the list reference without copying or notifying.
     */
    public void setData(ArrayList<SeeMe> showDynamics) {
        this.mList = showDynamics;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    /**
     * Looks up the four child views once, when the holder is created.
     */
    private class VisitorMeViewHolder extends BaseViewHolder {
        public ImageView mVisitorMeAdapterPhoto;
        public ImageView mUserIconLock;
        public TextView mVisitorMeAdapterName;
        public TextView mVisitorMeAdapterTime;

        VisitorMeViewHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View itemView) {
            mVisitorMeAdapterPhoto = (ImageView) itemView.findViewById(R.id.visitor_me_adapter_photo);
            mUserIconLock = (ImageView) itemView.findViewById(R.id.user_icon_lock);
            mVisitorMeAdapterName = (TextView) itemView.findViewById(R.id.visitor_me_adapter_name);
            mVisitorMeAdapterTime = (TextView) itemView.findViewById(R.id.visitor_me_adapter_time);
        }
    }
}
