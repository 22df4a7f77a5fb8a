/*
 * Shows a list of Tweet objects as list rows and picks one of two row layouts from two boolean
 * resources read once in the constructor. Callers load or extend the rows with setData, empty them
 * with clearData, and patch praise and comment state with updateTweet. getView inflates a row
 * once, keeps its views in a ViewHolder1 stored as the view tag, and then passes it to
 * bindDataItem or bindTranscriptDataItem. These fill in the name, avatar, HTML text with restyled
 * links and, for the transcript layout, an image and a location line. A click either starts an
 * activity from the application context with FLAG_ACTIVITY_NEW_TASK or posts an event on
 * EventBusHelper's default bus for a subscriber to handle.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.event.AttentionClickEvent;
import com.app.event.EventUpdateDBTweet;
import com.app.event.NewThingItemEvent;
import com.app.event.NewThingItemPrais;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.PraiseState;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.DynamicDetailActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.OfficialTopicListActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.TopCropImageView;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Holds the tweet list that backs the rows. setData, clearData and updateTweet(PraiseState) do not
 * call notifyDataSetChanged, so the caller must call it afterwards.
 */
public class NewThingItemAdapter extends BaseAdapter {

	private final int MAX_ITEM_COUNT = 3;
	private ArrayList<Tweet> listTweets;
	private User currentUser;
	// 展开缓存
	private SparseBooleanArray mCollapsedStatus;
	/**
	 * When either flag is true, getView uses the transcript layout and binder for every row. These
	 * two values must not change after construction, because holders already stored on recycled
	 * views belong to one layout.
	 */
	private final boolean isVersionLasp;
	private final boolean isVersionLrxq;

	/**
	 * Set in the constructor as a square cell of half the screen width minus 60dp.
	 */
	private int defaultWidth;
	private int defaultHeight;

	/**
	 * Replaces the tweet at this slot without notifying. ArrayList.set throws
	 * IndexOutOfBoundsException if position is not below getCount().
	 */
	public void refreshListTweet(int position, Tweet tweet) {
		listTweets.set(position, tweet);
	}

	public void setData(ArrayList<Tweet> list) {
		setData(list, true);
	}

	/**
	 * A null or empty list is ignored completely, even with isClear true, so the old rows stay;
	 * use clearData to empty the adapter. Passing isClear false appends, for example for a next
	 * page.
	 */
	public void setData(ArrayList<Tweet> list, boolean isClear) {
		if (list != null && list.size() > 0) {
			if (listTweets == null) {
				listTweets = new ArrayList<>();
			}
			if (isClear) {
				listTweets.clear();
			}
			listTweets.addAll(list);
		}
	}

	public void clearData() {
		if (listTweets != null) {
			listTweets.clear();
		}
	}

	/**
	 * Finds the first stored tweet with the same id and copies four fields onto it in place, so
	 * the row keeps its object. It then notifies and stops. getId() is called on each stored
	 * tweet, so each one needs a non-null id.
	 */
	public void updateTweet(Tweet tweet) {
		if (listTweets != null && tweet != null) {
			for (Tweet t : listTweets) {
				if (t != null && t.getId().equals(tweet.getId())) {
					t.setIsPraise(tweet.getIsPraise());
					t.setPraiseNum(tweet.getPraiseNum());
					t.setCommentNum(tweet.getCommentNum());
					t.setIsSelect(tweet.getIsSelect());
					this.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Copies only the praise flag and count. It skips stored tweets with an empty id and does not
	 * notify, so the caller must refresh the list.
	 */
	public void updateTweet(PraiseState praiseState) {
		if (listTweets != null && praiseState != null) {
			for (Tweet t : listTweets) {
				if (t != null && !StringUtils.isEmpty(t.getId()) && t.getId().equals(praiseState.getTweetId())) {
					t.setIsPraise(praiseState.getIsPraise());
					t.setPraiseNum(praiseState.getPraiseNum());
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Returns zero until setData has been given a non-empty list.
		return listTweets != null ? listTweets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listTweets != null ? listTweets.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when rows are inserted or removed.
		return position;
	}
	private StringBuilder stringBuilder;
	private Drawable askHobbyDraw, askLoveDraw, askLifeDraw, askChaDraw, askWorthDraw;
	private static final int NO_QAQUESTION = 2;
	private static final int QAQUESTION = 1;
	private Bitmap loadingBitmap;
	private Bitmap transcriptLoadingBitmap;

	private Bitmap defaultBitmap;
	private int image3Witdth;
	/**
	 * Loads all drawables and bitmaps once through the application singleton, and reads the
	 * current user once at this point. A gender preference of 0 selects the woman default avatar;
	 * any other value selects the man default avatar.
	 */
	public NewThingItemAdapter() {

		mCollapsedStatus = new SparseBooleanArray();
		askHobbyDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.new_tweet_hobby_icon);
		askLoveDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.new_tweet_love_icon);
		askLifeDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.new_tweet_life_icon);
		askChaDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.new_tweet_cha_icon);
		askWorthDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.new_tweet_worth_icon);
		currentUser = YYApplication.getInstance().getCurrentUser();
		loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
		transcriptLoadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_transcript_default);
		if (YYPreferences.getInstance().getGender() == 0) {
			defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
		} else {
			defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
		}
		image3Witdth = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 60);
		// Example: on a 1080px-wide screen at density 3, 60dp is 180px, so defaultWidth = (1080 -
		// 180) / 2 = 450 and defaultHeight is also 450.
		defaultWidth = (YYPreferences.getInstance().getScreenWidth() - image3Witdth) / 2;
		defaultHeight = defaultWidth;

		isVersionLasp = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lasq_version);
		isVersionLrxq = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lrxq_version);
	}

	/**
	 * When isShowWebView is true, id is opened as a URL in WebViewActivity. Otherwise id is taken
	 * as a topic id, and a Topic is built from this tweet's topic title, reply count and text.
	 * NEW_TASK is required because the activities start from the application context, not from an
	 * Activity.
	 */
	class TextSpanClicklistener implements ExpandableTextView.RedirectURLSpanClicklistener {
		private Tweet tweet;

		public TextSpanClicklistener(Tweet tweet) {
			this.tweet = tweet;
		}

		@Override
		public void onClick(String id, boolean isShowWebView) {
			if (isShowWebView) {
				Intent intent = new Intent(YYApplication.getInstance(), WebViewActivity.class);
				intent.putExtra("url", id);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				YYApplication.getInstance().startActivity(intent);
			} else {
				Intent intent = new Intent(YYApplication.getInstance(), OfficialTopicListActivity.class);
				Topic topic = new Topic();
				topic.setId(id);
				topic.setName(tweet.getTopicTitle());
				topic.setReplyNum(tweet.getTopicReplyNum());
				topic.setText(tweet.getTopicText());
				intent.putExtra("officialTopic", topic);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				YYApplication.getInstance().startActivity(intent);
				// Logs the topic click for analytics after the activity has been started.
				UmsAgent.onCBtn(YYApplication.getInstance(), "newThingItemTopic");
			}
		}
	}

	/**
	 * Holder for the rows that getView builds. The transcript layout fills only itemView,
	 * userPhoto, userImage, userName, userAge and info, and leaves the other views null.
	 */
	class ViewHolder1 {
		// left
		ImageView isRead;
		ImageView userPhoto;
		ImageView iconPicView;
		TopCropImageView userImage;
		TextView userName;
		TextView userAge;
		TextView userFrom;

		TextView info;
		ImageView isNew;
		TextView praiseNumTv;
		TextView commentNumTv;
		// root
		RelativeLayout itemView;

	}

	class ViewHolder {
		TextView textView_tag;
		ImageView userPhoto;
		ImageView userPhotoLock;
		ExpandableTextView textTv;
		TextView userName;
		TextView userAge;
		TextView timeTv;
		TextView tagTv;
		TextView praiseNumTv;
		TextView commentNumTv;
		TextView bottomText;
		Button tryButton;
		ImageView leftTagHead;
		ImageView selectIv;
		RecyclerView recyclerView;
		View line;
		View line2;

		RelativeLayout itemContentViewLayout;

		RelativeLayout relative;
		TextView commentMessage;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 优化 ， listView
		ViewHolder1 holder = null;
		// A holder is created only when a new row is inflated. A recycled row gets its holder back
		// from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder1();

		}
		if (convertView == null) {

			// This layout choice must match the binder choice further down. bindDataItem uses
			// isRead, isNew and the count views, which the transcript holder leaves null.
			if(isVersionLasp||isVersionLrxq){
				convertView = View.inflate(YYApplication.getInstance(), R.layout.like_list_transcript_item, null);

				holder.itemView = (RelativeLayout) convertView.findViewById(R.id.user_item_view);
				holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);

				holder.userImage = (TopCropImageView) convertView.findViewById(R.id.id_user_image);
				holder.userName = (TextView) convertView.findViewById(R.id.user_name);
				holder.userAge = (TextView) convertView.findViewById(R.id.user_age);
				holder.info = (TextView) convertView.findViewById(R.id.id_user_text);
			}else {
				convertView = View.inflate(YYApplication.getInstance(), R.layout.like_list_item, null);
				holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
				holder.userName = (TextView) convertView.findViewById(R.id.user_name);
				holder.userAge = (TextView) convertView.findViewById(R.id.user_age);
				holder.userFrom = (TextView) convertView.findViewById(R.id.user_from);
				holder.info = (TextView) convertView.findViewById(R.id.more_view);
				holder.isRead = (ImageView) convertView.findViewById(R.id.like_left_unread);
				holder.iconPicView = (ImageView) convertView.findViewById(R.id.icon_pic_vid);
				holder.isNew = (ImageView) convertView.findViewById(R.id.is_new);
				holder.itemView = (RelativeLayout) convertView.findViewById(R.id.item_view);
				holder.praiseNumTv = (TextView) convertView.findViewById(R.id.user_fresh_praise);
				holder.commentNumTv = (TextView) convertView.findViewById(R.id.user_fresh_comment);

			}

			// Stores the holder on the row so a recycled row does not repeat the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}

		if(isVersionLasp || isVersionLrxq){
			bindTranscriptDataItem(holder, position);
		}else {
			bindDataItem(holder, position);
		}

		return convertView;
	}

	public ArrayList<Tweet> getData() {
		return listTweets != null ? listTweets : null;
	}


	/**
	 * If the tweet or its userBase is null, nothing is bound, and a recycled row keeps showing its
	 * previous content.
	 */
	private void bindDataItem(ViewHolder1 holder, int position) {
		Tweet tweet = (Tweet) getItem(position);

		if (tweet != null) {
			UserBase userBase = tweet.getUserBase();

			if (userBase != null) {
				// A value of 1 means read. Any other value shows the unread marker and the new
				// badge.
				if (tweet.getIsRead() == 1) {
					holder.isRead.setBackgroundResource(R.drawable.like_left_read);
					holder.isNew.setVisibility(View.GONE);

				} else {
					holder.isRead.setBackgroundResource(R.drawable.like_left_unread);
					holder.isNew.setVisibility(View.VISIBLE);

				}

				setItemView(holder.itemView, tweet);
				holder.praiseNumTv.setText("赞" + tweet.getPraiseNum());
				// Each bind makes new listeners that capture the current tweet and position. This
				// replaces the listeners left on a recycled row.
				holder.praiseNumTv.setOnClickListener(new PraiseNumTvClick(tweet, position));
				holder.commentNumTv.setText("评论" + tweet.getCommentNum());
				holder.commentNumTv.setOnClickListener(new CommentNumTvClick(tweet, holder.itemView, position));
				setUserHeadPhoto(holder.userPhoto, userBase);
				final String nickName = userBase.getNickName();
				holder.userName.setText(StringUtils.isEmpty(nickName) ? "" : nickName);
				final String age = String.valueOf(userBase.getAge());
				holder.userAge.setText(StringUtils.isEmpty(age) ? "" : age+"岁");


				String commentText = tweet.getText().trim();
				if (!StringUtils.isEmpty(commentText)) {

					holder.info.setText(Html.fromHtml(commentText.toString()));
					// Text that starts with "<a" gets tappable links. LinkMovementMethod is what
					// sends taps to the spans. The else branch sets it back to null so a recycled
					// row does not keep link handling.
					if (commentText.startsWith("<a")) { // 添加大对url的支持
						holder.info.setMovementMethod(LinkMovementMethod.getInstance());
						try{
							CharSequence text = holder.info.getText();
							if (text instanceof Spannable) {
								int end = text.length();
								Spannable sp = (Spannable) holder.info.getText();
								// end first holds the full text length for getSpans, then is
								// reused as each span's end offset inside the loop.
								URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								for (URLSpan url : urls) {
									int start = sp.getSpanStart(url);
									end = sp.getSpanEnd(url);
									// Each URLSpan is swapped for a RedirectURLSpan plus a
									// NewClickableSpan on the same range. A tap then reaches
									// RedirectURLSpan.onClick instead of URLSpan's default
									// handling, and the link is drawn in the main text colour
									// without an underline.
									sp.removeSpan(url);
									RedirectURLSpan url1 = new RedirectURLSpan(url.getURL());
									sp.setSpan(url1, start, end, 0);
									sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								holder.info.setText(sp);
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					} else {
						holder.info.setMovementMethod(null);
					}
				} else {
					holder.info.setText(R.string.str_like_no_text);
				}

			}
		}
	}
	// 加入专题转录专用
	private void bindTranscriptDataItem(ViewHolder1 holder, int position) {
		// Transcript binder. It handles text and links like bindDataItem, but shows no read state
		// or counts. It also loads the tweet's first image and combines age and area into one
		// line.
		Tweet tweet = (Tweet) getItem(position);

		if (tweet != null) {
			UserBase userBase = tweet.getUserBase();

			if (userBase != null) {

				setItemView(holder.itemView, tweet);
				setUserHeadPhoto(holder.userPhoto, userBase);
				final String nickName = userBase.getNickName();
				holder.userName.setText(StringUtils.isEmpty(nickName) ? "" : nickName);
				String commentText = tweet.getText().trim();
				if (!StringUtils.isEmpty(commentText)) {

					holder.info.setText(Html.fromHtml(commentText.toString()));
					if (commentText.startsWith("<a")) { // 添加大对url的支持
						holder.info.setMovementMethod(LinkMovementMethod.getInstance());
						try{
							CharSequence text = holder.info.getText();
							if (text instanceof Spannable) {
								int end = text.length();
								Spannable sp = (Spannable) holder.info.getText();
								URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								for (URLSpan url : urls) {
									int start = sp.getSpanStart(url);
									end = sp.getSpanEnd(url);
									sp.removeSpan(url);
									RedirectURLSpan url1 = new RedirectURLSpan(url.getURL());
									sp.setSpan(url1, start, end, 0);
									sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								holder.info.setText(sp);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					} else {
						holder.info.setMovementMethod(null);
					}
				} else {
					holder.info.setText(R.string.str_like_no_text);
				}
				// 获取图片
				ArrayList<Image> listImage = tweet.getListImage();
				if (listImage != null && !listImage.isEmpty()) {
					Image image = listImage.get(0);
					if (image != null) {
						String imgUrl = image.getImageUrl();

						if (!StringUtils.isEmpty(imgUrl)) {
							// The size requested is the view's current size, which is 0 before the
							// first layout. The transcript placeholder is shown both while loading
							// and on error.
							YYApplication.getInstance().getImageLoader().get(imgUrl, VolleyUtil.getImageListener(holder.userImage, transcriptLoadingBitmap, transcriptLoadingBitmap), holder.userImage.getWidth(), holder.userImage.getHeight(), false);
						}
					}
				}
				final String age = String.valueOf(userBase.getAge());
				StringBuffer info = new StringBuffer();
				info.append(StringUtils.isEmpty(age) ? "" : age+"岁");
				Area area = userBase.getArea();
				if (area != null) {
					boolean isZXS = false;
					// The province id string is parsed as an integer. Ids 1 to 4 get the city
					// suffix "市" after the province name, so an age of 25 with province id 2 gives
					// "25岁 " followed by the name and "市". Other ids add the name only if it is
					// not empty, and a null area leaves only the age.
					if (Integer.valueOf(area.getProvinceId()) < 5 && Integer.valueOf(area.getProvinceId()) > 0)
						isZXS = true;
					info.append(" ");
					if (isZXS) {
						info.append(area.getProvinceName()+"市");
					}else{
						String cityName = area.getProvinceName();
						if(!StringUtils.isEmpty(cityName)){
							info.append(cityName);
						}
					}
				}
				holder.userAge.setText(info);

			}
		}
	}

	/**
	 * Starts the full-screen preview with zoom animations. position is the index within images to
	 * open first, and the width and height are passed as extras.
	 */
	private void showBigImagePreview(int position, ArrayList<Image> images, int defaultWidth, int defaultHeight) {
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

	private void setItemView(RelativeLayout itemView, Tweet tweet) {
		if (tweet != null) {
			// The tweet is stored in the tag, so the listener reads the row's current tweet when
			// clicked rather than one captured earlier.
			itemView.setTag(R.id.tag_obj, tweet);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Tweet u = (Tweet) v.getTag(R.id.tag_obj);
					// 已读修改数据库
					YouYuanDb.getInstance().setTweetRead(u.getId(), new YouYuanDb.ISaveOkListener() {
						@Override
						public void onSaveOk() {
							EventBusHelper.getDefault().post(new EventUpdateDBTweet());
						}
					});
					Intent intent = new Intent(YYApplication.getInstance(), DynamicDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("tweet", u);
					intent.putExtras(bundle);
					YYApplication.getInstance().startActivity(intent);
				}
			});
		}
	}

	/**
	 * Shows the loading bitmap first, so a recycled row never shows the previous user's avatar,
	 * then loads the portrait only if Tools.hasPortrait accepts the URL. In every other case it
	 * shows the gender default bitmap.
	 */
	private void setUserHeadPhoto(ImageView userHeadPhoto, final UserBase userBase) {
		if (userBase != null) {
			boolean isHasImg = false;
			Image image = userBase.getImage();

			if (image != null) {
				String imageUrl = image.getImageUrl();
				// The URL is stored as the tag before the check, even when it is null or rejected.
				userHeadPhoto.setTag(imageUrl);
				if (Tools.hasPortrait((imageUrl))) {
					isHasImg = true;
					userHeadPhoto.setImageBitmap(loadingBitmap);
					YYApplication.getInstance().getImageLoader().get(imageUrl, VolleyUtil.getImageListener(userHeadPhoto, loadingBitmap, loadingBitmap), userHeadPhoto.getWidth(), userHeadPhoto.getHeight(), true);
				}
			}
			if (!isHasImg) {
				userHeadPhoto.setImageBitmap(defaultBitmap);
			}
			userHeadPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
					intent.putExtra("userBase", userBase);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					YYApplication.getInstance().startActivity(intent);
				}
			});
		}
	}

	/**
	 * Posts the row view, the tweet, its position and the row's top Y coordinate on screen, so a
	 * subscriber can handle the comment action for that row.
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
		public void onClick(View v) {
			int[] location = new int[2];
			// Measured at click time because the row may have scrolled since it was bound.
			convertView.getLocationOnScreen(location);
			LogUtils.i("CommentNumTvClick", "CommentNumTvClick iitem locationY =" + location[1]);
			EventBusHelper.getDefault().post(new NewThingItemEvent(true, this.convertView, tweet, position, location[1]));
		}
	}

	/**
	 * Posts the tweet and its position as an AttentionClickEvent. It changes no local state.
	 */
	class AttentionClick implements View.OnClickListener {
		private Tweet tweet;
		private int position;

		public AttentionClick(Tweet tweet, int position) {
			this.tweet = tweet;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			EventBusHelper.getDefault().post(new AttentionClickEvent(tweet, position));
		}
	}

	/**
	 * Only posts NewThingItemPrais and does not change the counts here. New numbers come back
	 * through updateTweet.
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
			EventBusHelper.getDefault().post(new NewThingItemPrais(tweet, position));
		}
	}

	/**
	 * Replaces URLSpan's default click, which would open the URL. Here a click only logs the URL
	 * in debug builds.
	 */
	private class RedirectURLSpan extends URLSpan {

		private String mUrl;

		public RedirectURLSpan(String url) {
			super(url);
			this.mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if (LogUtils.DEBUG) {
				LogUtils.e("重定向url RedirectURLSpan " + this.mUrl);
			}
		}
	}

	/**
	 * Only restyles the link text: no underline, a transparent background, and the main text
	 * colour for both text and link. Its click does nothing.
	 */
	private class NewClickableSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			ds.bgColor = Color.TRANSPARENT;
			int color = YYApplication.getInstance().getResources().getColor(R.color.main_text_color);
			ds.setColor(color);
			ds.linkColor = color;
		}

		@Override
		public void onClick(View widget) {
		}
	}
}
