package com.yy.util.string;

import android.view.View;

/**
 * Click on a link span; the clicked text is in the view's tag (see LinkSpanOnClickListener).
 */
public interface ILinkOnClickListener {
    /**
     * setKeywordColor gives LinkSpanOnClickListener this listener along with the keyword.
     */
    public void onLinkClick(View widget, String tag);
}
