/*
 * Shows the full detail of one tweet passed in the intent extra "tweet": its HTML text, its first
 * image, the poster's portrait, and a greet button. onCreate registers for event-bus events, asks
 * the server for reply messages, and marks the tweet read. initView then wires the views and
 * slides the bottom bar in from below the screen. A click on the greet button runs
 * showButtonLogic, which either sends a like at once or opens ChooseQaDialog with the lists that
 * came back from getReplyMsg. The uid field is set there and read by the event handlers, so they
 * send nothing until the button logic has run once.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChooseQaDialogCompleteEvent;
import com.app.event.SayHelloEvent;
import com.app.event.SetCustomSayHelloEvent;
import com.app.model.CheckInMsg;
import com.app.model.Image;
import com.app.model.Tweet;
import com.app.model.UserBase;
import com.app.model.request.SendLikeRequest;
import com.app.model.request.SetTweetReadRequest;
import com.app.model.response.GetReplyMsgResponse;
import com.app.model.response.SendLikeResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.ChooseQaDialog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.LikeSuccessDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class DynamicDetailActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private ImageView photo;
    private ImageView close;
    private TextView detail;
    private ImageView userPhoto;

    private ProgressBar progress;

    private RelativeLayout bootom;
    private int screenHeight;

    private Tweet tweet = null;
    private TextView post = null;

    private ArrayList<String> lists = null;
    private String uid = null;
    private ArrayList<CheckInMsg> listCheckInMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes so the onEventMainThread handlers below receive events; the matching
        // unregister is in onDestroy.
        EventBusHelper.getDefault().register(this);
        setContentView(R.layout.dynamic_detail);

        UmsAgent.onCBtn(mContext, "enterDynamicDetail");

        // May be null, in which case initView returns before finding any view or setting any
        // listener.
        tweet = (Tweet) getIntent().getSerializableExtra("tweet");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initView();

        // initView has already run, but the runnable it posts to bootom only executes after
        // layout, by which time screenHeight holds this value.
        screenHeight = YYPreferences.getInstance().getScreenHeight();
        // The answer arrives in onSuccess under "/msg/getReplyMsg" and fills lists and
        // listCheckInMsg; a button click before it arrives finds both null.
        RequestApiData.getInstance().getReplyMsg(GetReplyMsgResponse.class, this);

        //设置动态已读
        if (tweet != null) {
            UserBase userBase = tweet.getUserBase();
            if (userBase != null) {
                // Sent without a callback, so its result is never seen here.
                RequestApiData.getInstance().setTweetRead(new SetTweetReadRequest(tweet.getId(), userBase.getId()));
            }
        }
    }

    public void initView() {
        if (tweet == null) return;

        photo = (ImageView) findViewById(R.id.user_photo);
        close = (ImageView) findViewById(R.id.dynamic_back);
        detail = (TextView) findViewById(R.id.detail_info);
        userPhoto = (ImageView) findViewById(R.id.id_photo);
        progress = (ProgressBar) findViewById(R.id.image_progress);

        bootom = (RelativeLayout) findViewById(R.id.dynamic_bottom);
        bootom.post(new Runnable() {
            @Override
            public void run() {
                final int bottomHeight = bootom.getMeasuredHeight();
                // setY stores the offset as translationY relative to the laid-out top, e.g. top
                // 1700, screenHeight 1920, height 120 gives translationY 340; the delayed animator
                // below brings translationY back to 0.
                ViewCompat.setY(bootom, screenHeight + bottomHeight);
            }
        });

        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
                intent.putExtra("userBase", tweet.getUserBase());//基本个人信息
                startActivity(intent);
            }
        });

        // trim() runs on whatever getText returns, so the tweet text must not be null.
        String commentText = tweet.getText().trim();

        if (!StringUtils.isEmpty(commentText)) {
            detail.setText(Html.fromHtml(commentText.toString()));

            // Only text that begins with an anchor tag gets clickable links; other HTML is
            // rendered with inert links.
            if (commentText.startsWith("<a")) {
                // A transparent highlight keeps a tapped link from showing a coloured press box.
                detail.setHighlightColor(getResources().getColor(android.R.color.transparent));
                detail.setMovementMethod(LinkMovementMethod.getInstance());
                try {
                    CharSequence text = detail.getText();
                    if (text instanceof Spannable) {
                        final Spannable sp = (Spannable) text;
                        final URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);

                        for (URLSpan url : urls) {
                            int start = sp.getSpanStart(url);
                            int end = sp.getSpanEnd(url);
                            sp.removeSpan(url);
                            // Each original URLSpan is swapped for a RedirectURLSpan over the same
                            // range, so a click only logs the URL instead of opening it.
                            URLSpan u = new RedirectURLSpan(url.getURL());
                            sp.setSpan(u, start, end, 0);
                            // Added over the same range to restyle the link as plain text: no
                            // underline and the main text colour.
                            sp.setSpan(new NewClickableSpan(), start, end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Set again so the TextView displays the spans changed above.
                        detail.setText(sp);
                    }
                } catch (Exception e) {
                    // Any failure leaves the text as fromHtml produced it.
                    e.printStackTrace();
                }
            }
        }

        //打招呼按钮
        post = (TextView) findViewById(R.id.post_letter);
        // A value of 1 means the tweet's user was already greeted, so the button starts disabled
        // with the already-liked background.
        if (tweet.getIsSayHello() == 1) {
            post.setBackgroundResource(R.drawable.post_letter_already_like);
            post.setEnabled(false);
        }

        // 图片Url
        final ArrayList<Image> listImage = tweet.getListImage();
        if (null != listImage && listImage.size() > 0) {
            Image image = listImage.get(0);
            if (null != image) {
                final String imgUrl = image.getImageUrl();
                if (!StringUtils.isEmpty(imgUrl)) {
                    // Only the first image is loaded. Volley first calls onResponse with a null
                    // bitmap when the image is not cached, so the progress bar stays until a
                    // bitmap arrives or onErrorResponse fires.
                    YYApplication.getInstance().getImageLoader().get(imgUrl, new ImageLoader.ImageListener() {

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            Bitmap bitmap = response.getBitmap();
                            if (bitmap != null) {
                                photo.setImageBitmap(bitmap);
                                progress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.setVisibility(View.GONE);

                        }
                    });
                }
            }

        }

        boolean isHasImg = false;
        Bitmap defaultBitmap = null;
        // headerBitmap is shown while the portrait loads and on load failure; defaultBitmap,
        // chosen by the own gender preference (0 gives the woman icon, anything else the man
        // icon), is used when the poster has no portrait.
        Bitmap headerBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
        if (YYPreferences.getInstance().getGender() == 0) {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.woman_user_round_icon_default);
        } else {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.man_user_round_icon_default);

        }

        UserBase userBase = tweet.getUserBase();
        if (null != userBase) {
            Image image = userBase.getImage();

            if (null != image) {
                String portraitUrl = image.getThumbnailUrl();

                if (Tools.hasPortrait(portraitUrl)) {
                    isHasImg = true;
                    userPhoto.setImageBitmap(headerBitmap);
                    YYApplication.getInstance().getImageLoader()
                            .get(portraitUrl, VolleyUtil.getImageListener(userPhoto, headerBitmap, headerBitmap),
                                    userPhoto.getMeasuredWidth(), userPhoto.getMeasuredHeight(), true);

                }
            }
        }

        // Reached when the user, image or portrait URL is missing or Tools.hasPortrait rejects the
        // URL.
        if (!isHasImg) {
            userPhoto.setImageBitmap(defaultBitmap);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showButtonLogic();
            }
        });


        // Runs 500 ms later so the bar has already been moved off screen, then slides it up to its
        // laid-out position over 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bootom, "translationY", 0);
                objectAnimator.setDuration(1000);
                objectAnimator.start();
            }
        }, 500);
    }

    /**
     * When both version flags are false, a passed headcheck only shows LikeSuccessDialog and
     * returns without a request, and an unfinished user image shows CustomDialog 33 and returns.
     * Otherwise gender 1, or gender 0 with isPay3, sends the like at once; anyone else picks a
     * message in ChooseQaDialog, or in debug builds sees a toast when both lists are empty or
     * null.
     */
    private void showButtonLogic() {
        if (tweet == null) {
            return;
        }

        UmsAgent.onCBtn(mContext, "btnSenLike", "2");

        boolean isRedVersion = getResources().getBoolean(R.bool.yyw_red_version);
        boolean isQQVersion = getResources().getBoolean(R.bool.yyw_qq_version);

        if (!isRedVersion && !isQQVersion) {
            if (Tools.isHeadcheckPortrait()) {
                //审核头像通过
                if (!isFinishing())
                    new LikeSuccessDialog().show(getSupportFragmentManager(), "dialog");
                return;
            } else {
                boolean isUserImgFinish = Tools.isUserImgFinish();
                if (!isUserImgFinish) {
                    CustomDialog.getInstance(33).show(getSupportFragmentManager());
                    return;
                }
            }
        }

        UserBase userBase = tweet.getUserBase();
        if (userBase == null) {
            return;
        }
        // Stored for the event handlers, which use it to address the like once a dialog completes.
        uid = userBase.getId();
        if ((Tools.isPay3() && YYPreferences.getInstance().getGender() == 0)
                || YYPreferences.getInstance().getGender() == 1) {
            // Empty message and id -1, the same values the custom say-hello handler sends.
            RequestApiData.getInstance()
                    .sendLike(new SendLikeRequest(uid, 2, "", -1l), SendLikeResponse.class, this);
        } else {
            if ((null != lists && lists.size() > 0) || (null != listCheckInMsg && listCheckInMsg.size() > 0)) {
                // The ChooseQaDialogCompleteEvent handler then sends the like with the message and
                // id carried by that event.
                new ChooseQaDialog().newInstance(lists, listCheckInMsg)
                        .show(getSupportFragmentManager(), "dialog");
            } else {
                if (LogUtils.DEBUG) {
                    Tools.showToast("没有获取到问题列表!");
                }
            }
        }
    }

    /**
     * 根据输入法是否显示,来控制输入法是否全屏显示,如果显示,则全屏,如果隐藏则半屏显示
     *
     * @param root
     * @param scrollToView
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Example: root height 1920 and visible bottom 1100 give 820, above 100, so the keyboard
        // counts as shown; a scrollToView at y 1000 with height 200 then scrolls root by 1000 +
        // 200 - 1100 = 100.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (LogUtils.DEBUG) {
                    LogUtils.i("tag", "最外层的高度" + root.getRootView().getHeight());
                }
                // 若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Ignored until showButtonLogic has set uid, so only a dialog opened from this screen leads to
     * a request.
     */
    public void onEventMainThread(ChooseQaDialogCompleteEvent event) {
        if (null != event) {
            if (!StringUtils.isEmpty(uid)) {
                String msg = event.getMsg();
                long msgId = event.getMsgId();
                RequestApiData.getInstance().sendLike(
                        new SendLikeRequest(uid, 2, msg, msgId), SendLikeResponse.class, this);
            }
        }
    }


    //自定义打招呼内容对话框
    public void onEventMainThread(SetCustomSayHelloEvent event) {
        // Sends the like with no message text, and likewise does nothing while uid is empty.
        if (null != event) {
            if (!StringUtils.isEmpty(uid)) {
                RequestApiData.getInstance().sendLike(
                        new SendLikeRequest(uid, 2, "", -1l), SendLikeResponse.class, this);
            }
        }
    }

    /**
     * Disables the button for any non-null SayHelloEvent; the event's contents are not checked.
     */
    public void onEventMainThread(SayHelloEvent item) {
        if (item != null) {
            Log.e("TAG", "onEventMainThread: Dyna");
            post.setEnabled(false);
            post.setBackgroundResource(R.drawable.post_letter_already_like);
        }

    }

    @Override
    public void onResponeStart(String apiName) {
        // Only sendLike shows the loading dialog; it is dismissed in onSuccess for sendLike and in
        // onFailure.
        if ("/msg/sendLike".equals(apiName)) {
            showLoadingDialog("正在加载...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        if ("/msg/sendLike".equals(apiName)) {
            if (object instanceof SendLikeResponse) {

                SendLikeResponse likeResponse = (SendLikeResponse) object;
                // 1 means success: show the success dialog and lock the button; any other value
                // shows the server's message.
                if (likeResponse.getIsSucceed() == 1) {
                    new LikeSuccessDialog().show(getSupportFragmentManager(), "dialog");
                    post.setBackgroundResource(R.drawable.post_letter_already_like);
                    post.setEnabled(false);
                } else {
                    Tools.showToast(likeResponse.getMsg());
                }

            }

            // Dismissed for every sendLike result, even one that is not a SendLikeResponse.
            dismissLoadingDialog();
        } else if ("/msg/getReplyMsg".equals(apiName)) {
            if (object instanceof GetReplyMsgResponse) {
                GetReplyMsgResponse response = (GetReplyMsgResponse) object;
                // Replaces both lists outright, so a response without them leaves them null and
                // the greet button falls to the empty-list branch.
                lists = response.getListMsg();
                listCheckInMsg = response.getListCheckInMsg();
            }
        }

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Runs for every API, including getReplyMsg, so that failure also shows a toast.
        Tools.showToast(strMsg);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Keeps the link URL but overrides URLSpan's click, which would open it, with a debug-only
     * log.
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
        }
    }

    /**
     * Click does nothing; it exists only for updateDrawState, which draws the link with no
     * underline, no background and the main text colour.
     */
    private class NewClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.bgColor = 0;

            int linkTextColor = YYApplication.getInstance().getResources()
                    .getColor(R.color.main_text_color);
            ds.setColor(linkTextColor);
            ds.linkColor = linkTextColor;
        }
    }
}
