/*
 * Binds a list of Tweet records into timeline rows for a ListView, one row per entry. Each row
 * shows a date label, a year header, a thumbnail and HTML text whose links are restyled. getView
 * compares each row's time with the date kept on the entry above it, and writes a date back into
 * the current entry. That makes the result depend on rows being bound top to bottom. The tweets
 * list is held, not copied: entries are appended or cleared in place, and the adapter writes
 * previousDate into them.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.Tweet;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**参加活动适配器*/
@SuppressLint("NewApi")
public class HerParticipateListAdapter extends BaseAdapter {
	/**
	 * Backing list, used as given. getView reads the entry at position - 1 and writes previousDate
	 * into the entry being bound.
	 */
	private ArrayList<Tweet> tweets;
	private Context context;
	// 默认的图片资源
	private Bitmap defaultImage;

	/**
	 * Thumbnail request size in pixels. Width and height both come from R.dimen.photo_size, so the
	 * request is square.
	 */
	private int imageWidht;
	private int imageHeight;

	public HerParticipateListAdapter(Context mcontext, ArrayList<Tweet> tweets) {
		this.tweets = tweets;
		this.context = mcontext;

		imageWidht = (int) context.getResources().getDimension(
				R.dimen.photo_size);
		imageHeight = (int) context.getResources().getDimension(
				R.dimen.photo_size);

		// Decoded once here and reused as the placeholder and error image for every thumbnail, and
		// for URLs that do not start with "http".
		defaultImage = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.my_tweet_bg);
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	@Override
	public Tweet getItem(int position) {
		return tweets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows carry the last row's visibility and text, so every branch below sets each
		// view's state explicitly rather than relying on layout defaults.
		ViewHolderHerParticipate holderHerParticipate;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.her_participate_list_item, null);
			holderHerParticipate = new ViewHolderHerParticipate();
			holderHerParticipate.tv_her_par_item_date = (TextView) convertView.findViewById(R.id.tv_her_par_item_date);
			holderHerParticipate.iv_her_par_item_head = (ImageView) convertView.findViewById(R.id.iv_her_par_item_head);
			holderHerParticipate.tv_her_par_item_des = (TextView) convertView.findViewById(R.id.tv_her_par_item_des);
			holderHerParticipate.tv_her_par_item_year = (TextView) convertView.findViewById(R.id.tv_her_par_item_year);
			holderHerParticipate.ll_her_par_item_year = (LinearLayout) convertView.findViewById(R.id.ll_her_par_item_year);
			holderHerParticipate.topView = convertView.findViewById(R.id.top_line);
			holderHerParticipate.topViewOne = convertView.findViewById(R.id.top_line_one);

			convertView.setTag(holderHerParticipate);
		} else {// 取出holder
			holderHerParticipate = (ViewHolderHerParticipate) convertView.getTag();
		}

		Tweet tweet = tweets.get(position);
		if (tweet != null) {
			String time = tweet.getTime();
			
			// With no time, no date is shown and no previousDate is written. The row below
			// therefore falls back to comparing against this entry's empty time.
			if (StringUtils.isEmpty(time)) {
				holderHerParticipate.tv_her_par_item_date.setVisibility(View.INVISIBLE);
				holderHerParticipate.ll_her_par_item_year.setVisibility(View.GONE);
				holderHerParticipate.topView.setVisibility(View.VISIBLE);
			} else if (position > 0) {
				// The row above stores the date of the first row in its same-day run as
				// previousDate, or only its own time if it was never bound. Falling back to
				// getTime covers that second case.
				Tweet tempMessage = getItem(position - 1);
				String previousDate = tempMessage.getPreviousDate();
				if (StringUtils.isEmpty(previousDate)) {
					previousDate = tempMessage.getTime();
				}

				// Year header appears only when the year changes from the row above. Its text is
				// built from this row's time with the "yyyy年" pattern.
				if (DateUtils.isSameYearCompareDate(time, previousDate)) {
					holderHerParticipate.ll_her_par_item_year.setVisibility(View.GONE);
				} else {
					holderHerParticipate.tv_her_par_item_year.setText(DateUtils.getDateFormat(time, "yyyy年"));
					holderHerParticipate.ll_her_par_item_year.setVisibility(View.VISIBLE);
				}

				// Same-day rows hide the date and the connector line and inherit the run's date.
				// Example: rows at 2015-03-02 10:00, 2015-03-02 08:00 and 2015-02-28: the second
				// row hides its date and stores the first row's time, and the third row shows its
				// date and stores its own time.
				if (DateUtils.isSameDayCompareDate(time, previousDate)) {
					tweet.setPreviousDate(previousDate);
					holderHerParticipate.tv_her_par_item_date.setVisibility(View.INVISIBLE);
					holderHerParticipate.topView.setVisibility(View.GONE);
				} else {
					holderHerParticipate.tv_her_par_item_date.setText(DateUtils.formatMyTweetDetailTime(time));
					CharSequence text = holderHerParticipate.tv_her_par_item_date.getText();
					Spannable span = getSpannableTime(text);
					if (span != null) {
						holderHerParticipate.tv_her_par_item_date.setText(span);
					}
					holderHerParticipate.tv_her_par_item_date.setVisibility(View.VISIBLE);
					holderHerParticipate.topView.setVisibility(View.VISIBLE);
					tweet.setPreviousDate(time);
				}
			} else {
				// The first row always shows its date and starts a new run. Its topView is hidden
				// because there is no row above to connect to.
				holderHerParticipate.tv_her_par_item_date.setText(DateUtils.formatMyTweetDetailTime(time));
				CharSequence text = holderHerParticipate.tv_her_par_item_date.getText();
				Spannable span = getSpannableTime(text);
				if (span != null) {
					holderHerParticipate.tv_her_par_item_date.setText(span);
				}
				holderHerParticipate.tv_her_par_item_date.setVisibility(View.VISIBLE);
				holderHerParticipate.topView.setVisibility(View.GONE);
				tweet.setPreviousDate(time);
			}

			// Only the first image's thumbnail is used. A null or empty image list leaves imageUrl
			// null, which takes the no-image branch.
			ArrayList<Image> listImages = tweet.getListImage();
			String imageUrl = null;
			if (listImages != null && listImages.size() > 0) {
				Image image = listImages.get(0);
				imageUrl = image.getThumbnailUrl();
			}
			if (StringUtils.isEmpty(imageUrl)) {
				holderHerParticipate.iv_her_par_item_head.setVisibility(View.GONE);
				holderHerParticipate.tv_her_par_item_des.setBackgroundResource(R.color.color_f1f1f1);
				// 设置上下左右的间距
				int tempH = (int) ImageUtil.applyDimension(this.context,TypedValue.COMPLEX_UNIT_DIP, 5);
				// Without a thumbnail, the text gets a grey background and 5dp padding on all
				// sides. The image branch resets both, so a recycled row does not keep them.
				holderHerParticipate.tv_her_par_item_des.setPadding(tempH, tempH, tempH,tempH);
			} else {
				setImageByUrl(holderHerParticipate.iv_her_par_item_head, imageUrl,imageWidht, imageHeight);
				holderHerParticipate.iv_her_par_item_head.setVisibility(View.VISIBLE);
				holderHerParticipate.tv_her_par_item_des.setBackgroundResource(R.color.white);
				holderHerParticipate.tv_her_par_item_des.setPadding(0, 0, 0, 0);
			}

			// getText() can return null from Tweet, so an empty string is parsed instead.
			holderHerParticipate.tv_her_par_item_des.setText(Html.fromHtml(tweet.getText() == null ? "" : tweet.getText()));
			// Reads back the Spanned produced by Html.fromHtml so that its URLSpans can be
			// restyled. On a null result the unstyled HTML text stays.
			CharSequence text = holderHerParticipate.tv_her_par_item_des.getText();
			Spannable span = getSpannable(text);
			if (span != null) {
				holderHerParticipate.tv_her_par_item_des.setText(span);
			}
			// The top line is shown only on the first row and explicitly hidden on all others,
			// because a recycled view may have come from position 0.
			if (position == 0) {
				holderHerParticipate.topViewOne.setVisibility(View.VISIBLE);
			} else {
				holderHerParticipate.topViewOne.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Only appends. The list redraws after notifyDataSetChanged, which this method does not call.
	 */
	public void addHerParticipatess(List<Tweet> tweets) {
		this.tweets.addAll(tweets);
	}
	/**清除集合数据*/
	public void clearHerParticipates() {
		// Clears the shared list in place and refreshes at once, so the view never reads stale
		// positions.
		if (tweets != null) {
			tweets.clear();
			this.notifyDataSetChanged();
		}
	}
	/**通过id 获取string资源*/
	public String getResString(int id) {
		return context.getResources().getString(id);
	}

	public void setImageByUrl(ImageView imageView, String imageUrl, int w, int h) {
		setImageByUrl(imageView, imageUrl, w, h, 0f);
	}

	/**
	 * Non-http values such as local paths or relative strings show the placeholder directly
	 * instead of going through the loader. Thumbnails are requested at w by h pixels.
	 */
	public void setImageByUrl(ImageView imageView, String imageUrl, int w,int h, float roundA) {
		if (imageUrl.startsWith("http")) {
			imageView.setTag(imageUrl);
			YYApplication
					.getInstance()
					.getUGCImageLoader()
					.get(imageUrl,
							VolleyUtil.getImageListener(imageView,
									defaultImage, defaultImage, false), w, h);

		} else {
			imageView.setImageBitmap(defaultImage);
		}
	}

	/**链接文字不显示下划线和背景*/
	private class NewClickableSpan extends ClickableSpan {
		/**
		 * The click handler is empty, so link ranges are only recolored and do not react to taps
		 * through this span.
		 */
		@Override
		public void onClick(View widget) {
		}

		/*** 设置连接文字的颜色和样式* */
		@Override
		public void updateDrawState(TextPaint p) {
			// Drops the underline and highlight background, and paints the link text with
			// color_cf9a8f.
			p.setUnderlineText(false); // 去掉下划线
			p.bgColor = Color.TRANSPARENT;
			p.setColor(context.getResources().getColor(R.color.color_cf9a8f));
		}
	}

	/**
	 * Sets a 30-pixel size on the first "月" and the first "日" of the formatted date. Each span
	 * covers one character, mTime to mTime + 1. Text without "月" is returned as an unstyled copy.
	 */
	private Spannable getSpannableTime(CharSequence textTime) {
		String time = textTime.toString();
		SpannableString sp = new SpannableString(textTime);
		if (time.contains("月")) {
			int mTime = time.indexOf("月");
			int dTime = time.indexOf("日");

			sp.setSpan(new AbsoluteSizeSpan(30), mTime, mTime + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(30), dTime, dTime + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}

	/**将文字中的链接替换为自定义的点击样式*/
	private Spannable getSpannable(CharSequence text) {
		SpannableString string;
		try {
			string = new SpannableString(text);
			// The search covers the whole text, 0 to text.length(), so it finds every URLSpan that
			// Html.fromHtml created for anchor tags.
			URLSpan[] urls = string.getSpans(0, text.length(), URLSpan.class);
			for (URLSpan url : urls) {
				int start = string.getSpanStart(url);
				int end = string.getSpanEnd(url);
				// The new span is added over the same range and the original URLSpan is not
				// removed. Both stay attached to the text.
				string.setSpan(new NewClickableSpan(), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null tells getView to keep the text as it was set.
			string = null;
		}
		return string;
	}

	/**
	 * Caches the row's child views in the row's tag so that findViewById runs only when a row is
	 * inflated.
	 */
	public  static class ViewHolderHerParticipate { 
		TextView tv_her_par_item_year;
		LinearLayout ll_her_par_item_year;
		ImageView iv_her_par_item_head;
		TextView tv_her_par_item_date;
		TextView tv_her_par_item_des;
		View topView;
		View topViewOne;
	}
}
