/*
 * Shows the current user's check-in screen: avatar, nickname, points, consecutive-day and monthly
 * counts, and two task rows. One task button opens PerfectionMysteryActivity and the other opens a
 * share dialog. onCreate reads the user and starts an asynchronous checkInRecord request, then
 * binds the views and draws them with counters still at zero. onSuccess copies the response into
 * fields and calls setIntegral again to redraw. An AccomplishTaskEvent from the event bus requests
 * the record again and shows a points dialog.
 */
package com.yy.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.AccomplishTaskEvent;
import com.app.model.CheckInMsg;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.CheckInRecordResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.PerfectionMysteryActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.SignInSucceeddDialog;
import com.renmevo.yyhl.wxapi.WxShareReponse;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 签到
 */
public class CheckInActivity extends YYBaseActivity implements NewHttpResponeCallBack, View.OnClickListener {

    /**
     * The avatar's tag holds the URL it currently expects, and the image listeners compare it with
     * each response's URL to drop stale results.
     */
    private ImageView checkInPhoto;
    private TextView checkInName;
    private TextView checkInIntegral;
    private TextView checkInContinuousDay;
    private TextView checkInDayMonth;

    private TextView infoText;
    private Button infoBt;

    private View taskShare;
    private TextView shareText;
    private Button shareBt;

    private User mUser;

    /**
     * These stay 0 until a checkInRecord response arrives, and setIntegral renders whatever values
     * they hold.
     */
    private int score;
    private int dayNum;
    private int monthlyNum;
    /**
     * A value of 1 marks the share task as done and disables its button in setIntegral. Any other
     * value makes the button clickable; uploadState works the same way for the info task.
     */
    private int shareState;
    private String shareUrl;
    private String shareIconUrl;
    private String shareTitle;
    private String shareDesc;

    /**
     * Sent as the "data" extra to PerfectionMysteryActivity, and null until a record response
     * arrives.
     */
    private ArrayList<CheckInMsg> listMsg;
    private int uploadState;
    /**
     * The overlay drawn on top of the avatar on the getIsMain() == 10 path. It is loaded once in
     * initData and shared by setHeaderImage and getBitmap's listener.
     */
    private Drawable checkImgCircle;

    /**
     * Registers on the event bus before anything else so onEventMainThread can receive events;
     * onDestroy unregisters. initData has to run before settingView, which reads mUser and
     * checkImgCircle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_layout);
        EventBusHelper.getDefault().register(this);

        initActionBar();
        initData();
        assignViews();

        settingView();

    }

    /**
     * The activity itself is the request callback, so results come back through onResponeStart,
     * onSuccess or onFailure.
     */
    private void initData() {
        mUser = YYApplication.getInstance().getCurrentUser();
        checkImgCircle = getResources().getDrawable(com.renmevo.hwzzb.R.drawable.check_head_big_g);
        //获取签到的信息
        RequestApiData.getInstance().checkInRecord(CheckInRecordResponse.class, this);
    }

    /**
     * Sets up the title bar; the left button finishes the activity.
     */
    private void initActionBar() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(
                com.renmevo.hwzzb.R.id.info_bar_fragment);
        actionBarFragment.setLeftBtnImage(com.renmevo.hwzzb.R.drawable.btn_back_selector,
                new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View view) {
                CheckInActivity.this.finish();
            }
        });

        actionBarFragment.setTitleBackgroundColor(Color.parseColor("#71c3c8"));
        actionBarFragment.setTitleName("我的签到");
    }

    private void assignViews() {

        checkInPhoto = (ImageView) findViewById(R.id.check_in_photo);

        checkInName = (TextView) findViewById(R.id.check_in_name);
        checkInIntegral = (TextView) findViewById(R.id.check_in_integral);
        checkInContinuousDay = (TextView) findViewById(R.id.check_in_continuous_day);
        checkInDayMonth = (TextView) findViewById(R.id.check_in_day_month);

        infoText = (TextView) findViewById(R.id.check_in_task_info_text);
        infoBt = (Button) findViewById(R.id.check_in_task_info_bt);

        taskShare = findViewById(R.id.check_in_task_share);
        shareText = (TextView) findViewById(R.id.check_in_task_share_text);
        shareBt = (Button) findViewById(R.id.check_in_task_share_bt);

    }

    /**
     * Unless a response has already arrived, score, dayNum and monthlyNum are still 0 here, so
     * this first setIntegral call draws zeros.
     */
    private void settingView() {
        //头像的设置
        setHeaderImage();
        //昵称
        String nickName = mUser.getNickName();
        if (!StringUtils.isEmpty(nickName)) {
            checkInName.setText(nickName);
        }
        setIntegral();
    }

    /**
     * 头像的设置
     */
    private void setHeaderImage() {
        // With a null mUser nothing is done and the layout's avatar stays as it is.
        if (mUser != null) {
            Image image = mUser.getImage();
            String thumbnailUrl = null;
            if (image != null) {
                // Prefers the thumbnail URL and falls back to the full image URL when the
                // thumbnail is empty.
                thumbnailUrl = image.getThumbnailUrl();
                if (StringUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = image.getImageUrl();
                }
            }
            // The tag is set before any load starts, so every listener compares against the URL
            // actually requested.
            checkInPhoto.setTag(thumbnailUrl);
            // getIsMain() == 10 takes the overlay path: the overlay is shown at once and the photo
            // is later layered under it. Any other value shows the default icon and loads the
            // image through VolleyUtil.
            if (image != null && image.getIsMain() == 10) {
                checkInPhoto.setImageDrawable(checkImgCircle);
                //判断是是更换过图片
                if (null != thumbnailUrl && thumbnailUrl.contains("headcheck.jpg")) {
                    // A URL that contains headcheck.jpg is replaced by the head URL stored in
                    // preferences. The tag is updated to match, or the response would fail the tag
                    // check.
                    thumbnailUrl = YYPreferences.getInstance().getHeadUrl();
                    checkInPhoto.setTag(thumbnailUrl);
                }
                // thumbnailUrl can be null here if the image has no URLs or the stored head URL is
                // missing. Anything else that is not http or https is treated as a local file path.
                if (StringUtils.isEmpty(thumbnailUrl)) {
                    // No URL: only the check overlay is shown.
                } else if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
                    // During onCreate the view has not been laid out, so the width and height
                    // passed here are 0, which Volley's ImageLoader treats as no size limit.
                    // isAgain is true, which allows one retry.
                    getBitmap(checkInPhoto, thumbnailUrl, checkInPhoto.getWidth(), checkInPhoto.getHeight(), true, true);
                } else {
                    // A local path is decoded on the calling thread. If decoding gives null, only
                    // the overlay stays visible.
                    Bitmap b = ImageUtil.getBitmapFromFile(thumbnailUrl, checkInPhoto.getWidth(), checkInPhoto
                            .getHeight());
                    if (b != null) {
                        Drawable[] array = new Drawable[2];
                        Bitmap b1 = ImageUtil.getCircleBitmap(b);
                        // The source bitmap is recycled after the circular copy is made, and only
                        // b1 is used below.
                        if (!b.isRecycled()) {
                            b.recycle();
                        }
                        array[0] = new BitmapDrawable(b1);
                        array[1] = checkImgCircle;
                        // Layer 0 (the circular photo) is drawn first and layer 1 (the overlay) on
                        // top of it.
                        LayerDrawable la = new LayerDrawable(array);
                        checkInPhoto.setImageDrawable(la);
                    }
                }
            } else {
                // Shows the default icon at once, and the VolleyUtil listener replaces it only
                // while the tag still equals thumbnailUrl. On error it shows the default icon
                // again.
                checkInPhoto.setImageResource(com.renmevo.hwzzb.R.drawable.user_icon_default);
                if (!StringUtils.isEmpty(thumbnailUrl)) {
                    YYApplication.getInstance().getUGCImageLoader().get(
                            thumbnailUrl,
                            VolleyUtil
                                    .getImageListener(checkInPhoto, com.renmevo.hwzzb.R.drawable.user_icon_default,
                                            com.renmevo.hwzzb.R.drawable.user_icon_default), checkInPhoto.getWidth(),
                            checkInPhoto.getHeight(), true);
                }
            }
        }

    }

    /**
     * Loads thumbnailUrl through the UGC ImageLoader and draws it as a circle, under
     * checkImgCircle when isCheck is true. isAgain allows exactly one retry: the first failure
     * calls this method again with isAgain false, and a second failure stops there.
     */
    private void getBitmap(final ImageView imageView, final String thumbnailUrl, final int defaultWidth,
            final int defaultHeight, final boolean isAgain, final boolean isCheck) {
        if (LogUtils.DEBUG) {
            LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight
                    + ", isCheck " + isCheck);
        }
        YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // When the error has no message, the cause's stack trace is printed, or the
                // error's own when there is no cause.
                if (error != null) {
                    String msg = error.getMessage();
                    if (LogUtils.DEBUG) {
                        LogUtils.d("msg ==onErrorResponse=== " + msg);
                    }
                    if (StringUtils.isEmpty(msg)) {
                        final Throwable cause = error.getCause();
                        if (cause != null) {
                            cause.printStackTrace();
                        } else {
                            error.printStackTrace();
                        }
                    }
                }
                if (!StringUtils.isEmpty(thumbnailUrl)) {
                    if (imageView != null) {
                        final String tag = (String) imageView.getTag();
                        boolean isEquals = false;
                        if (LogUtils.DEBUG) {
                            LogUtils.d("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl + "tag ===== " + tag);
                        }
                        // The comparison is false when the tag is null or has moved to another
                        // URL, and that blocks the retry.
                        if (thumbnailUrl.equals(tag)) {
                            isEquals = true;
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.d("msg ==onErrorResponse=== 重复下载  " + isAgain + "isEquals ===== " + isEquals);
                        }
                        if (isAgain && isEquals) {
                            getBitmap(imageView, thumbnailUrl, defaultWidth, defaultHeight, false, isCheck);
                        }
                    }
                }

            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response != null) {
                    if (imageView != null) {
                        final String requestUrl = response.getRequestUrl();
                        final String tag = (String) imageView.getTag();
                        boolean isEquals = false;
                        // Only responses for the URL the view still expects are drawn.
                        if (requestUrl.equals(tag)) {
                            isEquals = true;
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.d("thumbnailUrl ==requestUrl===  " + requestUrl + "tag ===== " + tag
                                    + ", isEqual== " + isEquals);
                        }
                        if (isEquals) {
                            Bitmap bitmap = response.getBitmap();
                            if (LogUtils.DEBUG) {
                                LogUtils.d("thumbnailUrl ==onResponse===  " + requestUrl + "bitmap ===== " + bitmap);
                            }
                            // The bitmap is null on the in-flight immediate callback, and the view
                            // then keeps the overlay set in setHeaderImage until the real response
                            // comes.
                            if (bitmap != null) {
                                // Without isCheck only the circular bitmap is shown, with no
                                // overlay.
                                if (!isCheck) {
                                    imageView.setImageBitmap(ImageUtil.getCircleBitmap(bitmap));
                                } else {
                                    Drawable[] array = new Drawable[2];
                                    array[0] = new BitmapDrawable(ImageUtil.getCircleBitmap(bitmap));
                                    array[1] = checkImgCircle;
                                    LayerDrawable la = new LayerDrawable(array);
                                    imageView.setImageDrawable(la);
                                }
                            }
                        }
                    }
                }
            }
        }, defaultWidth, defaultHeight);
    }

    /**
     * Unregisters to balance the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Runs on every request start, including the repeat requests from onEventMainThread. Both
     * onSuccess and onFailure dismiss this dialog.
     */
    @Override
    public void onResponeStart(String apiName) {
        showLoadingDialog("正在加载...");
    }

    @Override
    public void onLoading(String api, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        dismissLoadingDialog();
        // Only the checkInRecord API is handled here; any other apiName just dismisses the dialog.
        if ("/setting/checkInRecord".equals(apiName)) {
            if (object instanceof CheckInRecordResponse) {
                CheckInRecordResponse reportResponse = (CheckInRecordResponse) object;
                score = reportResponse.getScore();
                dayNum = reportResponse.getDayNum();
                monthlyNum = reportResponse.getMonthlyNum();
                listMsg = reportResponse.getListMsg();
                shareState = reportResponse.getShareState();
                shareUrl = reportResponse.getShareUrl();
                // The share row is visible only when the response carries a share URL.
                if (!StringUtils.isEmpty(shareUrl)) {
                    taskShare.setVisibility(View.VISIBLE);
                } else {
                    taskShare.setVisibility(View.GONE);
                }
                uploadState = reportResponse.getUploadState();
                shareDesc = reportResponse.getShareDesc();
                shareTitle = reportResponse.getShareTitle();
                shareIconUrl = reportResponse.getShareIconUrl();

                // Redraws the counters and task buttons from the new values.
                setIntegral();
            }
        }
    }

    /**
     * Fills each counter into its string resource and styles the first n characters, where n is
     * the number's digit count. For example, dayNum 12 gives n = 2, so characters 0 and 1 are
     * styled. This may run more than once, and each run applies the current field values again.
     */
    private void setIntegral() {
        checkInIntegral.setText(String.format(getResources().getString(R.string.check_in_integral_text), String
                .valueOf(score)));

        SpannableString spanString = new SpannableString(String.format(getResources().getString(
                R.string.check_in_continuous_day_text), String.valueOf(dayNum)));
        // The same span instances are attached to both the day string and the month string.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#747c83"));
        spanString.setSpan(span, 0, String.valueOf(dayNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With dip set to true the size is 16 dp, not 16 pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        spanString.setSpan(sizeSpan, 0, String.valueOf(dayNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInContinuousDay.setText(spanString);

        SpannableString spanString1 = new SpannableString(String.format(getResources().getString(
                R.string.check_in_day_month_text), String.valueOf(monthlyNum)));
        spanString1.setSpan(span, 0, String.valueOf(monthlyNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString1.setSpan(sizeSpan, 0, String.valueOf(monthlyNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInDayMonth.setText(spanString1);

        Spanned spanned = Html.fromHtml(getResources().getString(R.string.check_in_task_info_text));
        SpannableString moneyStr = new SpannableString(spanned);

        ForegroundColorSpan moneySpan = new ForegroundColorSpan(Color.parseColor("#434c53"));
        // Styles the first four characters of the HTML-parsed text. setSpan throws when the text
        // is shorter than four characters.
        moneyStr.setSpan(moneySpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan moneySizeSpan = new AbsoluteSizeSpan(15, true);
        moneyStr.setSpan(moneySizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(moneyStr);

        SpannableString shareStr = new SpannableString(Html.fromHtml(getResources().getString(
                R.string.check_in_task_share_text)));
        shareStr.setSpan(moneySpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareStr.setSpan(moneySizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareText.setText(shareStr);

        // Only 1 counts as done: the button gets the rounded background, is disabled and shows
        // 已完成. Any other value attaches this activity as the click listener.
        if (uploadState == 1) {
            GradientDrawable drawable = getGradientDrawable();
            infoBt.setBackgroundDrawable(drawable);
            infoBt.setEnabled(false);
            infoBt.setText("已完成");
        } else {
            infoBt.setOnClickListener(this);
        }
        if (shareState == 1) {
            GradientDrawable drawable = getGradientDrawable();
            shareBt.setBackgroundDrawable(drawable);
            shareBt.setEnabled(false);
            shareBt.setText("已完成");
        } else {
            shareBt.setOnClickListener(this);
        }
    }

    /**
     * Shows the server's message as a toast only when it is non-empty.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        }
    }

    /**
     * Dispatches on the view id; these two buttons only get this listener while their task is not
     * done.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.check_in_task_info_bt) {//完善我的谜
            Intent mIntent = new Intent(YYApplication.getInstance(), PerfectionMysteryActivity.class);
            // listMsg is null if no record has arrived yet.
            mIntent.putExtra("data", listMsg);
            startActivity(mIntent);
        } else if (id == R.id.check_in_task_share_bt) {//分享
            WxShareReponse wxShareReponse = new WxShareReponse();
            wxShareReponse.setUrl(shareUrl);
            wxShareReponse.setDesc(shareDesc);
            wxShareReponse.setTitle(shareTitle);
            wxShareReponse.setThumbnailUrl(shareIconUrl);

            // Builds the share payload from the fields that onSuccess filled, so before any
            // response they are all null.
            CustomDialog.getInstance(36, wxShareReponse).show(getSupportFragmentManager());
        }

    }

    /**
     * A flat rounded rectangle used as the background of completed task buttons. Its radius is
     * 22.5 dp, converted to pixels by Tools.dp2px.
     */
    private GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();// 创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(Tools.dp2px(22.5f));
        drawable.setColor(Color.parseColor("#e0e0e0"));
        return drawable;
    }

    /**
     * The event bus calls this on the main thread for each AccomplishTaskEvent posted while the
     * activity is registered. It requests the record again first, so the counters refresh behind
     * the dialog.
     */
    public void onEventMainThread(AccomplishTaskEvent ev) {
        if (ev != null) {
            RequestApiData.getInstance().checkInRecord(CheckInRecordResponse.class, this);
            final int integral = ev.getIntegral();

            String showText = "";
            // Type 1 means a check-in and any other type a share. For example, type 1 with
            // integral 5 gives 今日签到成功, a newline, then 积分+5.
            if (ev.getType() == 1) {
                //签到
                showText = "今日签到成功" + "\n" + "积分" + "+" + integral;
            } else {
                showText = "今日分享成功" + "\n" + "积分" + "+" + integral;
            }

            final SignInSucceeddDialog signInSucceeddDialog = SignInSucceeddDialog.newInstance();
            // If newInstance set no arguments, the text is never passed and the dialog gets no
            // data.
            Bundle args = signInSucceeddDialog.getArguments();
            if (args != null) {
                args.putString("data", showText);
            }
            if (ev.getType() == 1) {
                // A check-in shows its dialog after 400 ms. By then the screen may be stopped, so
                // the dialog is added allowing state loss; a destroyed screen drops it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction().add(signInSucceeddDialog, "SignInSucceeddDialog").commitAllowingStateLoss();
                    }
                }, 400);

            } else {
                // Non-check-in events show the dialog at once through show().
                signInSucceeddDialog.show(getSupportFragmentManager(), "SignInSucceeddDialog");
            }

        }
    }

}
