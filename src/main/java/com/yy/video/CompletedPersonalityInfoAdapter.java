/*
 * Renders completed personality entries in two row layouts chosen by item type: type 2 uses the
 * voice row, and types 1 and 3 use the media row for an image or a video. Voice rows post a
 * YuanFenVoiceEvent carrying the clip URL, the play icon view and the position. The hosting
 * activity plays the clip and records the state in Tools statics, which binding reads back so the
 * playing row stays animated after recycling. Image and video taps first post a stop event, then
 * open the image preview or VideoActivity. Edit buttons open a SetPositionDialog built from the
 * row's CheckInMsg.
 */
package com.yy.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.event.YuanFenVoiceEvent;
import com.app.model.CheckInMsg;
import com.app.model.CompletedNewInfo;
import com.app.model.Image;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.VideoActivity;
import com.app.ui.adapter.BaseRecyclerAdapter;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.SetPositionDialog;
import com.wbtech.ums.UmsAgent;
import com.renmevo.hwzzb.R;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * The caller must call setData and then notifyDataSetChanged, since setData does not notify.
 */
public class CompletedPersonalityInfoAdapter extends BaseRecyclerAdapter {

   /**
    * Null until setData is called; getItemCount treats null as zero rows.
    */
   private ArrayList<CompletedNewInfo> mlist;
    /**
     * Typed as the activity rather than a plain Context because showDialog needs its support
     * fragment manager; it also inflates rows, reads string resources and starts activities.
     */
    private final YYBaseActivity mContext;
    /**
     * Built once and shared by every type 3 row that has a video but no cover image.
     */
    private final GradientDrawable mGradientDrawable;
    /**
     * Decoded once and shared: it is the placeholder and error bitmap for every image load, and
     * the background of type 1 rows without an image URL.
     */
    private final Bitmap defaultBitmap;

    public CompletedPersonalityInfoAdapter(YYBaseActivity applicationContext) {
        mContext = applicationContext;
        this.defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.my_tweet_bg);
        this.mGradientDrawable = getGradientDrawable();
    }


    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (mlist != null && mlist.size() > 0) {
            final CompletedNewInfo completedNewInfo = mlist.get(position);
            if (holder instanceof PersonalityVoiceHolder) {
                final PersonalityVoiceHolder personalityVoiceHolder = (PersonalityVoiceHolder) holder;
                if (completedNewInfo != null) {
                    CheckInMsg checkInMsg = completedNewInfo.getCheckInMsg();
                    if (checkInMsg != null) {
                        String msg = checkInMsg.getMsg();
                        if (!StringUtils.isEmpty(msg)) {
                            personalityVoiceHolder.idPersonalityVoiceProblem.setText(msg);
                        }
                    }
                    int state = completedNewInfo.getState();
                    // State 0 shows the state label; any other value hides it, which also resets
                    // recycled rows.
                    personalityVoiceHolder.idPersonalityVoiceState.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
                    final String voiceUrl = completedNewInfo.getVoiceUrl();
                    // When this row's position is the one recorded as playing, the shared
                    // animation is attached to this holder's icon and Tools.currView is pointed at
                    // it, so a later stop acts on the visible view. Every other row gets the
                    // static icon, clearing any animation left on a recycled view.
                    if (position == Tools.parentPostion && Tools.isPlaying()) {
                        personalityVoiceHolder.idPersonalityVoiceLeftPlay.setImageDrawable(Tools.mAnimationDrawable);
                        Tools.mAnimationDrawable.start();
                        Tools.currView = personalityVoiceHolder.idPersonalityVoiceLeftPlay;
                    } else {
                        personalityVoiceHolder.idPersonalityVoiceLeftPlay.setImageResource(R.drawable.dynamic_item_voice_3);
                    }
                    // The URL is kept as a tag and read back at click time rather than captured.
                    personalityVoiceHolder.idPersonalityVoiceItem.setTag(voiceUrl);
                    personalityVoiceHolder.idPersonalityVoiceItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String audioPath = (String) personalityVoiceHolder.idPersonalityVoiceItem.getTag();
                            // The bind-time position travels in the event; the activity stores it
                            // as Tools.parentPostion for the check above.
                            EventBusHelper.getDefault().post(new YuanFenVoiceEvent(audioPath, personalityVoiceHolder.idPersonalityVoiceLeftPlay, position));
                        }
                    });
                    int showNum = completedNewInfo.getShowNum();
                    // The watch count fills the formatted resource string.
                    personalityVoiceHolder.idPersonalityVoiceWatch.setText(String.format(mContext.getResources().getString(com.app.R.string.personality_voice_watch_text), showNum));
                    // A null CheckInMsg is allowed; the click handler then does nothing but log
                    // the click.
                    personalityVoiceHolder.idPersonalityVoiceRightEdit.setTag(checkInMsg);
                    personalityVoiceHolder.idPersonalityVoiceRightEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UmsAgent.onCBtn(mContext, "clickEditButton");
                            CheckInMsg tag = (CheckInMsg) view.getTag();
                            if (tag != null) {
                                showDialog(tag);
                            }
                        }
                    });
                    long time = completedNewInfo.getTime();
                    // A duration of 15 shows "15秒"; zero or negative leaves the label as it is.
                    if (time > 0) {
                        personalityVoiceHolder.idPersonalityVoiceTime.setText(String.valueOf(time) + "秒");
                    }
                }
            } else if (holder instanceof PersonalityVideoHolder) {
                final PersonalityVideoHolder personalityVideoHolder = (PersonalityVideoHolder) holder;
                // The media holder serves two types: 1 is an image row and 3 is a video row,
                // matching onCreateViewHolder.
                int type = completedNewInfo.getType();
                CheckInMsg checkInMsg = completedNewInfo.getCheckInMsg();
                if (checkInMsg != null) {
                    String msg = checkInMsg.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        personalityVideoHolder.idPersonalityVoiceProblem.setText(msg);
                    }
                }
                int state = completedNewInfo.getState();
                personalityVideoHolder.idPersonalityVideoState.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
                final String imgUrl = completedNewInfo.getImgUrl();
                // Holders are reused across types 1 and 3, so the play overlay and both click
                // listeners are cleared on each bind before the type branch sets what it needs.
                personalityVideoHolder.idPersonalityVideoImageShape.setVisibility(View.GONE);
                personalityVideoHolder.idPersonalityVideoImageShape.setOnClickListener(null);
                personalityVideoHolder.idPersonalityVideoImage.setOnClickListener(null);
                if (type == 1) {
                    if (!StringUtils.isEmpty(imgUrl)) {
                        personalityVideoHolder.idPersonalityVideoImage.setTag(imgUrl);
                        personalityVideoHolder.idPersonalityVideoImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts a stop first so a playing voice clip does not continue
                                // behind the preview.
                                YuanFenVoiceEvent yuanFenVoiceEvent = new YuanFenVoiceEvent();
                                yuanFenVoiceEvent.setIsStop(true);
                                EventBusHelper.getDefault().post(yuanFenVoiceEvent);
                                String image = (String) v.getTag();
                                if (!StringUtils.isEmpty(image)) {
                                    ArrayList<Image> images = new ArrayList<Image>();
                                    Image image1 = new Image();
                                    image1.setImageUrl(image);
                                    images.add(image1);
                                    // The preview receives a one-element list opened at index 0.
                                    showBigImagePreview(0, images);
                                }
                            }
                        });
                        // Requests the image at the view's measured size at bind time, using
                        // defaultBitmap for both the loading state and the error state.
                        YYApplication.getInstance().getImageLoader().get(imgUrl, VolleyUtil
                                        .getImageListener(personalityVideoHolder.idPersonalityVideoImage,
                                                defaultBitmap, defaultBitmap),
                                personalityVideoHolder.idPersonalityVideoImage.getMeasuredWidth(), personalityVideoHolder.idPersonalityVideoImage.getMeasuredHeight(), false, 12.0f);
                    } else {
                        personalityVideoHolder.idPersonalityVideoImage.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
                    }
                } else if (type == 3) {

                    final String videoUrl = completedNewInfo.getVideoUrl();
                    if (!StringUtils.isEmpty(videoUrl)) {
                        // The play overlay is shown only for type 3 items that have a video URL;
                        // it is hidden on every bind before this point.
                        personalityVideoHolder.idPersonalityVideoImageShape.setTag(videoUrl);
                        personalityVideoHolder.idPersonalityVideoImageShape.setVisibility(View.VISIBLE);
                        personalityVideoHolder.idPersonalityVideoImageShape.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YuanFenVoiceEvent yuanFenVoiceEvent = new YuanFenVoiceEvent();
                                yuanFenVoiceEvent.setIsStop(true);
                                EventBusHelper.getDefault().post(yuanFenVoiceEvent);
                                // The video URL captured at bind time is handed over under the
                                // "videoUrl" extra.
                                Intent intent = new Intent(mContext, VideoActivity.class);
                                intent.putExtra("videoUrl", videoUrl);
                                mContext.startActivity(intent);
                            }
                        });
                        if (!StringUtils.isEmpty(imgUrl)) {
                            YYApplication.getInstance().getImageLoader().get(imgUrl, VolleyUtil
                                            .getImageListener(personalityVideoHolder.idPersonalityVideoImage,
                                                    defaultBitmap, defaultBitmap),
                                    personalityVideoHolder.idPersonalityVideoImage.getMeasuredWidth(), personalityVideoHolder.idPersonalityVideoImage.getMeasuredHeight(), false, 12.0f);
                        } else {
                            // Without a cover image the row shows the shared gray rounded
                            // rectangle.
                            personalityVideoHolder.idPersonalityVideoImage.setBackgroundDrawable(mGradientDrawable);
                        }
                    }
                }
                int showNum = completedNewInfo.getShowNum();
                personalityVideoHolder.idPersonalityVoiceWatch.setText(String.format(mContext.getResources().getString(com.app.R.string.personality_voice_watch_text), showNum));
                // Same edit flow as the voice row: a null CheckInMsg tag makes the click a no-op.
                personalityVideoHolder.idPersonalityVoiceRightEdit.setTag(checkInMsg);
                personalityVideoHolder.idPersonalityVoiceRightEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UmsAgent.onCBtn(mContext, "clickEditButton");
                        CheckInMsg tag = (CheckInMsg) view.getTag();
                        if (tag != null) {
                            showDialog(tag);
                        }
                    }
                });
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 2 inflates the voice layout and types 1 or 3 inflate the media layout; 0 or any
        // other value returns a null holder. Rows are inflated without a parent.
        if (viewType > 0) {
            if (viewType == 2) { //音频
                view = View.inflate(mContext, R.layout.personality_voice_layout, null);
                holder = new PersonalityVoiceHolder(view);
            } else if (viewType == 1 || viewType == 3) { //视频
                view = View.inflate(mContext, R.layout.personality_video_layout, null);
                holder = new PersonalityVideoHolder(view);
            }
        }
        return holder;
    }

    /**
     * Creates a rectangle with an 8dp corner radius and a solid #C8C8C8 fill; it is built once in
     * the constructor.
     */
    private GradientDrawable getGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(Tools.dp2px(8));// 画边框圆角
        int color = Color.parseColor("#C8C8C8");
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Caches the voice row's child views once per holder, so binding avoids repeated lookups.
     */
    class PersonalityVoiceHolder extends BaseViewHolder {

        public TextView idPersonalityVoiceProblem;
        public RelativeLayout idPersonalityVoiceItem;
        public ImageView idPersonalityVoiceLeftPlay;
        public TextView idPersonalityVoiceTime;
        public TextView idPersonalityVoiceState;
        public TextView idPersonalityVoiceWatch;
        public TextView idPersonalityVoiceRightEdit;

        public PersonalityVoiceHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View itemView) {
            idPersonalityVoiceProblem = (TextView) itemView.findViewById(R.id.id_personality_voice_problem);
            idPersonalityVoiceItem = (RelativeLayout) itemView.findViewById(R.id.id_personality_voice_item);
            idPersonalityVoiceLeftPlay = (ImageView) itemView.findViewById(R.id.id_personality_voice_left_play);
            idPersonalityVoiceTime = (TextView) itemView.findViewById(R.id.id_personality_voice_time);
            idPersonalityVoiceState = (TextView) itemView.findViewById(R.id.id_personality_voice_state);
            idPersonalityVoiceWatch = (TextView) itemView.findViewById(R.id.id_personality_voice_watch);
            idPersonalityVoiceRightEdit = (TextView) itemView.findViewById(R.id.id_personality_voice_right_edit);
        }
    }

    /**
     * Caches the media row's child views. The main image is a TextView whose content is set
     * through the image loader listener or setBackgroundDrawable; the ImageView overlay is public
     * because binding toggles it.
     */
    class PersonalityVideoHolder extends BaseViewHolder {
        private TextView idPersonalityVoiceProblem;
        private RelativeLayout idPersonalityVideoItem;
        private TextView idPersonalityVideoImage;
        public ImageView idPersonalityVideoImageShape;
        private TextView idPersonalityVideoState;
        private TextView idPersonalityVoiceWatch;
        private TextView idPersonalityVoiceRightEdit;

        public PersonalityVideoHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View itemView) {
            idPersonalityVoiceProblem = (TextView) itemView.findViewById(R.id.id_personality_voice_problem);
            idPersonalityVideoItem = (RelativeLayout) itemView.findViewById(R.id.id_personality_video_item);
            idPersonalityVideoImage = (TextView) itemView.findViewById(R.id.id_personality_video_image);
            idPersonalityVideoState = (TextView) itemView.findViewById(R.id.id_personality_video_state);
            idPersonalityVoiceWatch = (TextView) itemView.findViewById(R.id.id_personality_voice_watch);
            idPersonalityVoiceRightEdit = (TextView) itemView.findViewById(R.id.id_personality_voice_right_edit);
            idPersonalityVideoImageShape = (ImageView) itemView.findViewById(R.id.id_personality_video_image_shape);
        }
    }

    /**
     * Stores the caller's list reference without copying it and without notifying observers.
     */
    public void setData(ArrayList<CompletedNewInfo> mlist) {
        this.mlist = mlist;
    }


    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type; it is 0 when no list has been set.
        int type = 0;
        if (mlist != null) {
            CompletedNewInfo completedNewInfo = mlist.get(position);
            type = completedNewInfo.getType();
        }
        return type;
    }


    /**
     * The dialog gets a one-element list holding the tapped row's CheckInMsg, is centered, and is
     * shown on the activity's support fragment manager.
     */
    private void showDialog(CheckInMsg checkInMsg) {
        ArrayList<CheckInMsg> list = new ArrayList<CheckInMsg>();
        list.add(checkInMsg);
        final SetPositionDialog duibaDialog = SetPositionDialog.getInstance(list, false, false, "选择回答方式", Gravity.CENTER);
        duibaDialog.show(mContext.getSupportFragmentManager(), "");
    }

    /**
     * Opens the image viewer with zoom animations, the start index, two boolean flags and, when
     * given, the image list as extras.
     */
    private void showBigImagePreview(int position, ArrayList<Image> listImage) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", position);
        intent.putExtra("userTweetDetailsActivity", true);
        intent.putExtra("SwipeFlingAdapter", true);
        if (listImage != null) {
            intent.putExtra("listImage", listImage);
        }
        mContext.startActivity(intent);
    }
}
