/*
 * Pairs a list of fragments with an array of tab titles. setData must be called before the pager
 * asks for pages, and getCount stays 0 until then.
 */
package com.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 标签页：每页一个 fragment，标题取自 tabContent（为空时无标题）
 */
public class PersonalLetterTabFragmentAdapter extends FragmentPagerAdapter {

	private String[] tabContent;
	private ArrayList<MyFragment> fragmentsList;

	public PersonalLetterTabFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(String[] tabContent, ArrayList<MyFragment> fragmentsList) {
		this.tabContent = tabContent;
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList == null ? 0 : fragmentsList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are matched by index, so with three fragments and two titles, page 2 gets an
		// empty title.
		if (tabContent != null && position < tabContent.length) {
			return tabContent[position];
		}
		return "";
	}
}
