/*
 * Plays a staged red-packet opening animation in a frameless dialog that ignores the back key. One
 * shared click listener on three views starts the money button's frame animation. Half a second
 * later it plays a sound and flips the closed lid through two 600 ms 3D turns, the second one on
 * the open lid. When those end, the center card rises, fireworks fade in, and the close text
 * becomes the way to dismiss. The first turn is built in initOpenAnim after layout because it
 * needs the lid's measured width, and onDestroyView releases the sound player, cancels that turn
 * and clears the child fragment manager.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.widget.animation.Rotate3dAnimation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yy.util.PlaySound;

import java.lang.reflect.Field;

/**
 * 开红包弹框
 */
public class RedPacketDialog extends DialogFragment {

    private ImageView redPacketMoneyOne; // 确定开红包按钮
    /**
     * Frame animation used as the money button's background; the first click starts it and it is
     * stopped 500 ms later.
     */
    private AnimationDrawable drawable_2;
    private TextView redPacketCloseLid; // 红包盖子
    private TextView redPacketOpenLid; // 拆开红包后的盖子
    private ImageView redPacketCloseText; // 点击开红包
    private RelativeLayout redPacketCenterCard; // 拆开红包后的卡片
    private ImageView fireworks; // 焰火
    private boolean isOpen;//红包只能点一次打开
    /**
     * Built in the lid's post after layout; the click handler starts it on the closed lid, and
     * onDestroyView cancels and clears it.
     */
    private Rotate3dAnimation openAnimation;
    /**
     * Created in onCreate for the opening sound, then released and set to null in onDestroyView.
     */
    private PlaySound mPlaySound;


    public static RedPacketDialog newInstance() {

        // The bundle is empty; it only gives the fragment non-null arguments.
        Bundle args = new Bundle();

        RedPacketDialog fragment = new RedPacketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
        mPlaySound = new PlaySound();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View.inflate attaches the layout to container when container is non-null and then
        // returns container; with a null container it returns the inflated layout itself.
        return View.inflate(YYApplication.getInstance(), R.layout.red_packet_layout, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Consumes every back-key event, both down and up, so the back key never cancels the
        // dialog. It closes through the close text shown at the end of the animation, or through a
        // dismiss() call.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialedog, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 拦截返回键
                }
                return false;
            }
        });
        super.onViewCreated(view, savedInstanceState);
        redPacketMoneyOne = (ImageView) view.findViewById(R.id.red_packet_money_one);
        // The cast expects red_packet_money_one_anim_list to be an animation-list drawable.
        drawable_2 = (AnimationDrawable) getResources().getDrawable(R.drawable.red_packet_money_one_anim_list);
        redPacketMoneyOne.setBackgroundDrawable(drawable_2);
        TextView cardText = (TextView) view.findViewById(R.id.red_packet_center_card_text);
        setCardText(cardText);
        redPacketCloseLid = (TextView) view.findViewById(R.id.red_packet_close_lid);
        redPacketOpenLid = (TextView) view.findViewById(R.id.red_packet_open_lid);
        // Must run after redPacketCloseLid is bound, because initOpenAnim posts to that view and
        // skips everything when it is null.
        initOpenAnim();
        redPacketCloseText = (ImageView) view.findViewById(R.id.red_packet_close_text);
        redPacketCenterCard = (RelativeLayout) view.findViewById(R.id.red_packet_center_card);
        fireworks = (ImageView) view.findViewById(R.id.red_packet_fireworks);
        // The top area, the closed lid and the money button all share onClickListener, so a tap on
        // any of them starts the same single opening.
        view.findViewById(R.id.red_packet_open_top).setOnClickListener(onClickListener);
        redPacketCloseLid.setOnClickListener(onClickListener);
        redPacketMoneyOne.setOnClickListener(onClickListener);
    }

    /**
     * 显示拆开红包中的块的文字
     */
    private void setCardText(TextView cardText) {
        String yuan = YYApplication.getInstance().getResources().getString(R.string.red_packet_center_card_text);
        SpannableString spannableString = new SpannableString(yuan);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ed4655"));
        // Colors and sizes the first three characters: chars 0 to 2 get #ed4655 and 19 dip, with
        // the true flag making the size dip-based. The string must have at least three characters,
        // or setSpan throws.
        spannableString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(19, true);
        spannableString.setSpan(sizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardText.setText(spannableString);
    }

    /**
     * 初始化打开动画
     */
    private void initOpenAnim() {
        if (redPacketCloseLid != null) {
            redPacketCloseLid.post(new Runnable() {
                @Override
                public void run() {
                    // post delays this until the lid has been laid out, so the measured width is
                    // real. Half of it is the third constructor argument of both turns and also
                    // the card's later lift; for a lid 600 px wide the value is 300, and the card
                    // moves to translationY -300.
                    final int measuredWidth = redPacketCloseLid.getMeasuredWidth() / 2; // 宽度的一半
                    // First turn: 0 to 90 degrees in ROTATE_X mode over 600 ms with acceleration,
                    // and fill-after keeps its final transform when it ends.
                    openAnimation = new Rotate3dAnimation(0, 90, measuredWidth, 0.0f, 0.0f, false);
                    openAnimation.setDuration(600);
                    openAnimation.setmRotate(Rotate3dAnimation.ROTATE.ROTATE_X);
                    openAnimation.setFillAfter(true);
                    openAnimation.setInterpolator(new AccelerateInterpolator());
                    openAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // At 90 degrees the closed lid is cleared and hidden, and the open lid
                            // continues from 90 to 180 with deceleration. Together they make one
                            // 1200 ms turn split over two views.
                            redPacketCloseLid.setText("");
                            redPacketCloseLid.setVisibility(View.INVISIBLE);
                            Rotate3dAnimation openRotateAnimation = new Rotate3dAnimation(90, 180, measuredWidth, 0.0f, 0.0f, false);
                            openRotateAnimation.setmRotate(Rotate3dAnimation.ROTATE.ROTATE_X);
                            openRotateAnimation.setDuration(600);
                            openRotateAnimation.setFillAfter(true);
                            openRotateAnimation.setInterpolator(new DecelerateInterpolator());
                            openRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Lifts the center card by half the lid width over 1000 ms;
                                    // the anticipate-overshoot interpolator first moves it
                                    // slightly the other way and overshoots the end before
                                    // settling.
                                    ObjectAnimator pickUpAnimator = ObjectAnimator.ofFloat(redPacketCenterCard, "translationY", new float[]{-measuredWidth});
                                    pickUpAnimator.setDuration(1000);
                                    pickUpAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                                    pickUpAnimator.start();
                                    redPacketCloseText.setVisibility(View.VISIBLE);
                                    // The close text gets its click listener only here, after both
                                    // turns end, so it cannot close the dialog earlier.
                                    redPacketCloseText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RedPacketDialog.this.dismiss();
                                        }
                                    });
                                    fireworks.setVisibility(View.VISIBLE);
                                    // The fireworks are made visible first and then fade from
                                    // alpha 0 to 1 over 1500 ms.
                                    ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(fireworks, "alpha", new float[]{0, 1});
                                    valueAnimator.setDuration(1500);
                                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                    valueAnimator.start();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                            // The open lid is made visible only now, once the first turn has
                            // ended.
                            redPacketOpenLid.startAnimation(openRotateAnimation);
                            redPacketOpenLid.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared by three views; isOpen lets only the first tap through and is never reset, so each
     * instance opens once.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            if (!isOpen) {
                isOpen = true;
                drawable_2.start();
                // The frame animation plays for 500 ms before the runnable starts the sound, stops
                // the animation, removes the money button and starts the first lid turn. The
                // Handler is created on the click's UI thread, so the runnable runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlaySound.start("file:///android_asset/match_success_audio.mp3");
                        drawable_2.stop();
                        redPacketMoneyOne.setVisibility(View.GONE);
                        // The close text stays invisible during both turns and gets its selector
                        // image now, so it is ready when the card rises.
                        redPacketCloseText.setVisibility(View.INVISIBLE);
                        redPacketCloseText.setImageDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.red_packet_close_text_selector));
                        // Relies on openAnimation having been built by the post in initOpenAnim.
                        redPacketCloseLid.startAnimation(openAnimation);
                    }
                }, 500);
            }
        }
    };

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss is tried first so that closing after the host saved its
            // state does not throw; plain dismiss is the fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(final FragmentManager manager) {
        // Uses the tag "dialog" and goes through the show override below.
        if (!isAdded()) {
            show(manager, "dialog");
        }
    }

    @Override
    public void show(final FragmentManager manager, String tag) {
        try {
            try {
                // Shows only when the fragment is not added, not being removed and not visible, so
                // repeated calls do not add it twice.
                if (!isAdded() && !isRemoving() && !isVisible()) {
                    super.show(manager, tag);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (!isAdded() && !isRemoving() && !isVisible()) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the sound player and drops the reference.
        if(mPlaySound != null){
            mPlaySound.release();
            mPlaySound.stop();
            mPlaySound = null;
        }
        if(openAnimation != null){
            // Cancels the first turn in case the view goes away mid-animation.
            openAnimation.cancel();
            openAnimation = null;
        }
        try {
            // Same reflection as in RedNServiceQuestionDialog: the support Fragment's private
            // mChildFragmentManager is set to null, and a missing field is only logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
