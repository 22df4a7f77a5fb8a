/*
 * Shows a list of tweets, each with the author's avatar, name, age and province, post time,
 * collapsible text, a horizontal strip of images and a praise button. getView inflates or recycles
 * a row and bindDataItem fills it from the tweet at that position, resetting views whose state
 * would otherwise carry over from a recycled row. Tapping an unlocked avatar opens the member
 * space, tapping an image opens a full-screen preview of that tweet's images, and tapping praise
 * marks the tweet liked and plays a floating heart animation. setData and updateTweet change the
 * backing list; only updateTweet and the praise click refresh the list themselves.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.BubbleView;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class OfficialTopicListAdapter extends BaseAdapter {
    /**
     * Null until setData receives a non-empty list; getCount and getItem treat null as empty.
     */
    private ArrayList<Tweet> listTweets;
    /**
     * Passed to each row's ExpandableTextView together with the row position, so one array is
     * shared by all rows.
     */
    private SparseBooleanArray mCollapsedStatus;
    /**
     * Passed as both bitmaps to the avatar image listener; chosen once in the constructor from the
     * saved gender.
     */
    private Bitmap defaultBitmap;
    private int defaultWidth, defaultHeight;
    private int image3Witdth;
    private User currentUser;
    /**
     * Loaded once and shared by all rows: the first for a button not yet praised, the second for a
     * praised one.
     */
    private Drawable btnDynamicPraiseDraw, btnDynamicPraiseFocDraw;


    /**
     * Gender 1 picks the male default avatar and any other value the female one. The 60 dp value
     * is converted to pixels for the current screen density, e.g. 120 px at density 2.0.
     */
    public OfficialTopicListAdapter() {
        if (YYPreferences.getInstance().getGender() == 1) {
            defaultBitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.man_user_round_icon_default);
        } else {
            defaultBitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.woman_user_round_icon_default);
        }

        int temp = 60;
        image3Witdth = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, temp);
        mCollapsedStatus = new SparseBooleanArray();

        currentUser = YYApplication.getInstance().getCurrentUser();

        btnDynamicPraiseDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.btn_dynamic_praise_selector);
        btnDynamicPraiseFocDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.dynamic_praise_foc_icon);
    }

    /**
     * Replaces the current items, as long as the new list is not empty.
     */
    public void setData(ArrayList<Tweet> items) {
        setData(items, true);
    }

    /**
     * With isClear false the items are appended after the current ones. A null or empty list
     * leaves the current items untouched even when isClear is true, so an empty result never
     * blanks the list. The view is not notified here.
     */
    public void setData(ArrayList<Tweet> items, boolean isClear) {
        if (items != null && items.size() > 0) {
            if (null == listTweets) {
                listTweets = new ArrayList<Tweet>();
            }
            if (isClear) {
                listTweets.clear();
            }

            listTweets.addAll(items);
        }
    }

    /**
     * Copies praise state, praise count, comment count and selection from item into the first
     * tweet with an equal id, then refreshes the list; the tweet objects in the list stay the
     * same. Without a match nothing changes and nothing is refreshed.
     */
    public void updateTweet(Tweet item) {
        if (listTweets != null && item != null) {
            for (Tweet tweet : listTweets) {
                if (tweet != null && tweet.getId().equals(item.getId())) {
                    tweet.setIsPraise(item.getIsPraise());
                    tweet.setPraiseNum(item.getPraiseNum());
                    tweet.setCommentNum(item.getCommentNum());
                    tweet.setIsSelect(item.getIsSelect());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return listTweets != null ? listTweets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listTweets != null ? listTweets.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups run only when a row is first inflated; recycled rows reuse the holder from their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(YYApplication.getInstance(), R.layout.offcial_topic_item_layout, null);
            holder.selectIv = (ImageView) convertView.findViewById(R.id.new_thing_selected_iv);
            holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.userAge = (TextView) convertView.findViewById(R.id.user_age);
            holder.timeTv = (TextView) convertView.findViewById(R.id.user_time);
            holder.textTv = (ExpandableTextView) convertView.findViewById(R.id.more_view);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            holder.sayHelloView = (TextView) convertView.findViewById(R.id.chat_view);
            holder.bubbleView = (BubbleView) convertView.findViewById(R.id.floating_heart_view);
            holder.lineView = convertView.findViewById(R.id.line_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindDataItem(holder, position, convertView);
        return convertView;
    }

    private void bindDataItem(final ViewHolder holder, int position, View convertView) {
        Tweet dynamic = (Tweet) getItem(position);
        if (dynamic != null) {
            // Hiding first and showing only for featured tweets clears the marker a recycled row
            // may still show.
            holder.selectIv.setVisibility(View.GONE);
            boolean isSelect = dynamic.isTweetGoods();
            if (isSelect) {
                holder.selectIv.setVisibility(View.VISIBLE);
            }


            UserBase userBase = dynamic.getUserBase();
            if (userBase != null) {
                setUserHeadPhoto(holder.userPhoto, userBase);
                String name = userBase.getNickName();
                holder.userName.setText(StringUtils.isEmpty(name) ? "" : name);

                // The age gets a suffix and the province follows after two spaces; with no area
                // the age line is left as it was.
                String age = userBase.getAge() + "岁";
                Area areaObj = userBase.getArea();
                if (areaObj != null) {
                    String area = areaObj.getProvinceName();
                    String temp = age + "  " + area;
                    holder.userAge.setText(temp);
                }

                String createDate = dynamic.getTime();
                if (!StringUtils.isEmpty(createDate)) {
                    holder.timeTv.setText(DateUtils.formatNewThingDetailTime(createDate));
                }


                // The text view is cleared, hidden and made non-clickable before each bind, and
                // shown again only when the trimmed text is not empty.
                holder.textTv.setText("");
                holder.textTv.setVisibility(View.GONE);
                holder.textTv.setClickable(false);

                String commentText = dynamic.getText().trim();
                if (!StringUtils.isEmpty(commentText)) {
                    holder.textTv.setText(commentText, mCollapsedStatus, position);
                    holder.textTv.setVisibility(View.VISIBLE);
                }


                ArrayList<Image> arrayList = dynamic.getListImage();
                if (arrayList != null && arrayList.size() > 0) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    // A new layout manager and image adapter are created on every bind, so a
                    // recycled row's strip is rebuilt with this tweet's images.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(YYApplication.getInstance());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView.setLayoutManager(linearLayoutManager);
                    holder.recyclerView.setHasFixedSize(true);

                    int temp = 1;
                    final YuanFenV13RecyclerViewAdapter adapter = new YuanFenV13RecyclerViewAdapter(temp, arrayList);
                    adapter.setParentPosition(position);
                    holder.recyclerView.setAdapter(adapter);
                    adapter.setOnItemListener(new ItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            showBigImagePreview(position, (ArrayList<Image>) adapter.getList(), view.getWidth(), view.getHeight());
                        }
                    });
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                }
            }

            // A value of 1 means already praised: the button shows the praised icon and label and
            // is disabled, so a listener left on a recycled view does not fire. Any other value
            // re-enables it and attaches a new PraiseClick bound to this tweet.
            if (dynamic.getIsSayHello() == 1) {
                holder.sayHelloView.setCompoundDrawablesWithIntrinsicBounds(btnDynamicPraiseFocDraw, null, null, null);
                holder.sayHelloView.setText("已点赞");
                holder.sayHelloView.setEnabled(false);
            } else {
                holder.sayHelloView.setCompoundDrawablesWithIntrinsicBounds(btnDynamicPraiseDraw, null, null, null);
                holder.sayHelloView.setText("点个赞");
                holder.sayHelloView.setEnabled(true);
                holder.sayHelloView.setOnClickListener(new PraiseClick(holder.sayHelloView, holder.bubbleView, dynamic));
            }
        }
    }

    /**
     * The user is stored under tag_obj so the click handler reads whichever user the view is bound
     * to at click time, not the one present when the listener was made.
     */
    private void setUserHeadPhoto(ImageView userHeadPhoto, UserBase userBase) {
        if (userBase != null) {
            userHeadPhoto.setTag(R.id.tag_obj, userBase);
            // Locked users get no new listener, but a recycled view may still carry one from an
            // earlier unlocked user; the lock check inside onClick, against the current tag, stops
            // that from opening a locked profile.
            if (userBase.getIsLock() != 1) {
                userHeadPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserBase userBase = (UserBase) view.getTag(R.id.tag_obj);
                        if (userBase != null) {
                            if (userBase.getIsLock() != 1) {
                                Intent mIntent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
                                // NEW_TASK is needed because the activity is started from the
                                // application context rather than from an activity.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtra("userBase", userBase);
                                YYApplication.getInstance().startActivity(mIntent);
                            }
                        }
                    }
                });
            }

            Image image = userBase.getImage();
            if (image != null) {
                String url = image.getThumbnailUrl();
                userHeadPhoto.setTag(url);
                // The view's current width and height are passed as size hints, and the default
                // bitmap fills the view while loading and on error.
                YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(userHeadPhoto, defaultBitmap, defaultBitmap), userHeadPhoto.getWidth(), userHeadPhoto.getHeight(), true);
            }
        }
    }

    /**
     * Opens the preview at the tapped image with zoom enter and exit animations; the whole image
     * list travels in the intent extras.
     */
    private void showBigImagePreview(
            int position,
            ArrayList<Image> arrayList,
            int defaultWidth,
            int defaultHeight
    ) {
        Intent intent = new Intent(YYApplication.getInstance(), ImagePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);
        intent.putExtra("userTweetDetailsActivity", true);
        intent.putExtra("listImage", arrayList);

        YYApplication.getInstance().startActivity(intent);
    }

    class ViewHolder {
        ImageView selectIv, userPhoto;
        TextView userName, userAge, timeTv;
        ExpandableTextView textTv;
        TextView sayHelloView;
        BubbleView bubbleView;
        RecyclerView recyclerView;
        View lineView;
    }


    /**
     * Praise handler for one tweet; it changes only the local Tweet object and the row's
     * appearance.
     */
    private class PraiseClick implements View.OnClickListener {

        private TextView textView;
        private BubbleView bubbleView;
        private Tweet dynamic;

        public PraiseClick(TextView textView, BubbleView bubbleView, Tweet dynamic) {
            this.textView = textView;
            this.bubbleView = bubbleView;
            this.dynamic = dynamic;
        }

        @Override
        public void onClick(View v) {
            // Setting isSayHello to 1 and notifying makes the next bind show the praised, disabled
            // button for this tweet.
            Tools.showToast("点赞成功");
            dynamic.setIsSayHello(1);
            notifyDataSetChanged();
            // The heart bubble gets a rise duration of 1000, a bottom padding of 38 dp converted
            // to pixels and at most 5 hearts, and animates within the bubble view's own size.
            if (bubbleView != null) {
                bubbleView.setVisibility(View.VISIBLE);
                bubbleView.setDefaultDrawableList();
                int temp = 1000;
                bubbleView.setRiseDuration(temp);
                temp = 38;
                bubbleView.setBottomPadding(Tools.dp2px(temp));
                temp = 5;
                bubbleView.setMaxHeartNum(temp);
                bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
            }
        }
    }
}
