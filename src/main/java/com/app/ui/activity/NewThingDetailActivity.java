/*
 * Shows one feed post full screen: images are paged in a gallery with an "n/total" title and the
 * text sits in a scrolling bar below; with no images, the text alone is centered. onCreate reads
 * the post and display options from the launching intent, then setData builds the praise button
 * and text, and through initImage sets up the pager. Its PicPageAdapter loads each page from the
 * network or a local file, using listeners made by getImageListener. A praise tap sends a request
 * whose callbacks drive a loading dialog, update the shared tweet, store it and post an
 * EventTweetChange. A short tap on the pager or on the centered text closes the screen, and
 * onDestroy cancels outstanding requests.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventTweetChange;
import com.app.model.Image;
import com.app.model.Tweet;
import com.app.model.request.PraiseTweetRequest;
import com.app.model.response.PraiseTweetResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.GalleryViewPager;
import com.wbtech.ums.UmsAgent;
import com.yy.BasePreferences;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新鲜事图片详情
 */
public class NewThingDetailActivity extends YYBaseActivity implements View.OnTouchListener, NewHttpResponeCallBack {

    /**
     * Tags every network image request made by the adapter, so onDestroy can cancel them as a
     * group with the same value.
     */
    private static final String LOAD_IMG_TAG = "NewThingDetailActivity";

    /**
     * Index of the page to open first, read from the "imagePosition" extra; it is used only once,
     * when the pager is built.
     */
    private int currentImagePosition = 0;
    /**
     * The post being shown. The praise callbacks change its praise state and count in place and
     * then send it on in an EventTweetChange.
     */
    private Tweet tweet;

    private ActionBarFragment actionBarFragment;

    private GalleryViewPager mPager;

    private PicPageAdapter adapter;

    private int defaultWidth, defaultHeight;

    private Bitmap defaultBitmap;

    /**
     * A copy of the post's images. The adapter reads only this list, so a post whose image list is
     * null gets zero pages and the text-only layout.
     */
    private List<Image> listImage = new ArrayList<Image>();

    private TextView newthingZan;

    /**
     * Index passed in as the "position" extra (-1 if missing). It is sent back in EventTweetChange
     * so the receiver can find the changed entry.
     */
    private int position;
    /**
     * When the "gone" extra is true, the praise button is hidden whatever the post's state.
     */
    private boolean isZanGone;

    /**
     * Value of the "from" extra; "MessageContenFragment" hides the praise button.
     */
    private String fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置不显示menu
        setIsInitViewShowMenu(false);
        // setIsInitViewShowMenu is called before super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_thing_detail_layout);
        // Saved state is restored by hand right after the layout is set.
        onRestoreInstanceState(savedInstanceState);
        initTitle();
        fromTag = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", -1);
        tweet = (Tweet) getIntent().getSerializableExtra("tweet");
        isZanGone = getIntent().getBooleanExtra("gone", false);
        // A missing post ends the activity at once; setData reads the tweet without a null check,
        // so it must not run.
        if (tweet == null) {
            finish();
            return;
        } else {
            List<Image> images = tweet.getListImage();
            if (images != null) {
                listImage.addAll(images);
            }
        }
        // The start page is read after listImage is filled and before setData, because initImage
        // uses it.
        currentImagePosition = getIntent().getIntExtra("imagePosition", 0);
        setData();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // ActionBarFragment对象
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the back-button click with the analytics agent before closing.
                UmsAgent.onCBtn(mContext, "btnBack");
                finish();
            }
        });
        actionBarFragment.setTitleBackground(R.color.black);
    }

    private void setData() {

        TextView newThingTiem = (TextView) findViewById(R.id.new_thing_tiem);
        newThingTiem.setText(DateUtils.formatNewThingDetailTime(tweet.getTime(), 2));

        RelativeLayout bottomRel = (RelativeLayout) findViewById(R.id.bottom_rel);
        // Alpha 216 of 255 keeps the bottom bar's background mostly opaque over the images.
        bottomRel.getBackground().setAlpha(216);

        newthingZan = (TextView) findViewById(R.id.new_thing_zan);
        // Three independent checks can hide the praise button: the caller tag here, the "gone"
        // extra, and the post belonging to the current user. Any one of them is enough.
        if (!StringUtils.isEmpty(fromTag) && "MessageContenFragment".equals(fromTag)) {
            newthingZan.setVisibility(View.GONE);
        }
        newthingZan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only state 2 sends a request; state 1 shows an "already praised" toast, and
                // other values do nothing. The button is disabled so repeat taps cannot start a
                // second request.
                if (tweet.getIsPraise() == 2) {
                    // 点赞接口
                    newthingZan.setEnabled(false);
                    PraiseTweetRequest request = new PraiseTweetRequest(tweet.getUserBase().getId(), tweet.getId());
                    RequestApiData.getInstance().praiseTweet(request, PraiseTweetResponse.class, NewThingDetailActivity.this);
                } else if (tweet.getIsPraise() == 1) {
                    BaseTools.showToast("已赞过该动态");
                }
            }
        });
        if (isZanGone) {
            newthingZan.setVisibility(View.GONE);
        }
        // 当动态是自己的时候，隐藏点赞
        if (tweet != null && tweet.getUserBase() != null && YYApplication.getInstance().getCurrentUser() != null && tweet.getUserBase().getId().equals(YYApplication.getInstance().getCurrentUser().getId())) {
            newthingZan.setVisibility(View.GONE);
        }
        // State 1 picks the praise_n icon and hint color; every other state picks praise_s and
        // color_f25e3d. onSuccess repeats this choice after a successful praise.
        int imgResource = tweet.getIsPraise() == 1 ? R.drawable.user_fresh_praise_n : R.drawable.user_fresh_praise_s;
        int color = tweet.getIsPraise() == 1 ? R.color.login_edittext_hint_color : R.color.color_f25e3d;
        newthingZan.setTextColor(this.getResources().getColor(color));
        newthingZan.setText("赞" + tweet.getPraiseNum());
        newthingZan.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);

        // Having at least one image decides the layout: the gallery plus the bottom text, or the
        // centered text alone.
        int imageSize = listImage.size();
        if (imageSize > 0) {
            initImage();
            TextView bottomText = (TextView) findViewById(R.id.new_thing_bottom_text);
            // Alpha 191 makes the text strip more see-through than the bar behind it.
            bottomText.getBackground().setAlpha(191);
            bottomText.setText(Html.fromHtml(tweet.getText()));
            // ScrollingMovementMethod lets long text scroll inside the strip. getSpannable
            // replaces it with LinkMovementMethod if it rewrites any link.
            bottomText.setMovementMethod(ScrollingMovementMethod.getInstance());
            bottomText.setVisibility(View.VISIBLE);
            // 处理超链接
            CharSequence text = bottomText.getText();
            if (LogUtils.DEBUG) {
                LogUtils.d("新鲜事text == " + text + ", " + tweet.getText());
            }
            // A null result means building the spans failed, so the plain HTML text already set is
            // kept.
            Spannable span = getSpannable(text, bottomText);
            if (span != null) {
                bottomText.setText(span);
            }
        } else {
            TextView centerText = (TextView) findViewById(R.id.new_thing_center_text);
            String temp_text = tweet.getText();
            // 分割匹配问答：标签部分换行并单独着色
            if(temp_text.contains("标签") && temp_text.contains("匹配问答") && temp_text.contains("[")){
            	StringBuilder sb = new StringBuilder();
            	int end = temp_text.indexOf("[");
            	String substring1 = temp_text.substring(0, end);
            	sb.append(substring1).append("<br/>");
            	String substring2 = temp_text.substring(end+1, Math.max(end+1, temp_text.length()-1));;
            	sb.append("<font color=#e978b3>" + substring2);
            	centerText.setText(Html.fromHtml(sb.toString()));
            }else{
            	centerText.setText(Html.fromHtml(temp_text));
            }

            centerText.setVisibility(View.VISIBLE);
            // 处理超链接
            CharSequence text = centerText.getText();
            if (LogUtils.DEBUG) {
                LogUtils.d("新鲜事text == " + text + ", " + tweet.getText());
            }
            Spannable span = getSpannable(text, centerText);
            if (span != null) {
                centerText.setText(span);
            }
            // In the text-only layout there is no pager touch listener, so tapping the text is
            // what closes the screen.
            centerText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewThingDetailActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Copies the text into a SpannableString and walks every URLSpan. A non-empty URL without
     * "topicId=" is replaced by a RedirectURLSpan over the same range, and the view gets
     * LinkMovementMethod so the link can be tapped. Every link range, replaced or not, also gets a
     * NewClickableSpan for its color. Any exception gives null, and callers keep the text they
     * already set.
     */
    private Spannable getSpannable(CharSequence text, TextView textView) {
        SpannableString span = null;
        try {
            span = new SpannableString(text);
            URLSpan[] urls = span.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan span2 : urls) {
                int start = span.getSpanStart(span2);
                int end = span.getSpanEnd(span2);
                String tempUrl = span2.getURL();
                if (!StringUtils.isEmpty(tempUrl) && !tempUrl.contains("topicId=")) {
                    span.removeSpan(span2);
                    RedirectURLSpan visibleSpan = new RedirectURLSpan(tempUrl);
                    span.setSpan(visibleSpan, start, end, 0);
                    if (textView != null) {
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                span.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            span = null;
        }
        return span;
    }

    /**
     * 初始化适配图片
     */
    private void initImage() {
        // Fallback bitmap request size from resources; instantiateItem overwrites these fields
        // once the screen width gives a positive value.
        defaultWidth = (int) getResources().getDimension(R.dimen.image_preview_big_img_width);
        defaultHeight = (int) getResources().getDimension(R.dimen.image_preview_big_img_height);
        mPager = (GalleryViewPager) findViewById(R.id.pager);
        adapter = new PicPageAdapter();
        mPager.setAdapter(adapter);
        // The start page is set after the adapter, because the pager needs its page count to
        // accept the index.
        mPager.setCurrentItem(currentImagePosition);
        mPager.setOnPageChangeListener(new PicPageChangeListener());
        // The title is set only for a valid start index. For example, index 0 with 3 images gives
        // "1/3"; onPageSelected updates it after that.
        if ((listImage != null) && (listImage.size() > currentImagePosition)) {
            actionBarFragment.setTitleName(currentImagePosition + 1 + "/" + adapter.getCount());
        }
        // The pager's touch listener is this activity, whose onTouch turns a short tap into
        // closing the screen.
        mPager.setOnTouchListener(this);
    }

    /**
     * Builds each gallery page from listImage, and a page's view object is its own key.
     */
    public class PicPageAdapter extends PagerAdapter {

        public PicPageAdapter() {
            super();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup arg0) {
        }

        @Override
        public int getCount() {
            return listImage != null ? listImage.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone whenever the data
            // set changes, so all pages are built again.
            return POSITION_NONE;
        }

        /**
         * 获取指定位置的图片
         *
         * @param pos
         * @return Image
         */
        public Image getItem(int pos) {
            // Returns null for an index past the end. instantiateItem then adds the inflated page
            // with no image.
            return listImage != null && pos < listImage.size() ? listImage.get(pos) : null;
        }

        /*
         * 初始化PagerAdapter的页面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.image_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            Image image = getItem(position);
            if (imageView != null && image != null) {
                // The placeholder bitmap is decoded once and shared as both the loading image and
                // the error image for every page.
                if (defaultBitmap == null) {
                    defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.download_image_bg_0);
                }
                int screenWidth = BasePreferences.getInstance().getScreenWidth();
                float padding = getResources().getDimension(R.dimen.image_preview_left_right_padding) * 2;
                int imageViewWidth = (int) (screenWidth - padding);
                if (LogUtils.DEBUG) {
                    LogUtils.e("screenWidth === " + screenWidth + ", padding " + padding + imageViewWidth);
                }
                if (imageViewWidth > 0) {
                    // Integer division snaps the width down to a multiple of 9, and the height is
                    // 11/9 of it. For an imageViewWidth of 700: 700/9 is 77, so the width is 693
                    // and the height 847.
                    defaultWidth = imageViewWidth / 9 * 9;
                    defaultHeight = imageViewWidth / 9 * 11;
                }
                if (LogUtils.DEBUG) {
                    LogUtils.e("imageViewWidth === " + imageView.getWidth() + "defaultWidth ==== " + defaultWidth + ", defaultHeight ==== " + defaultHeight);
                }
                String url = image.getImageUrl();
                // The URL is stored as the view's tag so the image listener can drop a response
                // meant for a different URL.
                imageView.setTag(url);
                if (!StringUtils.isEmpty(url)) {
                    // An http or https URL goes through the shared album loader with LOAD_IMG_TAG.
                    // Any other string is read as a local file path and decoded right away.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        YYApplication.getInstance().getPhotoAlbumImgLoader().get(url, LOAD_IMG_TAG, getImageListener(imageView, defaultBitmap, defaultBitmap), defaultWidth, defaultHeight);
                    } else {
                        try {
                            Bitmap bitmap = ImageUtil.getBitmapFromFile(url, defaultWidth, defaultWidth);
                            imageView.setImageBitmap(bitmap);
                            try {
                                FrameLayout viewParent = (FrameLayout) imageView.getParent();
                                // The progress indicator is a sibling in the page's FrameLayout.
                                // It is hidden once the local bitmap is set; a failed cast or
                                // lookup is only logged.
                                viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the View that instantiateItem returned.
            return view.equals(object);
        }
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消所有操作
        RequestApiData.getInstance().cancelAllTask();
        // Pending requests and album image loads tagged with LOAD_IMG_TAG are cancelled, and the
        // album's LRU cache is cleared.
        YYApplication.getInstance().getPhotoAlbumImgLoader().cancelAlbumImgLoader(LOAD_IMG_TAG);
        YYApplication.getInstance().clearAlbumLruCache();
        // 设置空页面
        setContentView(R.layout.view_null);

        // The pager's pages are removed and the pager and adapter references dropped after the
        // content view is replaced.
        if (mPager != null) {
            mPager.removeAllViews();
            mPager = null;
        }
        adapter = null;

    }

    /**
     * Builds a Volley listener that draws into the given view. errorImage is used on failure,
     * defaultImage when a response has no bitmap, and the page's progress indicator is hidden on
     * failure or on a loaded bitmap.
     */
    public ImageLoader.ImageListener getImageListener(final View view, final Bitmap defaultImage, final Bitmap errorImage) {
        return new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImage != null) {
                    setImage(view, errorImage);
                }
                try {
                    FrameLayout viewParent = (FrameLayout) view.getParent();
                    viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // A null bitmap, as in an immediate callback before the download has finished,
                // shows the default image, and the progress indicator stays visible.
                if (bitmap != null) {
                    String imageUrlTag = (String) view.getTag();
                    if (!StringUtils.isEmpty(imageUrlTag)) {
                        // The bitmap is applied only if the view's tag still matches the request
                        // URL; a view with an empty tag accepts any bitmap.
                        if (VolleyUtil.isEquals(imageUrlTag, response.getRequestUrl())) {
                            setImage(view, bitmap);
                        }
                    } else {
                        setImage(view, bitmap);
                    }
                    try {
                        FrameLayout viewParent = (FrameLayout) view.getParent();
                        viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a load, the view's minimum size is set to the computed page size.
                    view.setMinimumHeight(defaultHeight);
                    view.setMinimumWidth(defaultWidth);
                } else {
                    if (defaultImage != null) {
                        setImage(view, defaultImage);
                    }
                }
            }

            private void setImage(View view, Bitmap bmp) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bmp);
                } else {
                    // A view that is not an ImageView shows the bitmap as its background.
                    view.setBackgroundDrawable(new BitmapDrawable(bmp));
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * X position of the last ACTION_DOWN on the pager, compared with the X position at ACTION_UP.
     */
    private int lengthCurrent = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lengthCurrent = x;
                break;

            case MotionEvent.ACTION_UP:

                // A horizontal move under 8 pixels counts as a tap and closes the screen. For
                // example, down at 100 and up at 105 gives 5. A longer move is treated as a swipe.
                int length = x - lengthCurrent;

                // 水平位移很小时视为点击，关闭页面
                if (Math.abs(length) < 8) {
                    onBackPressed();
                } else {
                    lengthCurrent = x;
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed so the pager can still handle the swipe.
        return false;
    }

    private class PicPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title in "n/total" form, with n counted from 1.
            actionBarFragment.setTitleName(position + 1 + "/" + adapter.getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Starts the loading dialog for a request; onSuccess or onFailure dismisses it.
        showLoadingDialog("点赞中...");
    }

    @Override
    public void onLoading(String apiName, long fileSize, long downedSize) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Only the praise API's result is handled, and only then is the loading dialog dismissed.
        if ("/ugcTweet2/praise".equals(apiName)) {
            dismissLoadingDialog();
            if (object != null && object instanceof PraiseTweetResponse) {
                PraiseTweetResponse mPraisesResponse = (PraiseTweetResponse) object;
                if (mPraisesResponse != null && mPraisesResponse.getIsSucceed() == 1) {
                    Tools.showToast("点赞成功");
                    if (tweet != null) {
                        // The count goes up by one locally, with no new read from the server, and
                        // state 1 is saved to the local database.
                        newthingZan.setText("赞" + (tweet.getPraiseNum() + 1));
                        tweet.setIsPraise(1);
                        tweet.setPraiseNum(tweet.getPraiseNum() + 1);
                        YouYuanDb.getInstance().updateNewTweet(tweet);
                        // State is now 1, so the button switches to the praise_n icon and hint
                        // color, matching setData.
                        int imgResource = tweet.getIsPraise() == 1 ? R.drawable.user_fresh_praise_n : R.drawable.user_fresh_praise_s;
                        int color = tweet.getIsPraise() == 1 ? R.color.login_edittext_hint_color : R.color.color_f25e3d;
                        newthingZan.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
                        newthingZan.setTextColor(this.getResources().getColor(color));
                        newthingZan.setText("赞" + tweet.getPraiseNum());
                        // 发送事件到新鲜事列表更新
                        EventBusHelper.getDefault().post(new EventTweetChange(position, tweet));
                    }
                } else {
                    // A server message is shown when present; otherwise a generic praise-failed
                    // toast is shown.
                    String msg = mPraisesResponse.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        Tools.showToast(msg);
                    } else {
                        Tools.showToast("点赞失败");
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Failure dismisses the loading dialog shown in onResponeStart. A server message
        // wins over the generic text, which is only shown for the praise API.
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        } else {
            if ("/ugcTweet2/praise".equals(apiName)) {
                Tools.showToast("点赞失败");
            }
        }
    }

    /**
     * Opens its URL inside the app with showWebViewActivity and an empty title, in place of the
     * default URLSpan action.
     */
    private class RedirectURLSpan extends URLSpan {
        private String mUrl;

        public RedirectURLSpan(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (LogUtils.DEBUG) {
                LogUtils.e("重定向url RedirectURLSpan " + mUrl);
            }
            if (!StringUtils.isEmpty(mUrl)) {
                showWebViewActivity(mUrl, "");
            }
        }
    }

    /**
     * Its onClick does nothing. It is layered over every link only for its draw state: no
     * underline, no background, and the color_cf9a8f text and link color.
     */
    private class NewClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.bgColor = 0;
            ds.setColor(mContext.getResources().getColor(R.color.color_cf9a8f));
            ds.linkColor = getResources().getColor(R.color.color_cf9a8f);
        }
    }
}
