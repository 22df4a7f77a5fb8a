package com.yy.model;

import com.yy.ui.fragment.MyFragment;

/**
 * One tab of the home TabFragment: its id, icon, label and label colour, the page fragment, and
 * whether it is the tab selected at start.
 */
public class TabMode {

    private int tabId;

    private int iconResId;

    private String tabName;

    /**
     * A colour resource id, not a colour value.
     */
    private int textColorResId;

    /**
     * One fragment instance per tab, created before the tab host runs.
     */
    private MyFragment fragment;

    private boolean selected;

    /**
     * All fields are fixed here. Nothing in this class changes the selection or the fragment
     * later.
     */
    public TabMode(int tabId, int iconResId, String tabName, int textColorResId, MyFragment fragment,
            boolean selected) {
        this.tabId = tabId;
        this.iconResId = iconResId;
        this.tabName = tabName;
        this.textColorResId = textColorResId;
        this.fragment = fragment;
        this.selected = selected;
    }

    public int getTabId() {
        return tabId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public MyFragment getFragment() {
        return fragment;
    }

    public boolean isSelected() {
        return selected;
    }
}
