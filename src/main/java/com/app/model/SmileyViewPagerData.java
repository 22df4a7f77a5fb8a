/*
 * Describes one page of the emoticon pager: the indicator icon resource id, the fragment it shows
 * and its expression list. All three fields can be changed through setters. Unlike most sibling
 * models, it is not Serializable, and it holds a live fragment object.
 */
package com.app.model;

import com.app.ui.fragment.SmileyViewPagerFragment;
import java.util.ArrayList;

/**
 * 表情页
 */
public class SmileyViewPagerData {

    /**
     * An Android resource id, so it only has meaning within the same app build.
     */
    private int indicatorIconResId;
    private SmileyViewPagerFragment fragment;
    private ArrayList<Expression> expressions;

    public int getIndicatorIconResId() {
        return indicatorIconResId;
    }

    public void setIndicatorIconResId(int indicatorIconResId) {
        this.indicatorIconResId = indicatorIconResId;
    }

    public SmileyViewPagerFragment getFragment() {
        return fragment;
    }

    public void setFragment(SmileyViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    public ArrayList<Expression> getExpressions() {
        return expressions;
    }

    public void setExpressions(ArrayList<Expression> expressions) {
        this.expressions = expressions;
    }
}
