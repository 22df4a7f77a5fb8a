/*
 * Binds the user's own saved tweets into rows that show expandable text, a horizontal strip of
 * images, a formatted time and a delete button. onCreateViewHolder inflates each row.
 * onBindViewHolder fills it through setCommentText and setRecyclerView, resetting each view first
 * because rows are recycled. Tapping delete posts an EventDeleteItem on the event bus, and the row
 * leaves the list only when deleteItem is called. Tapping an image opens ImagePreviewActivity
 * through showBigImagePreview, and the backing list mListDynamic changes only through the setData
 * overloads, addAll and deleteItem.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.event.EventDeleteItem;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBMyTweet;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.adapter.viewholder.PublishDynamicViewHolder;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.yy.util.date.DateUtils;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishTweetAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list of tweets; while it is null, getItemCount returns 0 and no rows are bound.
     */
    private List<DBMyTweet> mListDynamic;
    /**
     * Shared by every row: each ExpandableTextView receives it together with its own adapter
     * position.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    @Override
    public int getItemCount() {
        return mListDynamic != null ? mListDynamic.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // onCreateViewHolder here only ever creates this holder type.
        if (holder instanceof PublishDynamicViewHolder) {
            DBMyTweet dynamic = mListDynamic.get(position);
            PublishDynamicViewHolder dynamicViewHolder = (PublishDynamicViewHolder) holder;

            setCommentText(dynamicViewHolder.mDynamicMoreView, dynamic, position);

            setRecyclerView(dynamicViewHolder.mDynamicRecyclerView, dynamic, position);

            // The listener keeps the position and tweet from this bind; deleteItem calls
            // notifyDataSetChanged, which rebinds every row with fresh positions.
            dynamicViewHolder.mDynamicDel.setOnClickListener(new DeleteViewClick(position, dynamic));
            dynamicViewHolder.mDynamicDel.setImageResource(R.drawable.my_tweet_delete_icon);
            dynamicViewHolder.mDynamicDel.setVisibility(View.VISIBLE);

            String time = dynamic.getTime();
            // An empty or null time clears the label, so a recycled row does not keep the previous
            // tweet's time.
            if (!StringUtils.isEmpty(time)) {
                String fromTime = DateUtils.formatTweetDetailTime(time, false);
                dynamicViewHolder.mDynamicTvTime.setText(fromTime);
            } else {
                dynamicViewHolder.mDynamicTvTime.setText("");
            }
        }
    }

    /**
     * Turns a tap into a delete request event instead of removing the tweet locally.
     */
    class DeleteViewClick implements View.OnClickListener {
        private int position;
        private DBMyTweet tweet;

        public DeleteViewClick(int position, DBMyTweet tweet) {
            this.position = position;
            this.tweet = tweet;
        }

        @Override
        public void onClick(View v) {
            // The tweet is stamped with a UserBase carrying only the current user's id; this needs
            // a logged-in user, because the result of getCurrentUser is dereferenced.
            UserBase userBase = new UserBase();
            User user = YYApplication.getInstance().getCurrentUser();
            userBase.setId(user.getId());
            tweet.setUserBase(userBase);
            // The flag true, the position from bind time and the stamped tweet travel in the
            // event; the list itself is not touched here.
            EventBusHelper.getDefault().post(new EventDeleteItem(true, position, tweet));
        }
    }

    private void setCommentText(ExpandableTextView mDynamicMoreView, DBMyTweet dynamic, int position) {
        if (dynamic != null) {
            // Cleared and hidden first, so a recycled row whose tweet has no text shows nothing
            // from the previous tweet.
            mDynamicMoreView.setText("");
            mDynamicMoreView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(dynamic.getText())) {
                mDynamicMoreView.setClickable(true);
                mDynamicMoreView.setText(dynamic.getText(), mCollapsedStatus, position);
                mDynamicMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setRecyclerView(HotFixRecyclerView mDynamicRecyclerView, DBMyTweet dynamic, int position) {
        if ((mDynamicRecyclerView != null) && (dynamic != null)) {
            // Hidden first; shown again only when the tweet has at least one image, and a null
            // image list counts as empty.
            mDynamicRecyclerView.setVisibility(View.GONE);
            ArrayList<Image> arrayList = dynamic.getListImage();
            if (arrayList == null) {
                arrayList = new ArrayList<Image>();
            }
            if (arrayList.size() > 0) {
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                // Each bind builds a new horizontal layout manager and image adapter for the
                // nested list, replacing those left by the recycled row.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(YYApplication.getInstance());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mDynamicRecyclerView.setLayoutManager(linearLayoutManager);
                mDynamicRecyclerView.setHasFixedSize(true);
                final YuanFenV13RecyclerViewAdapter adapter = new YuanFenV13RecyclerViewAdapter(
                        0, arrayList);
                // The image adapter gets the tweet's row position as its parent position, while
                // the click callback's position is an index within the image list.
                adapter.setParentPosition(position);
                mDynamicRecyclerView.setAdapter(adapter);
                adapter.setOnItemListener(new ItemListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // For example, tapping the third image passes index 2, the tweet's whole
                        // image list, and the tapped view's width and height.
                        showBigImagePreview(position, (ArrayList<Image>) adapter.getList(), view.getWidth(),
                                view.getHeight());
                    }
                });
            } else {
                mDynamicRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View inflate = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.particular_dynamic_layout, viewGroup, false);
        return new PublishDynamicViewHolder(inflate);
    }

    /**
     * Overload resolution decides the behaviour: an argument typed as ArrayList reaches this
     * version, which replaces the list with the caller's instance, while one typed as List reaches
     * the next version, which appends.
     */
    public void setData(ArrayList<DBMyTweet> listDynamic) {
        this.mListDynamic = listDynamic;
    }

    public List<DBMyTweet> getList() {
        return this.mListDynamic;
    }

    /**
     * Appends to the current list, creating it on first use; a null list is ignored, and no
     * refresh is triggered.
     */
    public void setData(List<DBMyTweet> list) {
        if (list != null) {
            if (mListDynamic == null) {
                mListDynamic = new ArrayList<DBMyTweet>();
            }
            mListDynamic.addAll(list);
        }
    }

    /**
     * Replaces the list with the caller's instance rather than appending to it.
     */
    public void addAll(List<DBMyTweet> list) {
        mListDynamic = list;
    }

    /**
     * A position at or past the end is skipped, but the list is still refreshed; the list must be
     * non-null and the position non-negative.
     */
    public void deleteItem(int position) {
        if (position < mListDynamic.size()) {
            mListDynamic.remove(position);
        }
        notifyDataSetChanged();
    }

    private void showBigImagePreview(int position, ArrayList<Image> images, int defaultWidth, int defaultHeight) {

        // Started from the application context, so Android requires FLAG_ACTIVITY_NEW_TASK because
        // the context is not an activity.
        Intent intent = new Intent(YYApplication.getInstance(), ImagePreviewActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);

        intent.putExtra("imagePosition", position);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);

        intent.putExtra("userTweetDetailsActivity", true);
        intent.putExtra("listImage", images);

        YYApplication.getInstance().startActivity(intent);
    }

}
