/*
 * Backs a list of the user's own posted tweets, drawing each row as a timeline entry with a day
 * marker, publish time and source tag, expandable text with an optional tag label, and a
 * horizontal strip of image thumbnails. getView groups same-day entries by comparing each tweet's
 * time with the row before it, and writes the compared date back onto the tweet.
 * setCurrentLineIsShow looks one row ahead to choose between the connecting line and the bottom
 * divider. Rows come in through setData (append) or addAll (replace); updateTweet and deleteItem
 * change them in place and refresh. Span clicks, thumbnail clicks and long presses open web,
 * topic-list or image-preview screens or go to the registered long-click listener.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.EventDeleteItem;
import com.app.model.Image;
import com.app.model.Tag;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBMyTweet;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.OfficialTopicListActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.ui.adapter.viewholder.listener.LongItemListener;
import com.app.util.EventBusHelper;
import com.app.util.cache.YYPreferences;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.wbtech.ums.UmsAgent;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布适配器
 * 
 */
public class MyPublishAdapter extends BaseAdapter {

	/**
	 * Stays null until setData or addAll is called; getCount and getItem treat null as empty.
	 */
	private List<DBMyTweet> list;
	private Context mContext;
	/**
	 * A single shared state object, handed to the expandable text view with the row position on
	 * every bind, so that state is kept by the adapter rather than by recycled row views.
	 */
	private final SparseBooleanArray mCollapsedStatus;

	public MyPublishAdapter(Context mContext) {
		this.mContext = mContext;
		mCollapsedStatus = new SparseBooleanArray();
		// 24dp converted to pixels is taken off the screen width before splitting it into three
		// thumbnail columns.
		int columnSpacing = (int) ImageUtil.applyDimension(mContext,
				TypedValue.COMPLEX_UNIT_DIP,
				24.0F);
		// Worked example: a 1080px screen at density 3 gives 72px of spacing, so each cell is
		// (1080 - 72) / 3 = 336px. Height is set equal, which makes the cells square.
		defaultWidth = (YYPreferences.getInstance().getScreenWidth() - columnSpacing) / 3;
		defaultHeight = defaultWidth;
	}

	public List<DBMyTweet> getList() {
		return list;
	}

	/**
	 * Appends to the current list, creating it on first use. A null argument is ignored, and the
	 * adapter is not notified here.
	 */
	public void setData(List<DBMyTweet> list) {
		if (null != list) {
			if (this.list == null) {
				this.list = new ArrayList<DBMyTweet>();
			}
			this.list.addAll(list);
		}
	}

	/**
	 * Replaces the list reference with the caller's list instead of appending, so later changes go
	 * straight to that list.
	 */
	public void addAll(List<DBMyTweet> list) {
		this.list = list;
	}

	/**
	 * Out-of-range positions are skipped, but the adapter is still notified, so the views refresh
	 * either way.
	 */
	public void deleteItem(int position) {
		if (position < list.size()) {
			list.remove(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Finds the first row whose id matches the given tweet and copies only the praise,
	 * comment-count and selection fields onto it. It notifies once and stops, so later duplicates
	 * with the same id stay unchanged.
	 */
	public void updateTweet(Tweet tweet) {
		if (list != null && tweet != null) {
			for (DBMyTweet t : list) {
				if (t != null && t.getId().equals(tweet.getId())) {
					t.setIsPraise(tweet.getIsPraise());
					t.setPraiseNum(tweet.getPraiseNum());
					t.setCommentNum(tweet.getCommentNum());
					t.setIsSelect(tweet.getIsSelect());
					notifyDataSetChanged();
					break;
				}
			}

		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private int defaultWidth;
	private int defaultHeight;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard convertView recycling: a fresh row inflates the layout and caches its child
		// views in a holder stored as the view's tag, and a recycled row reads that holder back.
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = View.inflate(mContext, R.layout.my_publish_list_item, null);
			hodler.fromTagText = (TextView) convertView.findViewById(R.id.from_tag_text);
			hodler.myPublicTime = (TextView) convertView.findViewById(R.id.my_public_time);
			hodler.myPublicTimeMoth = (TextView) convertView.findViewById(R.id.my_public_time_1);
			hodler.currentTimeLine = convertView.findViewById(R.id.current_time_line);
			hodler.topViewLine = convertView.findViewById(R.id.top_view_line);
			hodler.expandView = (ExpandableTextView) convertView.findViewById(R.id.more_view);
			hodler.myTextTag = (TextView) convertView.findViewById(R.id.text_tag);
			hodler.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
			hodler.bottomView = convertView.findViewById(R.id.bottom_line);
			// The thumbnail strip is given full width and a height of one cell width, so it fits a
			// single row of square thumbnails.
			ViewGroup.LayoutParams layoutParams = hodler.recyclerView.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultWidth);
			} else {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = defaultWidth;
			}
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
         if(null!=list&&list.size()>0){
        	 DBMyTweet tweet = list.get(position);
        	   if(null!=tweet){
        		   // The month label is hidden on every bind and shown again only when
        		   // getSpannableTime finds a month in the formatted time, so recycled rows keep
        		   // no stale month.
        		   hodler.myPublicTimeMoth.setVisibility(View.GONE);
        		   String time = tweet.getTime();
        		   // The first row always shows its day marker, with nothing before it to compare
        		   // against.
        		   if(position>0){
        			   DBMyTweet tempMessage = list.get(position-1);
        			   // Uses the date already stored on the previous tweet by its own bind,
        			   // falling back to that tweet's time when nothing has been stored yet.
        			   String previousDate = tempMessage.getPreviousDate();
        			   if(StringUtils.isEmpty(previousDate)){
        				   previousDate = tempMessage.getTime();
        			   }
        			   boolean isSameDay = DateUtils.isSameDayCompareDate(time,previousDate);
        			   if(isSameDay){
        				   tweet.setPreviousDate(time);
          				   // INVISIBLE rather than GONE keeps the day column's width, so same-day
          				   // rows stay aligned under the one that shows the date.
          				   hodler.myPublicTime.setVisibility(View.INVISIBLE);
      					   hodler.topViewLine.setVisibility(View.GONE);
         			      setCurrentLineIsShow(position, time, hodler);
        			   }else{
      					// For a new day the day marker is refilled with that tweet's formatted
      					// time.
      					String timeText =DateUtils.formatMyTweetDetailTime(time);
      					getSpannableTime(timeText, hodler.myPublicTimeMoth, hodler.myPublicTime);
       					hodler.myPublicTime.setVisibility(View.VISIBLE);
       					hodler.topViewLine.setVisibility(View.VISIBLE);
            			setCurrentLineIsShow(position, time, hodler);
       					tweet.setPreviousDate(time);
        			   }
        		   }else{
       					String timeText =DateUtils.formatMyTweetDetailTime(time);
      					getSpannableTime(timeText, hodler.myPublicTimeMoth, hodler.myPublicTime);
        			   setCurrentLineIsShow(position, time, hodler);
      					hodler.myPublicTime.setVisibility(View.VISIBLE);
      					hodler.topViewLine.setVisibility(View.VISIBLE);
      					tweet.setPreviousDate(time);
        		   }
        		   // The publish time and source tag are set on every path, after the day-marker
        		   // logic.
        		   setTime(hodler, tweet);
        		   hodler.expandView.setVisibility(View.GONE);
        		   hodler.expandView.setClickable(true);
        		   // A new span listener is bound each time, so a recycled row opens the topic of
        		   // the tweet it currently shows.
        		   hodler.expandView.setSpanClicklistener(new TextSpanClicklistener(tweet));
        		   // The text is trimmed before the checks; a null text from the model would throw
        		   // here.
        		   String comment = tweet.getText().trim();
        		   if(!StringUtils.isEmpty(comment)){
        			   if(comment.contains("\u6807\u7b7e")&&comment.contains("\u5339\u914d\u95ee\u7b54")){
        				   // When the text contains both marker strings and a '[', the part before
        				   // '[' becomes the body and the bracket content becomes the tag label.
        				   int startIndex = comment.indexOf("[");
        				   if(startIndex>-1){
        					   String defaultText = comment.substring(0, startIndex);
        					   // Drops the '[' and the final character. Worked example: for
        					   // "abc[tag]", startIndex is 3, the body is "abc" and the tag is
        					   // substring(4, 7), which is "tag". With a trailing "[", Math.max
        					   // keeps the end at startIndex+1, giving an empty tag instead of an
        					   // exception.
        					   String tempTag = comment.substring(startIndex+1,Math.max(startIndex+1,comment.length()-1));
        					   hodler.myTextTag.setText(tempTag);
        					   hodler.myTextTag.setVisibility(View.VISIBLE);
        	        		   hodler.expandView.setText(defaultText,mCollapsedStatus,position);
        				   }else{
        	        		   hodler.myTextTag.setVisibility(View.GONE);
        	        		   hodler.expandView.setText(comment,mCollapsedStatus,position);
        				   }
        			   }else{
        				   hodler.myTextTag.setVisibility(View.GONE);
        				   hodler.expandView.setText(comment,mCollapsedStatus,position);
        			   }
        		   }else{
        			   // With empty text the tag view is hidden, so a recycled row shows no earlier tag.
        			   hodler.myTextTag.setVisibility(View.GONE);
        			   hodler.expandView.setText("");
        		   }
        		   // Thumbnails are bound last; rows without images get the strip hidden.
        		   setImageList(hodler, tweet,position);
        	   }
         // The last row has no next row for setCurrentLineIsShow to compare with, so it always
         // ends with the bottom divider and no connecting line.
         if(list.size()-1==position){
         	hodler.currentTimeLine.setVisibility(View.GONE);
         	hodler.bottomView.setVisibility(View.VISIBLE);
          }
         }

		return convertView;
	}

	/**
	 * Handles span taps in the tweet text. A web span opens a page; any other span treats the id
	 * as a topic id.
	 */
	class TextSpanClicklistener implements ExpandableTextView.RedirectURLSpanClicklistener {

		private DBMyTweet tweet;

		public TextSpanClicklistener(DBMyTweet tweet) {
			this.tweet = tweet;
		}

		@Override
		public void onClick(String id,boolean isShowWebView) {
			// Uses the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
			// needed to start the screen.
			if(isShowWebView){
				//h5
				Intent intent = new Intent(YYApplication.getInstance(), WebViewActivity.class);
				intent.putExtra("url", id);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				YYApplication.getInstance().startActivity(intent);
			}else{
				// The topic passed on combines the tapped id with the title, reply count and text
				// stored on this tweet.
				Intent intent  = new Intent(mContext,OfficialTopicListActivity.class);
				Topic topic = new Topic();
				topic.setId(id);
				topic.setName(tweet.getTopicTitle());
				topic.setReplyNum(tweet.getTopicReplyNum());
				topic.setText(tweet.getTopicText());
				intent.putExtra("officialTopic", topic);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				/** 我发布的动态话题点击统计 */
				UmsAgent.onCBtn(mContext, "mySendTweetItemTopic");
			}
		
		}

	}

	/**
	 * 当前子条目的会话记录下面的是否显示
	 * @param position
	 * @param time
	 * @param hodler
	 */
	private void setCurrentLineIsShow(int position, String time,  ViewHodler hodler) {
		// Only runs when a next row exists; otherwise the visibility from the caller or the
		// last-row branch in getView stands.
		if(list.size()>position+1){
		    DBMyTweet tempMessage = list.get(position+1);
			// Same day as the next row: the connecting line shows and the divider hides. A
			// different day gives the reverse.
			boolean isSameDay = DateUtils.isSameDayCompareDate(time,tempMessage.getTime());
			if(isSameDay){
			hodler.currentTimeLine.setVisibility(View.VISIBLE);
			hodler.bottomView.setVisibility(View.GONE);
			}else{
			hodler.currentTimeLine.setVisibility(View.GONE);
		  	hodler.bottomView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示发布时间及来源标签
	 * @param hodler
	 * @param tweet
	 */
	private void setTime(ViewHodler hodler, DBMyTweet tweet) {
		String createDate = tweet.getTime();
		if (!StringUtils.isEmpty(createDate)) {
			StringBuffer buffer = new StringBuffer(DateUtils.formatNewThingDetailTime(createDate));
			Tag tag = tweet.getTag();
			// The source tag is appended only when the tweet has a tag and a positive topic id.
			// Otherwise only the formatted time is shown.
			if (tag != null && tweet.getTopicId() > 0) {
				String tagText = tag.getText();
				if(!StringUtils.isEmpty(tagText)){
				tagText = "  \u6765\u81ea  " + tagText;
				SpannableStringBuilder style = new SpannableStringBuilder(tagText);
				// The prefix is six characters (two spaces, two characters, two spaces). Colouring
				// from index 4 therefore leaves the first four in the default colour and tints the
				// last two spaces plus the tag text.
				style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cf9a8f)), 4, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				buffer.append(style);
				}
			}
			hodler.fromTagText.setText(buffer);
		}
	}

	/**
	 * 将日期拆分为月份和日显示
	 * @param time
	 * @param myPublicTimeMoth
	 * @param myPublicTime
	 */
	private void getSpannableTime(String time, TextView myPublicTimeMoth, TextView myPublicTime) {
		// When the first marker character is present, everything up to and including it goes to
		// the month view, and everything between it and the second marker goes to the day view.
		// Otherwise the whole text goes to the day view.
		if (time.contains("\u6708")) {
			myPublicTimeMoth.setVisibility(View.VISIBLE);
			int mTime = time.indexOf("\u6708");
			int dTime = time.indexOf("\u65e5");
			String month = time.substring(0, mTime + 1);
			// Assumes the second marker comes after the first. If it is missing, indexOf returns
			// -1 and substring throws.
			String day = time.substring(mTime + 1, dTime);
			myPublicTime.setText(day);
			myPublicTimeMoth.setText(month);
		} else {
			myPublicTime.setText(time);
		}
	}

	/**
	 * Caches the row's child views so that recycled rows skip repeated findViewById calls.
	 */
	static class ViewHodler {
		public ExpandableTextView expandView;
		public TextView fromTagText;
		public TextView myPublicTime;
		public TextView myPublicTimeMoth;
		public TextView myTextTag;
	    public View currentTimeLine;
	    public View topViewLine;
	    public RecyclerView recyclerView;
	    public View bottomView;
	}


	/**
	 * 设置动态的图片列表
	 * 
	 * @param holder
	 * @param tweet
	 * @param Position
	 */
	private void setImageList(final ViewHodler holder, final DBMyTweet tweet,final int Position) {
		if (holder.recyclerView == null) {
			return;
		}
		// The strip is hidden before the check, so a recycled row with no images does not show the
		// previous tweet's thumbnails.
		holder.recyclerView.setVisibility(View.GONE);
		ArrayList<Image>  tempListImage = tweet.getListImage();
		if (tempListImage != null && tempListImage.size() > 0) {
				holder.recyclerView.setVisibility(View.VISIBLE);
				final ArrayList<Image>  arrayList = tempListImage;
				// A new horizontal layout manager and image adapter are created on every bind.
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(YYApplication.getInstance());
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.recyclerView.setLayoutManager(linearLayoutManager);
				holder.recyclerView.setHasFixedSize(true);
				ItemImageAdapter adapter = new ItemImageAdapter(tweet, arrayList);
				// Stops any scroll still running from the previous content before the new adapter
				// is attached.
				holder.recyclerView.stopScroll();
				holder.recyclerView.setAdapter(adapter);
				adapter.setOnItemListener(new ItemListener() {
					@Override
					public void onItemClick(View view, int position) {
						showBigImagePreview(position, arrayList, defaultWidth,defaultHeight);
					}
				});
				adapter.setOnLongListener(new LongItemListener() {
					
					@Override
					public void onItemLongClick(View view, int position) {
						// The tweet comes from the tapped view's tag rather than from this row.
						// The position passed on is the row's list position, not the image index.
						Object tag = view.getTag(R.id.tag_obj);
						if (tag instanceof DBMyTweet) {
							DBMyTweet tweet = (DBMyTweet) tag;
							if (ontweetlongclicklistebter != null) {
								ontweetlongclicklistebter.OnTweetLongClick(tweet, Position);
							}
						}
					}
				});

		}
	}
	class ImageViewClick implements View.OnClickListener {

		private int position;
		private ArrayList<Image> images;
		private int defaultWidth;
		private int defaultHeight;

		public ImageViewClick(int position, ArrayList<Image> images, int defaultWidth,int defaultHeight) {
			this.position = position;
			this.images = images;
			this.defaultWidth = defaultWidth;
			this.defaultHeight = defaultHeight;
		}

		@Override
		public void onClick(View v) {
			showBigImagePreview(position, images, defaultWidth,defaultHeight);
		}

	}
	
	/**
	 * On click, sets a UserBase carrying the current user's id onto the tweet, then posts a delete
	 * event with the position and tweet on the event bus.
	 */
	class DeleteViewClick implements View.OnClickListener{

		private int position;
		private DBMyTweet tweet;

		public DeleteViewClick(int position, DBMyTweet tweet){
			this.position = position;
			this.tweet = tweet;
		}
		@Override
		public void onClick(View v) {
			UserBase userBase = new UserBase();
			User user = YYApplication.getInstance().getCurrentUser();
			userBase.setId(user.getId());
			tweet.setUserBase(userBase);
			EventBusHelper.getDefault().post(new EventDeleteItem(true,position,tweet));
		}
		
	}

	/**
	 * Opens the full-size preview at the tapped index with zoom animations and the cell size. The
	 * starting view may not be an activity, so NEW_TASK is set.
	 */
	private void showBigImagePreview(int position, ArrayList<Image> images, int defaultWidth, int defaultHeight) {
		Intent intent = new Intent(mContext, ImagePreviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
		intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
		intent.putExtra("imagePosition", position);
		intent.putExtra("imageWidth", defaultWidth);
		intent.putExtra("imageHeight", defaultHeight);
		
		intent.putExtra("userTweetDetailsActivity", true);
		
		intent.putExtra("listImage", images);
		mContext.startActivity(intent);
	}
	
	/**
	 * Called only from thumbnail long presses, and only when set.
	 */
	private OnTweetLongClickListebter ontweetlongclicklistebter;
	public  void setOnTweetLongClickListebter(OnTweetLongClickListebter onTweetLongClickListebter){
		this.ontweetlongclicklistebter = onTweetLongClickListebter;
	}
	
	public interface OnTweetLongClickListebter {
		void OnTweetLongClick(DBMyTweet tweet,int position);
	}
}
