package com.yy.util;

import android.view.View;

/**
 * View visibility helpers; a null view is never visible and is left alone.
 */
public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setGone(View view) {
        if (view != null) {
            // GONE also gives up the view's space in the layout.
            view.setVisibility(View.GONE);
        }
    }
}
