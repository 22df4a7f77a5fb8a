/*
 * Puts a small text badge over a target view by swapping the target in its parent for a
 * FrameLayout that holds the target and then the badge, so the badge draws on top. badgePosition
 * and badgeMargin take effect only when show() rebuilds the layout params. The
 * setapplyLayoutParams overloads edit the current params instead, and a later show() overwrites
 * them.
 */
package com.yy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标view上的小TextView(新消息数、红点等)。目标view被包进一个FrameLayout，角标放在其中的一个角上
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;
    /**
     * Returned by isShown and kept in step by show and hide.
     */
    private boolean isShown;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // Density-scaled: 5 dip is 10 px at density 2.0, and the int cast drops any fraction.
        badgeMargin = dipToPixels(DEFAULT_MARGIN_DIP);
        setTextColor(DEFAULT_TEXT_COLOR);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        int padding = dipToPixels(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dipToPixels(8));
        bg.setColor(DEFAULT_BADGE_COLOR);
        setBackgroundDrawable(bg);
        isShown = false;
        if (target != null) {
            // With a target the badge starts hidden, since applyTo sets it GONE. Without one it is
            // shown at once with the default top-right params.
            applyTo(target);
        } else {
            show();
        }
    }

    /**
     * 把目标view换成一个装着目标和角标的FrameLayout
     */
    private void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // Read before removal so the container takes the target's exact slot and its layout
            // params.
            int index = group.indexOfChild(target);
            // The target must leave its parent before the container can take it, as a view has
            // only one parent.
            group.removeView(target);
            group.addView(container, index, lp);
        }
        // With no ViewGroup parent the container still takes the target but is attached nowhere.
        container.addView(target);
        // Hidden before it is added, so the badge stays invisible until show(). Being added last
        // puts it above the target.
        setVisibility(View.GONE);
        container.addView(this);
        container.invalidate();
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        // Rebuilt on every show, replacing margins set by setapplyLayoutParams.
        applyLayoutParams();
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
        setVisibility(View.VISIBLE);
        isShown = true;
    }

    public void hide() {
        setVisibility(View.GONE);
        isShown = false;
    }

    /**
     * Gives the flag rather than View's own check, which also looks at ancestors.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMargin, badgeMargin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMargin, 0, 0, badgeMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMargin, badgeMargin);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            // POSITION_TOP_RIGHT and any unknown position land here.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMargin, badgeMargin, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /**
     * 直接指定角标的边距(像素)，位置不变
     */
    public void setapplyLayoutParams(int left, int top, int right, int bottom) {
        // The cast holds because both constructor paths give the badge FrameLayout params, through
        // the container or through show().
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        setLayoutParams(lp);
    }

    /**
     * 指定角标的边距(像素)和gravity
     */
    public void setapplyLayoutParams(int left, int top, int right, int bottom, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = badgeMargin;
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
