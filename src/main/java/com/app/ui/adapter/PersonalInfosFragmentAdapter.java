/*
 * Holds an ordered list of pages for a FragmentPagerAdapter, each page being a title, a fragment
 * instance and optional arguments. addPager appends a page and redraws. getItem returns the stored
 * fragment itself, so each page keeps a single instance across calls.
 */
package com.app.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 完善资料的分页：每页一个资料 fragment，标题给指示器显示
 */
public class PersonalInfosFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<PagerInfo> mPagers = new ArrayList<PagerInfo>();

    public PersonalInfosFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPager(PagerInfo info) {
        // The change in count is announced at once, so pages added after the pager is attached
        // still appear.
        mPagers.add(info);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        PagerInfo info = mPagers.get(position);
        // Arguments are attached only while the fragment has none, so a second getItem for the
        // same page does not set them again. Null args leave the fragment untouched.
        if (info.args != null && info.fragment.getArguments() == null) {
            info.fragment.setArguments(info.args);
        }
        return info.fragment;
    }

    @Override
    public int getCount() {
        return mPagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagers.get(position).title;
    }

    public static class PagerInfo {
        private final String title;
        private final Fragment fragment;
        private final Bundle args;

        public PagerInfo(String title, Fragment fragment, Bundle args) {
            this.title = title;
            this.fragment = fragment;
            this.args = args;
        }
    }
}
