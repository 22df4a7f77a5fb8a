/*
 * Floats icons up from the bottom of this RelativeLayout. Each startAnimation call adds a random
 * number of ImageViews, each with a random drawable from the list and a random horizontal offset,
 * and animates them upward while they fade out. The setters for duration, count range, bottom
 * padding and item size take effect on the next call. Each icon removes itself once its animation
 * ends, so the layout only holds icons that are still rising.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

/**
 * 飘心：startAnimation每次从底部飘起若干个(最少到最多之间随机)图标，上升途中渐隐后移除
 */
public class BubbleView extends RelativeLayout {

    private final Random random = new Random();
    private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
    private int riseDuration = 2000;
    private int bottomPadding;
    private int maxHeartNum = 3;
    private int minHeartNum = 1;
    private int itemWidth;
    private int itemHeight;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default item size is 20dp in pixels; e.g. at density 3 both sides are 60px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        itemWidth = size;
        itemHeight = size;
    }

    public void setDrawableList(ArrayList<Drawable> drawableList) {
        this.drawableList = drawableList;
    }

    /**
     * 默认的心形图标
     */
    public void setDefaultDrawableList() {
        ArrayList<Drawable> list = new ArrayList<Drawable>();
        list.add(getResources().getDrawable(R.drawable.msg_heart));
        this.drawableList = list;
    }

    public void setRiseDuration(int riseDuration) {
        this.riseDuration = riseDuration;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setMaxHeartNum(int maxHeartNum) {
        this.maxHeartNum = maxHeartNum;
    }

    public void setMinHeartNum(int minHeartNum) {
        this.minHeartNum = minHeartNum;
    }

    public void setItemViewWH(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    /**
     * 在宽width高height的区域里飘一次
     */
    public void startAnimation(int width, int height) {
        if (drawableList == null || drawableList.isEmpty()) {
            return;
        }
        // Taking the smaller bound as min tolerates swapped settings. For example, min 1 and max 3
        // give 1 + nextInt(3), which is 1 to 3 icons, while min 4 and max 2 give 2 + nextInt(1),
        // which is always 2.
        int min = Math.min(minHeartNum, maxHeartNum);
        int count = min + random.nextInt(Math.max(maxHeartNum - min, 0) + 1);
        for (int i = 0; i < count; i++) {
            final ImageView heart = new ImageView(getContext());
            // Each icon picks its drawable independently, so the same drawable may repeat within
            // one call.
            heart.setImageDrawable(drawableList.get(random.nextInt(drawableList.size())));
            LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            // The bound is kept at least 1 because nextInt rejects zero or less; an area no wider
            // than an icon puts every icon at margin 0.
            lp.leftMargin = random.nextInt(Math.max(width - itemWidth, 1));
            lp.bottomMargin = bottomPadding;
            addView(heart, lp);

            // nineoldandroids的属性动画按时钟出帧(同GalaxyView)
            AnimatorSet set = new AnimatorSet();
            // The rise leaves room for the bottom padding and the icon's own height; e.g. height
            // 600, padding 40 and item 60 give a move of -500.
            set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -(height - bottomPadding - itemHeight)),
                    ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
            set.setInterpolator(new AccelerateInterpolator());
            // 心之间错开出发
            set.setStartDelay(i * riseDuration / (count * 2));
            // With the start delay above, icons leave at even steps that span half the rise time;
            // e.g. 2000ms and 4 icons give delays of 0, 250, 500 and 750ms.
            set.setDuration(riseDuration);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal is deferred to a posted Runnable, so the child list changes outside
                    // the animation-end callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeView(heart);
                        }
                    });
                }
            });
            heart.setVisibility(View.VISIBLE);
            set.start();
        }
    }
}
