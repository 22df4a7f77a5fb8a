/*
 * Shows group chat messages in a RecyclerView. Each item has a coloured background, the sender's
 * photo with a lock overlay, a nickname, and either a voice clip or text. Backgrounds are created
 * lazily per position and cached, so an item keeps its random colour. Whether a photo counts as
 * unlocked comes from Tools.isGirlPay, the model's stored state, or an asynchronous database
 * lookup whose result is written back to the model. Voice playback is coordinated across items
 * through the mPrevious* fields, which hold the last clicked position with its player, animation
 * and view, so that starting one clip stops the previous one.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.model.FemaleMsgBox;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.activity.GroupChatActivity;
import com.app.ui.adapter.viewholder.GroupChatMainViewHolder;
import com.app.util.Tools;
import com.app.widget.SmileyParser;
import com.app.widget.dialog.CustomDialog;
import com.yy.listener.PlayEventListener;
import com.yy.util.PlaySound;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class GroupChatMainAdapter extends BaseRecyclerAdapter {

    private final GroupChatActivity mContext;
    /**
     * Starts empty. setData replaces it with the caller's list, and addData then appends to that
     * list in place.
     */
    private ArrayList<FemaleMsgBox> mList = new ArrayList<>();
    /**
     * Decoded once and passed as both bitmaps to every photo request.
     */
    private final Bitmap bitmap;
    private String[] colros = {"#62c270", "#6989c4", "#e89b62", "#e86b7d", "#53b7bb",};//背景颜色
    /**
     * Index i holds the background for position i. The list only grows and is never cleared, so
     * after setData each position keeps the colour it had before.
     */
    private final ArrayList<GradientDrawable> gradientDrawables;
    /**
     * Shared parser instance, used to add smiley spans to text messages.
     */
    private final SmileyParser mSmileyParser;
    //上一次播放的语音
    private ImageView mPreviousVoice;
    /**
     * Animation of the last clicked voice item; it is stopped when another item's clip starts.
     */
    private AnimationDrawable mPreviousAnimDrawable;
    /**
     * Player of the last clicked voice item; its isPlaying state decides whether a click stops it
     * or starts a new clip.
     */
    private PlaySound mPreviousPlaySound;
    /**
     * -1 until a voice item is first clicked, so no bound position matches at first.
     */
    private int mPreviousPosition = -1;

    public GroupChatMainAdapter(GroupChatActivity context) {
        this.mContext = context;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.man_user_square_icon_default);
        gradientDrawables = new ArrayList<>();
        mSmileyParser = SmileyParser.getInstance(context);
        initData();
    }

    private void initData() {

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof GroupChatMainViewHolder) {
            final GroupChatMainViewHolder myHolder = (GroupChatMainViewHolder) holder;
            final FemaleMsgBox femaleMsgBox = mList.get(position);
            if (femaleMsgBox != null) {
                int size = gradientDrawables.size();
                // Creates one background per position as it is bound, so an item keeps its random
                // colour across rebinds. If a later position is bound first, backgrounds are
                // also created for every earlier position, so get(position) stays in range.
                while (gradientDrawables.size() <= position){
                    GradientDrawable gradientDrawable = createGradientDrawable();
                    gradientDrawables.add(gradientDrawable);
                }
                GradientDrawable gradientDrawable = gradientDrawables.get(position);
                myHolder.groupChatMainInfo.setBackgroundDrawable(gradientDrawable);
                UserBase userBase = femaleMsgBox.getUserBase();
                if (userBase != null) {
                    Image image = userBase.getImage();
                    if (image != null) {
                        final String thumbnailUrl = image.getThumbnailUrl();
                        // When Tools.isGirlPay() is true, every photo counts as unlocked (1) and
                        // no database lookup is made.
                        int perfectState = Tools.isGirlPay() ? 1 : femaleMsgBox.getPerfectState();
                        if (perfectState < 0) {//没有查询过
                            // 该女生是否被解锁过
                            YouYuanDb.getInstance().getIsPerfectState(userBase.getId(), new YouYuanDb.IGetDBCallBack<Boolean>() {
                                @Override
                                public void callBack(Boolean result) {
                                    // The callback writes to the holder captured at bind time. If
                                    // the view was recycled first, only the model is updated.
                                    femaleMsgBox.setPerfectState(result ? 1 : 0);
                                    int current = myHolder.getLayoutPosition();
                                    // Compares by identity. Example: if the query was made for
                                    // position 3 but the holder now shows position 7, mList.get(7)
                                    // is a different object and the method returns without
                                    // painting another item.
                                    if (current < 0 || current >= mList.size() || mList.get(current) != femaleMsgBox) {
                                        return;
                                    }
                                    if (result) {
                                        femaleMsgBox.setPerfectState(1);
                                        if (!StringUtils.isEmpty(thumbnailUrl)) {
                                            myHolder.groupChatMainLock.setVisibility(View.GONE);
                                            YYApplication.getInstance().getImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(myHolder.groupChatMainPhoto, bitmap, bitmap), myHolder.groupChatMainPhoto.getWidth(), myHolder.groupChatMainPhoto.getHeight(), false);
                                        }
                                    } else {
                                        femaleMsgBox.setPerfectState(0);
                                        myHolder.groupChatMainLock.setVisibility(View.VISIBLE);
                                        YYApplication.getInstance().getImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(myHolder.groupChatMainPhoto, bitmap, bitmap), myHolder.groupChatMainPhoto.getWidth(), myHolder.groupChatMainPhoto.getHeight(), false);
                                    }
                                }
                            });
                        } else if (perfectState == 0) {
                            // Locked state: the overlay is shown and the thumbnail is still loaded
                            // beneath it.
                            myHolder.groupChatMainLock.setVisibility(View.VISIBLE);
                            YYApplication.getInstance().getImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(myHolder.groupChatMainPhoto, bitmap, bitmap), myHolder.groupChatMainPhoto.getWidth(), myHolder.groupChatMainPhoto.getHeight(), false);
                        } else if (perfectState == 1) {
                            myHolder.groupChatMainLock.setVisibility(View.GONE);
                            YYApplication.getInstance().getImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(myHolder.groupChatMainPhoto, bitmap, bitmap), myHolder.groupChatMainPhoto.getWidth(), myHolder.groupChatMainPhoto.getHeight(), false);
                        }
                    }
                    String nickName = userBase.getNickName();
                    if (!StringUtils.isEmpty(nickName)) {
                        myHolder.groupChatMainName.setText(nickName);
                    }
                }
                // Reads getAdapterPosition at click time instead of the bound position, so the
                // click stays correct after inserts or moves; -1 means the holder has no position
                // and the click is ignored.
                myHolder.groupChatMainPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = myHolder.getAdapterPosition();
                        if (adapterPosition != -1 && adapterPosition < mList.size()) {
                            FemaleMsgBox femaleMsgBox = mList.get(adapterPosition);
                            if (femaleMsgBox != null) {
                                CustomDialog.getInstance(29,femaleMsgBox).show(mContext.getSupportFragmentManager());
                            }
                        }
                    }
                });
                //恢复上一次语音的播放状态
                if (position == mPreviousPosition) {
                    if (mPreviousPlaySound != null && mPreviousPlaySound.isPlaying() && mPreviousAnimDrawable != null) {
                        if (!mPreviousAnimDrawable.isRunning()) {
                            //继续播放上一次的语音
                            mPreviousAnimDrawable.start();
                        }
                    }
                } else {
                    // Binding any other position resets the last clicked voice view to the still
                    // icon.
                    if (mPreviousVoice != null) {
                        mPreviousVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                    }
                }
                //语音播放
                String audioUrl = femaleMsgBox.getAudioUrl();
                String msg = femaleMsgBox.getMsg();
                if (!StringUtils.isEmpty(audioUrl)) {
                    // A new player and animation are made on every bind. The click listener
                    // captures both, and a click stores them in the mPrevious* fields.
                    final PlaySound mPlaySound = new PlaySound();
                    // The cast requires the play_voice_animation resource to inflate as an
                    // AnimationDrawable.
                    final AnimationDrawable currentAnimDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.anim.play_voice_animation);
                    mPlaySound.setEventListener(new PlayEventListener.SimplePlayEvent() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            super.onCompletion(mp);
                            // Runs when the clip ends: stops the animation and restores the still
                            // icon on the holder captured at bind time.
                            if (myHolder.groupChatInfoVoice != null) {
                                currentAnimDrawable.stop();
                                myHolder.groupChatInfoVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                            }
                        }
                    });
                    myHolder.groupChatInfoVoice.setVisibility(View.VISIBLE);
                    myHolder.groupChatMainText.setVisibility(View.GONE);
                    // Stores the bound position on the view so the click handler can record it in
                    // mPreviousPosition.
                    myHolder.groupChatInfoVoice.setTag(R.id.tag_position, position);
                    myHolder.groupChatInfoVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The animation is set before any branch runs; each stop branch then
                            // puts the still icon back.
                            myHolder.groupChatInfoVoice.setBackgroundDrawable(currentAnimDrawable);
                            if (position == mPreviousPosition) {//相同
                                // Same position but a different player means the clip was started
                                // from an earlier bind of this item, so that older player is
                                // stopped instead of a new one being started.
                                if (mPreviousPlaySound != null && mPreviousPlaySound != mPlaySound && mPreviousPlaySound.isPlaying()) {
                                    //关闭上一次绑定时的语音 停止动画
                                    if (mPreviousAnimDrawable != null) {
                                        mPreviousAnimDrawable.stop();
                                    }
                                    mPreviousPlaySound.stop();
                                    myHolder.groupChatInfoVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                                } else if (!currentAnimDrawable.isRunning() && !(mPlaySound.isPlaying())) {
                                    //开启播放动画 开始播放语音
                                    currentAnimDrawable.start();
                                    mPlaySound.start(audioUrl);
                                } else {
                                    //关闭播放语音 停止动画
                                    currentAnimDrawable.stop();
                                    mPlaySound.stop();
                                    myHolder.groupChatInfoVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                                }
                                mPreviousAnimDrawable = currentAnimDrawable;
                                mPreviousPlaySound = mPlaySound;
                                mPreviousVoice = myHolder.groupChatInfoVoice;
                            } else {
                                // A different item was clicked, so whatever was playing is stopped
                                // and its icon reset before this clip is toggled.
                                if (mPreviousAnimDrawable != null && mPreviousAnimDrawable.isRunning()) {
                                    mPreviousAnimDrawable.stop();
                                }
                                if (mPreviousPlaySound != null && mPreviousPlaySound.isPlaying()) {
                                    mPreviousPlaySound.stop();
                                }
                                if (mPreviousVoice != null) {
                                    mPreviousVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                                }

                                if (!currentAnimDrawable.isRunning() && !(mPlaySound.isPlaying())) {
                                    //开启播放动画 开始播放语音
                                    currentAnimDrawable.start();
                                    mPlaySound.start(audioUrl);
                                } else {
                                    //关闭播放语音 停止动画
                                    currentAnimDrawable.stop();
                                    mPlaySound.stop();
                                    myHolder.groupChatInfoVoice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_chat_main_info_voice_three));
                                }
                                mPreviousAnimDrawable = currentAnimDrawable;
                                mPreviousPlaySound = mPlaySound;
                                mPreviousVoice = myHolder.groupChatInfoVoice;
                                // Only this branch moves mPreviousPosition; the same-position
                                // branch leaves it unchanged.
                                mPreviousPosition = (int) v.getTag(R.id.tag_position);
                            }
                        }
                    });
                    // Clears the name's top margin for voice items. The cast requires the name
                    // view's layout params to be LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHolder.groupChatMainName.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = 0;
                        myHolder.groupChatMainName.setLayoutParams(layoutParams);
                        myHolder.groupChatMainName.postInvalidate();
                    }
                } else if (!StringUtils.isEmpty(msg)) {
                    // An item with neither audio nor text keeps the visibility the recycled holder
                    // had.
                    myHolder.groupChatInfoVoice.setVisibility(View.GONE);
                    myHolder.groupChatMainText.setVisibility(View.VISIBLE);
                    // msg is parsed as HTML first, and smiley spans are then added to the result.
                    myHolder.groupChatMainText.setText(mSmileyParser.addSmileySpans(Html.fromHtml(msg)));
                }
            }
        }
    }

    @NonNull
    private GradientDrawable createGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii below replaces this uniform radius.
        drawable.setCornerRadius(Tools.dp2px(5));
        //控制单边圆角
        float radii = Tools.dp2px(5);
        // With 5 dp radii, only the top-right and bottom-right corners are rounded; the left
        // corners stay square.
        float[] s = {0, 0, radii, radii, radii, radii, 0, 0};//依次代表Lefttop Righttop Rightbottom Leftbottom
        drawable.setCornerRadii(s);

        // The bounds passed are 0 and colros.length - 1, which is 4 for the five colours.
        drawable.setColor(Color.parseColor(colros[Tools.getRandomInt(0, colros.length - 1)]));
        return drawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(mContext, R.layout.adapter_group_chat_main_layout, null);
        GroupChatMainViewHolder groupChatMainViewHolder = new GroupChatMainViewHolder(inflate);
        return groupChatMainViewHolder;
    }

    public void setData(ArrayList<FemaleMsgBox> list) {
        // Swaps the list reference only. The background cache is kept and no notify call is made.
        this.mList = list;
    }

    public void addData(ArrayList<FemaleMsgBox> list) {
        if (mList != null) {
            // Appends to the current list in place; if setData had set null, nothing is added.
            // Notifying the adapter is left to the caller.
            mList.addAll(list);
        }
    }

    public ArrayList<FemaleMsgBox> getData() {
        // Returns the adapter's own list, not a copy.
        return mList;
    }
}
