/*
 * Makes items added to a RecyclerView rise into place from below, on top of the default add
 * animation. animateAdd shifts and animates the view, then hands over to the parent's add
 * handling. endAnimation clears the shift when an animation is stopped early.
 */
package com.app.widget.recyclerview;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * 新加入的列表项从下方滑入
 */
public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Starts one item height lower, e.g. 120px down for a 120px row, and animates back to 0.
        ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
        ViewCompat.animate(holder.itemView).translationY(0).setInterpolator(interpolator)
                .setDuration(getAddDuration()).start();
        // Returns the parent's result so RecyclerView still runs the pending add animations.
        return super.animateAdd(holder);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        // Reset after the parent ends the animation, so a cut-short slide does not leave the item
        // shifted.
        ViewCompat.setTranslationY(item.itemView, 0);
    }
}
