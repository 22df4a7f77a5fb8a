/*
 * Binds a list of Tweet objects to rows built from my_newthing_item_layout, caching each row's
 * child views in a ViewHodler stored on the row's tag. getView reuses or inflates a row, sets its
 * bottom divider and hands it to bindDataItem. bindDataItem resets and refills each field, because
 * a recycled row still carries the previous tweet's state. Greeting-button taps and image long
 * presses go to callbacks the owner registers, while avatar, image, link and topic taps start
 * activities with FLAG_ACTIVITY_NEW_TASK. setData appends and addAll replaces; neither calls
 * notifyDataSetChanged, while deleteItem does.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.MyJoinNewthingCommentEvent;
import com.app.event.MyJoinNewthingPraisEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Tag;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.OfficialTopicListActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.ui.adapter.viewholder.listener.LongItemListener;
import com.app.util.EventBusHelper;
import com.app.util.cache.YYPreferences;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的动态列表
 */
public class MyJoinTweetAdapter extends BaseAdapter {
    /**
     * Used to start OfficialTopicListActivity and for the analytics call; every other launch goes
     * through the application instance instead.
     */
    private Context mContext;
    /**
     * One map shared by all rows; each bind passes it to ExpandableTextView.setText together with
     * that row's position.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Stays null until setData or addAll supplies a list; getCount and getItem treat null as
     * empty.
     */
    private List<Tweet> list;
    private int image3Witdth;
    /**
     * One third of the stored screen width, used as a square size: the image strip's height and
     * the width and height handed to the preview. For example, a 1080-pixel screen gives 360.
     */
    private int defaultWidth, defaultHeight;
    /**
     * Used as both the loading and the error image for avatar loads; it is decoded once here
     * rather than once per row.
     */
    private Bitmap defaultBitmap;
    /**
     * Captured once in the constructor and compared by gender with each author to style the
     * greeting button, so a later change of the logged-in user is not seen by this adapter.
     */
    private User currentUser;
    /**
     * Receives greeting-button taps through AttentionClick; while it is null those taps do
     * nothing.
     */
    private AttentionClickCallBack callBack;
    /**
     * Receives long presses on a tweet's images; while it is null they are ignored.
     */
    private OnJoinTweetLongClickListebter onjointweetlongclicklistebter;

    /**
     * Can be set before or after rows are bound, because AttentionClick reads the field only when
     * it is tapped.
     */
    public void setCallBack(AttentionClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sizes and the placeholder bitmap are computed once here, so getView does no decoding per
     * row.
     */
    public MyJoinTweetAdapter(Context context) {
        this.mContext = context;
        mCollapsedStatus = new SparseBooleanArray();
        image3Witdth = (int) ImageUtil.applyDimension(mContext, 1,
				37.0f);
        defaultWidth = YYPreferences.getInstance().getScreenWidth() / 3;
        defaultHeight = defaultWidth;
        defaultBitmap = BitmapFactory.decodeResource(YYApplication
				.getInstance().getResources(),
				R.drawable.yf_new_ui_image_def_bg);
        currentUser = YYApplication.getInstance().getCurrentUser();
    }

    /**
     * Returns the adapter's own list reference, which may be null, so changes made by the caller
     * alter what the adapter shows.
     */
    public List<Tweet> getList() {
        return list;
    }

    /**
     * 加入数据
     *
     * @param list
     */
    public void setData(List<Tweet> list) {
        // A null argument is ignored; otherwise the items are appended after any existing ones,
        // and the list is created on first use.
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<Tweet>();
            }
            // ArrayList.addAll copies the element references, so later changes to the argument
            // list do not reach the adapter.
            this.list.addAll(list);
        }
    }

    /**
     * 替换数据项
     *
     * @param msgs
     */
    public void addAll(List<Tweet> msgs) {
        // Unlike setData, this keeps the caller's list object itself, or null, so the caller's
        // later edits show up on the next refresh.
        this.list = msgs;
    }

    /**
     * 删除列表项
     *
     * @param position
     */
    public void deleteItem(int position) {
        // Removes by index, then refreshes the view at once; the position must lie within the
        // list.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		return list != null ? list.size() : 0;
    }

    @Override
    public Tweet getItem(int position) {
		// Returns null when the list is missing or empty, and bindDataItem then leaves the row
		// unbound.
		return list != null && list.size() > 0 ? list.get(position)
				: null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Views are looked up only when a new row is inflated; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            hodler = new ViewHodler();
			convertView = View.inflate(YYApplication.getInstance(),
					R.layout.my_newthing_item_layout, null);

            hodler.selectIv = (ImageView) convertView.findViewById(R.id.new_thing_selected_iv);
			hodler.userPhoto = (ImageView) convertView
					.findViewById(R.id.user_photo);
            hodler.userName = (TextView) convertView.findViewById(R.id.user_name);
            hodler.userAge = (TextView) convertView.findViewById(R.id.user_age);
            hodler.timeTv = (TextView) convertView.findViewById(R.id.user_time);
            hodler.tagTv = (TextView) convertView.findViewById(R.id.user_tag);
            hodler.textTv = (ExpandableTextView) convertView.findViewById(R.id.more_view);
            hodler.myParticipationTag = (TextView) convertView.findViewById(R.id.text_tag);
            hodler.commentNumTv = (TextView) convertView.findViewById(R.id.user_comment);
            hodler.bottomLine = convertView.findViewById(R.id.new_thing_bottom_line);
            hodler.recyclerView = (RecyclerView) convertView.findViewById(R.id.grid_view);
            ViewGroup.LayoutParams params = hodler.recyclerView.getLayoutParams();
            if (params == null) {
                new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
            } else {
                // Makes the image strip full width and defaultHeight tall, so any row with images
                // gets a strip one third of the screen width high.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = defaultHeight;
            }
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        if (hodler.bottomLine != null) {
            // The divider is made visible first, because a recycled row may have been the last
            // one; only the last position hides it.
            hodler.bottomLine.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                hodler.bottomLine.setVisibility(View.GONE);
            }
        }
        bindDataItem(hodler, position, convertView);

        return convertView;
    }

    /**
     * 绑定数据项
     *
     * @param hodler
     * @param Position
     * @param convertView
     */
    private void bindDataItem(ViewHodler hodler, int Position, View convertView) {
        // When the tweet is null, the row keeps whatever it showed before.
        Tweet imFeed = getItem(Position);

        if (imFeed != null) {
            hodler.selectIv.setVisibility(View.GONE);
            UserBase u = imFeed.getUserBase();
            if (u != null) {
                setUserHeadPhoto(hodler.userPhoto, u, Position);

                String nickname = u.getNickName();
				hodler.userName
						.setText(StringUtils.isEmpty(nickname) ? "" : nickname);

                String ageStr = u.getAge() + "岁";// 年龄
                Area area = u.getArea();// 用户地区
                // Age and region are written only when an area exists. Otherwise the view is
                // cleared.
                hodler.userAge.setText("");
                if (area != null) {
					String locateStr = area.getProvinceName();// 用户位置
					// With an age of 25, this gives "25岁", two spaces, then the province name.
					String userInfor = ageStr + "  " + locateStr;
					hodler.userAge.setText(userInfor);
                }

                // The button is first reset to enabled and orange, because a recycled row may
                // still hold another tweet's grey, disabled state.
                hodler.commentNumTv.setEnabled(true);
				hodler.commentNumTv.setTextColor(YYApplication.getInstance()
						.getResources().getColor(R.color.color_f25e3d));
                // For an author of the current user's gender, the text stays grey and is enabled
                // only while getIsSayHello is not 1. For other authors, or when currentUser is
                // null, it turns grey only once getIsSayHello is 1. In both cases the sent state
                // shows the grey icon and the disabled button.
                if (currentUser != null && u.getGender() == currentUser.getGender()){
                    hodler.commentNumTv.setEnabled(false);
                    hodler.commentNumTv.setTextColor(YYApplication.getInstance()
                            .getResources().getColor(R.color.color_c0c0c0));

                    if (imFeed.getIsSayHello() == 1) {
						hodler.commentNumTv.setEnabled(false);
						hodler.commentNumTv.setText("已打招呼");
						hodler.commentNumTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.say_hello_icon_gray, 0, 0, 0);
                    } else {
                        hodler.commentNumTv.setEnabled(true);
                        hodler.commentNumTv.setText("打招呼");
                        hodler.commentNumTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.say_hello_completed_icon_nor, 0, 0, 0);
                    }
                } else {
                    if (imFeed.getIsSayHello() == 1) {
                        hodler.commentNumTv.setEnabled(false);
                        hodler.commentNumTv.setText("已打招呼");
				hodler.commentNumTv.setTextColor(YYApplication
						.getInstance().getResources()
						.getColor(R.color.color_c0c0c0));
                        hodler.commentNumTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.say_hello_icon_gray, 0, 0, 0);
                    } else {
                        hodler.commentNumTv.setEnabled(true);
                        hodler.commentNumTv.setText("打招呼");
                        hodler.commentNumTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.say_hello_completed_icon_nor, 0, 0, 0);
                    }
                }

                // A new listener is created on each bind, so the callback receives the tweet and
                // position now shown, not those of the row's first binding.
                hodler.commentNumTv.setOnClickListener(new AttentionClick(imFeed, Position));
            }

            String time = imFeed.getTime();
            // The time is shown only when present, formatted by
            // DateUtils.formatNewThingDetailTime.
            if (!StringUtils.isEmpty(time)) {
				hodler.timeTv.setText(DateUtils
						.formatNewThingDetailTime(time));
            }

            // Cleared first; the source line is filled only for a tweet that has a tag and a topic
            // id above 0.
            hodler.tagTv.setText("");
            Tag tag = imFeed.getTag();
            if (tag != null && (imFeed.getTopicId() > 0)) {
                String tagText = tag.getText();
                if (!StringUtils.isEmpty(tagText)) {
					tagText = "来自  " + tagText;
					SpannableStringBuilder style = new SpannableStringBuilder(
							tagText);
                    // The prefix "来自  " is four characters, so a span starting at index 3 colours
                    // the second space and the whole tag text, leaving the first characters in the
                    // view's own colour.
                    style.setSpan(new ForegroundColorSpan(YYApplication.getInstance().getResources().getColor(R.color.color_3b3b3b)), 3, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hodler.tagTv.setText(style);
                }
            }

            // The text view and the participation tag start hidden; the text view is shown again
            // only for non-empty text.
            hodler.textTv.setText("");
            hodler.textTv.setVisibility(View.GONE);
            hodler.myParticipationTag.setVisibility(View.GONE);

            hodler.textTv.setClickable(true);
            // Clicks on link spans in the text go to a TextSpanClicklistener bound to this tweet.
            hodler.textTv.setSpanClicklistener(new TextSpanClicklistener(imFeed));

            // The text is trimmed first, so text made only of whitespace counts as empty and the
            // text view stays hidden.
            String commentText = imFeed.getText().trim();
            LogUtils.v("commentText =======>>>>>>>>> " + commentText);
            if (!StringUtils.isEmpty(commentText)) {
                // Text containing both marker words is split at its first '['. The part before
                // goes to the expandable text, and the part after it, minus its last character,
                // goes to the participation tag.
                if (commentText.contains("标签") && commentText.contains("匹配问答")) {
                    String defaultText;
                    String tempTag;
					int startIndex = commentText.indexOf("[");
                    if (startIndex > -1) {
                        defaultText = commentText.substring(0, startIndex);
						// For "abc[xyz]", startIndex is 3, so the body is "abc" and the tag is
						// substring(4, 7), which is "xyz". Math.max keeps the end at or after the
						// start, so text such as "ab[" gives an empty tag instead of an exception.
						tempTag = commentText.substring(startIndex + 1,
								Math.max(startIndex + 1, commentText.length() - 1));

						hodler.myParticipationTag.setText(tempTag);
                        hodler.myParticipationTag.setVisibility(View.VISIBLE);
						hodler.textTv.setText(defaultText, mCollapsedStatus,
                                Position);
                    } else {
                        hodler.myParticipationTag.setVisibility(View.GONE);
                        hodler.textTv.setText(commentText, mCollapsedStatus,
                                Position);
                    }
                } else {
                    hodler.myParticipationTag.setVisibility(View.GONE);
                    hodler.textTv.setText(commentText, mCollapsedStatus,
                            Position);
                }
                hodler.textTv.setVisibility(View.VISIBLE);
            }

            // ==========图片======
            if (hodler.recyclerView != null) {
                // Hidden by default, so a row recycled from a tweet with images shows none for a
                // tweet without them.
                hodler.recyclerView.setVisibility(View.GONE);

                final ArrayList<Image> arrayList = imFeed.getListImage();
                if (arrayList != null && arrayList.size() > 0) {
                    hodler.recyclerView.setVisibility(View.VISIBLE);
					// A fresh horizontal layout manager and ItemImageAdapter are set on each bind,
					// tying the strip to this tweet's images alone.
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
							YYApplication.getInstance());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    hodler.recyclerView.setLayoutManager(linearLayoutManager);
                    hodler.recyclerView.setHasFixedSize(true);

					ItemImageAdapter itemImageAdapter = new ItemImageAdapter(
							imFeed, arrayList);
                    // Stops any fling left over from the previous binding before the adapter is
                    // swapped.
                    hodler.recyclerView.stopScroll();
                    hodler.recyclerView.setAdapter(itemImageAdapter);

                    itemImageAdapter.setOnItemListener(new ItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
							// The index here is the position within this tweet's images, not the
							// list row.
							showBigImagePreview(position, arrayList,
									defaultWidth, defaultHeight);
                        }
                    });
                    itemImageAdapter.setOnLongListener(new LongItemListener() {
                        @Override
                        public void onItemLongClick(View view, int position) {
                            // Acts only when the pressed image view carries a Tweet under tag_obj.
                            // The tweet comes from that tag, while the position passed on is the
                            // list row captured at bind time.
                            Object obj = view.getTag(R.id.tag_obj);
							if (obj != null && (obj instanceof Tweet)) {
                                Tweet mTweet = (Tweet) obj;
                                if (onjointweetlongclicklistebter != null) {
									onjointweetlongclicklistebter
											.OnJoinTweetLongClick(mTweet,
                                                    Position);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 查看大图
     *
     * @param imPosition 当前浏览的图片的索引
     */
    private void showBigImagePreview(int imPosition, ArrayList<Image> imageList, int mwidth, int mhight) {
        // Used as an extra key whose value is true.
        String userTweetDetails = "userTweetDetailsActivity";
        Intent intent = new Intent(YYApplication.getInstance(),
				ImagePreviewActivity.class);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The enter and exit animations are passed as resource ids under these extra keys.
        intent.putExtra("extra_open_anim_in",
				R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out",
				R.anim.zoom_exit);
        intent.putExtra("imagePosition", imPosition);
        intent.putExtra("imageWidth", mwidth);
        intent.putExtra("imageHeight", mhight);
        intent.putExtra(userTweetDetails, true);
        // The whole image list is sent with the start index, so the preview receives every image
        // of the tweet.
        intent.putExtra("listImage", imageList);
        YYApplication.getInstance().startActivity(intent);
    }

	private void setUserHeadPhoto(ImageView userHeadPhoto, UserBase u,
			final int position) {
        if (u != null) {
            // The user is stored on the view under tag_obj, and the click handler reads it back
            // from the view when tapped.
            userHeadPhoto.setTag(R.id.tag_obj, u);
            userHeadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBase u = (UserBase) v.getTag(R.id.tag_obj);
                    if (u != null) {
                        // A locked user (getIsLock equal to 1) opens nothing.
                        if (u.getIsLock() == 1) {
                            return;
                        }
						Intent intent = new Intent(
								YYApplication.getInstance(),
                                MemberSpaceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userBase", u);
                        // This is the list row captured when the avatar was bound.
                        intent.putExtra("position", position);
                        YYApplication.getInstance().startActivity(intent);
                    }
                }
            });

			Image image = u.getImage();
            if (image != null) {
				String thumbnailUrl = image.getThumbnailUrl();
                // The plain tag holds the thumbnail url; it is a separate slot from tag_obj, so
                // both values coexist on the view.
                userHeadPhoto.setTag(thumbnailUrl);
                // Loaded through the application's UGC image loader at the view's current width
                // and height, with defaultBitmap shown both while loading and on error.
                YYApplication.getInstance()
						.getUGCImageLoader()
						.get(thumbnailUrl,
								VolleyUtil.getImageListener(userHeadPhoto,
										defaultBitmap, defaultBitmap),
								userHeadPhoto.getWidth(),
								userHeadPhoto.getHeight(), 10);
            }
        }
    }

    /**
     * Posts a MyJoinNewthingPraisEvent with the tweet and row position on the shared event bus.
     */
    class PraiseNumTvClick implements View.OnClickListener {
        private Tweet tweet;
        private int position;

        public PraiseNumTvClick(Tweet tweet, int position) {
            this.tweet = tweet;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            EventBusHelper.getDefault().post(new MyJoinNewthingPraisEvent(tweet, position));
        }
    }

    /**
     * Posts a MyJoinNewthingCommentEvent with the row view, tweet, position and the row's
     * on-screen y coordinate. The coordinate is measured at click time, so it reflects the current
     * scroll.
     */
    class CommentNumTvClick implements View.OnClickListener {
        private Tweet tweet;
        private View convertView;
        private int position;

        public CommentNumTvClick(Tweet tweet, View convertView, int position) {
            this.tweet = tweet;
            this.convertView = convertView;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
			int locationOfViewInWindow[] = new int[2];
            // Index 0 receives x and index 1 receives y; only y is logged and sent.
            convertView.getLocationOnScreen(locationOfViewInWindow);
			LogUtils.i("CommentNumTvClick", "CommentNumTvClick iitem locationY =" + locationOfViewInWindow[1]);
			EventBusHelper.getDefault().post(
					new MyJoinNewthingCommentEvent(true, convertView, tweet,
							position, locationOfViewInWindow[1]));
        }
    }

    /**
     * When the web flag is set, the span id opens as a url in WebViewActivity. Otherwise the id
     * becomes a Topic, filled from this tweet's topic title, reply count and text, which opens
     * OfficialTopicListActivity and is then recorded as an analytics button event.
     */
    class TextSpanClicklistener implements ExpandableTextView.RedirectURLSpanClicklistener {
        private Tweet tweet;

        public TextSpanClicklistener(Tweet tweet) {
            this.tweet = tweet;
        }

        @Override
        public void onClick(String id, boolean isShowWebView) {
            if (isShowWebView) {
				Intent intent = new Intent(YYApplication.getInstance(),
						WebViewActivity.class);
                intent.putExtra("url", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YYApplication.getInstance().startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OfficialTopicListActivity.class);

                Topic officialTopic = new Topic();
                officialTopic.setId(id);
                officialTopic.setName(tweet.getTopicTitle());
                officialTopic.setReplyNum(tweet.getTopicReplyNum());
                officialTopic.setText(tweet.getTopicText());

                intent.putExtra("officialTopic", officialTopic);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                UmsAgent.onCBtn(mContext, "myJoinTweetItemTopic");
            }
        }
    }

    /**
     * Holds one inflated row's child views; getView stores it as the row's tag so recycled rows
     * skip the lookups.
     */
    static class ViewHodler {
        ImageView selectIv;            // 选择器
        ImageView userPhoto;            // 用户头像
        ImageView userPhotoLock;
        TextView userName;            // 用户昵称
        TextView userAge;            // 用户年龄
        TextView timeTv, tagTv;            // 时间、标签
        ExpandableTextView textTv;        // 文字可扩展
        TextView myParticipationTag;// 我参与的动态特有的参与标签
        TextView commentNumTv;        // 打招呼按钮
        ImageView leftTagHead;
        RecyclerView recyclerView;
        View bottomLine;
    }

    /**
     * Implemented by the owner to handle greeting-button taps; it receives the tweet and row from
     * the button's latest binding.
     */
    public interface AttentionClickCallBack {
        public void clickEvent(Tweet tweet, int position);
    }

    /**
     * 打招呼按钮的点击事件
     */
    class AttentionClick implements View.OnClickListener {
        private Tweet tweet;
        private int position;

        public AttentionClick(Tweet tweet, int position) {
            this.tweet = tweet;
            this.position = position;
        }

        /**
         * callBack is read at tap time, so a callback set after binding still receives the event.
         */
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.clickEvent(tweet, position);
            }
        }
    }

    /**
     * Read at long-press time, so it can be set after rows are bound.
     */
    public void setOnJoinTweetLongClickListebter(OnJoinTweetLongClickListebter onjointweetlongclicklistebter) {
        this.onjointweetlongclicklistebter = onjointweetlongclicklistebter;
    }

	/**
	 * Receives the Tweet taken from the pressed image's tag, along with the list row of the image
	 * strip.
	 */
	public interface OnJoinTweetLongClickListebter {
        void OnJoinTweetLongClick(Tweet tweets, int position);
    }

}
