/*
 * Renders a timeline of Tweet rows for a ListView, with a year header and a day label shown only
 * where they change from the row above. getView compares each tweet's time with the reference date
 * kept by the previous row, then writes its own reference date back into the Tweet, so the
 * grouping depends on rows being bound in order from the top. Each row shows the first image's
 * thumbnail through the application's UGC image loader or, without one, a grey text block. The
 * text is either split into a body and a tag or rendered as HTML with its link spans restyled.
 * setData appends to the list, addAll swaps the list reference and clearHerParticipates empties it
 * and notifies.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.app.util.Tools;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaJoinDuplicateAdapter extends BaseAdapter {

    /**
     * Backing list, which may stay null until setData or addAll is called; getCount then reports
     * 0. It is shared by reference with the caller through the constructor, addAll and getList.
     */
    private ArrayList<Tweet> tweets;

    private Context context;

    /**
     * Placeholder shown while a thumbnail loads, when loading fails, and for URLs that do not
     * start with "http".
     */
    private Bitmap defaultImage;

    /**
     * Requested decode size for thumbnails; both come from R.dimen.photo_size, so thumbnails are
     * requested square.
     */
    private int imageWidht, imageHeight;

    /**
     * mcontext is dereferenced at once, so it must be non-null; the list stays null until setData
     * or addAll is called.
     */
    public TaJoinDuplicateAdapter(Context mcontext) {
        this.context = mcontext;
        imageWidht = (int) context.getResources().getDimension(R.dimen.photo_size);
        imageHeight = (int) context.getResources().getDimension(R.dimen.photo_size);
        defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_tweet_bg);
    }

    /**
     * A null mcontext falls back to the application instance, and missing Resources fall back to
     * Tools.px2dp(53.3f) for both sizes. The default bitmap is always decoded from the
     * application's resources, whatever context is passed.
     */
    public TaJoinDuplicateAdapter(Context mcontext, ArrayList<Tweet> tweets) {
        this.tweets = tweets;
        this.context = mcontext;
        if (this.context == null) {
            this.context = YYApplication.getInstance();
        }
        if (this.context != null) {
            Resources resources = this.context.getResources();
            if (resources != null) {
                imageWidht = (int) resources.getDimension(R.dimen.photo_size);
                imageHeight = (int) resources.getDimension(R.dimen.photo_size);
            } else {
                imageWidht = Tools.px2dp(53.3f);
                imageHeight = Tools.px2dp(53.3f);
            }
        } else {
            imageWidht = Tools.px2dp(53.3f);
            imageHeight = Tools.px2dp(53.3f);
        }
        defaultImage = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.my_tweet_bg);
    }

    /**
     * Appends rather than replaces and creates the list on first use; a null argument is ignored.
     * It does not call notifyDataSetChanged, so the caller must.
     */
    public void setData(List<Tweet> list) {
        if (list != null) {
            if (tweets == null) {
                tweets = new ArrayList<>();
            }
            tweets.addAll(list);
        }
    }

    public ArrayList<Tweet> getList() {
        return tweets;
    }

    /**
     * Replaces the list reference without copying, so later changes to the caller's list show up
     * here; it does not notify.
     */
    public void addAll(ArrayList<Tweet> list) {
        tweets = list;
    }

    @Override
    public int getCount() {
        return tweets == null ? 0 : tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        // getView uses this to read the row above the current one.
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHerParticipate viewHolderHerParticipate = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.her_participate_list_item, null);
            viewHolderHerParticipate = new ViewHolderHerParticipate();
            viewHolderHerParticipate.tv_her_par_item_date = (TextView) convertView
                    .findViewById(R.id.tv_her_par_item_date);
            viewHolderHerParticipate.iv_her_par_item_head = (ImageView) convertView
                    .findViewById(R.id.iv_her_par_item_head);
            viewHolderHerParticipate.ll_publish_text = (LinearLayout) convertView.findViewById(R.id.ll_publish_text);
            viewHolderHerParticipate.tv_her_par_item_des = (TextView) convertView
                    .findViewById(R.id.tv_her_par_item_des);
            viewHolderHerParticipate.publishTextTag = (TextView) convertView
                    .findViewById(R.id.text_tag);
            viewHolderHerParticipate.tv_her_par_item_year = (TextView) convertView
                    .findViewById(R.id.tv_her_par_item_year);
            viewHolderHerParticipate.ll_her_par_item_year = (LinearLayout) convertView
                    .findViewById(R.id.ll_her_par_item_year);
            viewHolderHerParticipate.topView = convertView.findViewById(R.id.top_line);
            viewHolderHerParticipate.topViewOne = convertView.findViewById(R.id.top_line_one);
            convertView.setTag(viewHolderHerParticipate);
        } else {
            viewHolderHerParticipate = (ViewHolderHerParticipate) convertView.getTag();
        }

        Tweet tweet = tweets.get(position);
        if (tweet != null) {
            String time = tweet.getTime();
            // A tweet without a time hides its day label with INVISIBLE, so the label keeps its
            // space, hides the year header and shows the top line.
            if (StringUtils.isEmpty(time)) {
                viewHolderHerParticipate.tv_her_par_item_date.setVisibility(View.INVISIBLE);
                viewHolderHerParticipate.ll_her_par_item_year.setVisibility(View.GONE);
                viewHolderHerParticipate.topView.setVisibility(View.VISIBLE);
            } else {
                // The reference date is the previous row's previousDate, or its time if that is
                // empty. A same-day row copies the reference it matched, so a whole run compares
                // against its first tweet. For example, with three tweets on one day, row 0 stores
                // its own time, row 1 matches and copies it, and row 2 reads that same value and
                // hides its label.
                if (position > 0) {
                    //查找上一条数据
                    Tweet tempMessage = null;
                    tempMessage = getItem(position - 1);

                    String previousDate = tempMessage.getPreviousDate();
                    if (StringUtils.isEmpty(previousDate)) {
                        previousDate = tempMessage.getTime();
                    }

                    // The year header appears only where the year differs from the reference date,
                    // and it is formatted with the pattern "yyyy年".
                    if (DateUtils.isSameYearCompareDate(time, previousDate)) {
                        viewHolderHerParticipate.ll_her_par_item_year.setVisibility(View.GONE);
                    } else {
                        viewHolderHerParticipate.tv_her_par_item_year.setText(DateUtils.getDateFormat(time, "yyyy年"));
                        viewHolderHerParticipate.ll_her_par_item_year.setVisibility(View.VISIBLE);
                    }
                    // On the same day the label is hidden and the top line removed, so the row
                    // joins the group above. Otherwise the label and line are shown, and this
                    // row's own time becomes the reference for the next row.
                    if (DateUtils.isSameDayCompareDate(time, previousDate)) {
                        tweet.setPreviousDate(previousDate);
                        viewHolderHerParticipate.tv_her_par_item_date.setVisibility(View.INVISIBLE);
                        viewHolderHerParticipate.topView.setVisibility(View.GONE);
                    } else {
                        viewHolderHerParticipate.tv_her_par_item_date.setText(DateUtils.formatMyTweetDetailTime(time));
                        CharSequence mCharSequence = viewHolderHerParticipate.tv_her_par_item_date.getText();
                        // getSpannableTime returns the date text with the 月 and 日 characters set
                        // to an absolute size of 28 px.
                        Spannable spannable = getSpannableTime(mCharSequence);
                        if (spannable != null) {
                            viewHolderHerParticipate.tv_her_par_item_date.setText(spannable);
                        }

                        viewHolderHerParticipate.tv_her_par_item_date.setVisibility(View.VISIBLE);
                        viewHolderHerParticipate.topView.setVisibility(View.VISIBLE);
                        tweet.setPreviousDate(time);
                    }
                } else {

                    // The first row always shows its date label with no top line, and its time
                    // becomes the reference for row 1.
                    viewHolderHerParticipate.tv_her_par_item_date.setText(DateUtils.formatMyTweetDetailTime(time));
                    CharSequence mCharSequence = viewHolderHerParticipate.tv_her_par_item_date.getText();
                    Spannable spannable = getSpannableTime(mCharSequence);
                    if (spannable != null) {
                        viewHolderHerParticipate.tv_her_par_item_date.setText(spannable);
                    }

                    viewHolderHerParticipate.tv_her_par_item_date.setVisibility(View.VISIBLE);
                    viewHolderHerParticipate.topView.setVisibility(View.GONE);
                    tweet.setPreviousDate(time);
                }
            }

            // Only the first image's thumbnail is shown.
            String imageUrl = null;
            ArrayList<Image> listImages = tweet.getListImage();
            if (listImages != null && listImages.size() > 0) {
                Image image = listImages.get(0);
                imageUrl = image.getThumbnailUrl();
            }

            // 设置图片
            if (StringUtils.isEmpty(imageUrl)) {
                // Both branches set the icon visibility, both backgrounds and the padding, so a
                // recycled row never keeps the other state. Without an image the text sits in a
                // grey block with 5dp of padding on every side.
                viewHolderHerParticipate.iv_her_par_item_head.setVisibility(View.GONE);
                viewHolderHerParticipate.tv_her_par_item_des.setBackgroundResource(R.color.color_f1f1f1);
                viewHolderHerParticipate.ll_publish_text.setBackgroundResource(R.color.color_f1f1f1);
                int tempH = (int) ImageUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                viewHolderHerParticipate.tv_her_par_item_des.setPadding(tempH, tempH, tempH, tempH);
            } else {
                // The thumbnail is requested at imageWidht by imageHeight.
                setImageByUrl(viewHolderHerParticipate.iv_her_par_item_head, imageUrl, imageWidht, imageHeight);
                viewHolderHerParticipate.iv_her_par_item_head.setVisibility(View.VISIBLE);
                viewHolderHerParticipate.tv_her_par_item_des.setBackgroundResource(R.color.white);
                viewHolderHerParticipate.ll_publish_text.setBackgroundResource(R.color.transparent);
                viewHolderHerParticipate.tv_her_par_item_des.setPadding(0, 0, 0, 0);
            }

            // 设置文字
            String tweetText = tweet.getText() == null ? "" : tweet.getText();
            // A text holding both markers is split at the first "[": the part before it is the
            // body, and the rest, minus its last character (taken to be the closing bracket),
            // becomes the tag. Html is not applied on this path. A null getText() is treated as empty.
            if (tweetText.contains("标签") && tweetText.contains("匹配问答")) {
                int startIndex = tweetText.indexOf("[");
                if (startIndex > -1) {
                    String defaultText = tweetText.substring(0, startIndex);
                    String tempTag = tweetText.substring(startIndex + 1, Math.max(startIndex + 1, tweetText.length() - 1));
                    viewHolderHerParticipate.publishTextTag.setText(tempTag);
                    viewHolderHerParticipate.publishTextTag.setVisibility(View.VISIBLE);
                    viewHolderHerParticipate.tv_her_par_item_des.setText(defaultText);
                } else {
                    viewHolderHerParticipate.publishTextTag.setVisibility(View.GONE);
                    viewHolderHerParticipate.tv_her_par_item_des.setText(Html.fromHtml(tweetText));
                }
            } else {
                // Plain text is parsed as HTML. Each URLSpan range then gets a NewClickableSpan
                // that recolors it; if getSpannable returns null, the parsed HTML text stays in
                // place.
                viewHolderHerParticipate.publishTextTag.setVisibility(View.GONE);
                viewHolderHerParticipate.tv_her_par_item_des.setText(Html.fromHtml(tweetText));
                CharSequence mCharSequence = viewHolderHerParticipate.tv_her_par_item_des.getText();
                Spannable spannable = getSpannable(mCharSequence);
                if (spannable != null) {
                    viewHolderHerParticipate.tv_her_par_item_des.setText(spannable);
                }
            }

            //设置第一条的上线
            if (position == 0) {
                // topViewOne is visible only on the first row.
                viewHolderHerParticipate.topViewOne.setVisibility(View.VISIBLE);
            } else {
                viewHolderHerParticipate.topViewOne.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * The holder is stored in the row view's tag, so findViewById runs only when a row is first
     * inflated.
     */
    public static class ViewHolderHerParticipate {
        TextView tv_her_par_item_year;
        TextView tv_her_par_item_date;
        ImageView iv_her_par_item_head;
        LinearLayout ll_publish_text;
        TextView tv_her_par_item_des;
        TextView publishTextTag;
        LinearLayout ll_her_par_item_year;
        View topView;
        View topViewOne;
    }

    /**
     * Appends to the current list without notifying; the list must already exist.
     */
    public void addHerParticipatess(List<Tweet> tweets) {
        this.tweets.addAll(tweets);
    }

    /**
     * Empties the list in place and notifies; it does nothing when no list has been set.
     */
    public void clearHerParticipates() {
        if (tweets != null) {
            tweets.clear();
            notifyDataSetChanged();
        }
    }

    public String getResString(int id) {
        return context.getResources().getString(id);
    }


    /*
     通过网络图片路径自动加载图片
     iv
           ImageView类的对象
    imageUrl
           图片的URL地址
     */
    public void setImageByUrl(ImageView iv, String imageUrl, int w, int h) {
        setImageByUrl(iv, imageUrl, w, h, 0);
    }

    /**
     * A URL that starts with "http" tags the view with the URL and goes to the UGC image loader,
     * with defaultImage used for both loading and error. Any other URL shows defaultImage
     * directly. imageUrl must be non-null; getView calls this only with a non-empty URL.
     */
    public void setImageByUrl(ImageView iv, String imageUrl, int w, int h, float roundA) {
        if (imageUrl.startsWith("http")) {
            iv.setTag(imageUrl);
            YYApplication.getInstance().getUGCImageLoader()
                    .get(imageUrl, VolleyUtil.getImageListener(iv, defaultImage, defaultImage, false), w, h);
        } else {
            iv.setImageBitmap(defaultImage);
        }
    }

    /**
     * Clicking does nothing; the span only restyles link text with no underline, no background and
     * the color color_cf9a8f.
     */
    private class NewClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.bgColor = 0;
            ds.setColor(context.getResources().getColor(R.color.color_cf9a8f));
        }

    }

    /**
     * Always returns a non-null Spannable, so the null checks in getView never skip the result.
     * For a text such as "12月05日", 月 sits at index 2 and 日 at index 5, so the spans cover [2,3)
     * and [5,6).
     */
    private Spannable getSpannableTime(CharSequence textTime) {
        String time = textTime.toString();
        SpannableString sp = new SpannableString(textTime);
        if (time.contains("月")) {
            int mTime = time.indexOf("月");
            int dTime = time.indexOf("日");
            sp.setSpan(new AbsoluteSizeSpan(28), mTime, mTime + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(28), dTime, dTime + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    /**
     * Copies the HTML-parsed text and lays a NewClickableSpan over each URLSpan range, exclusive
     * at both ends. It returns null only if an exception occurs.
     */
    private Spannable getSpannable(CharSequence text) {
        Spannable spannable = null;
        try {
            SpannableString sp = new SpannableString(text);
            URLSpan urlSpan[] = sp.getSpans(0, text.length(), URLSpan.class);
            NewClickableSpan clickableSpan = null;
            int start = 0;
            int end = 0;
            for (URLSpan mURLSpan : urlSpan) {
                start = sp.getSpanStart(mURLSpan);
                end = sp.getSpanEnd(mURLSpan);
                clickableSpan = new NewClickableSpan();
                sp.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable = sp;
        } catch (Exception e) {
            e.printStackTrace();
            spannable = null;
        }
        return spannable;
    }
}
