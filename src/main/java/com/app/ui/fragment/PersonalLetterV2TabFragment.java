/*
 * Builds a three-page ViewPager of private letters, recent contacts and notifications, with tab
 * titles from tabContent and a TabPageIndicator bound to the pager.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.widget.indicator.TabPageIndicator;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 首页信箱页签：私信、最近联系人、通知三页
 */
public class PersonalLetterV2TabFragment extends MyFragment {

	private View rootView;
	private String[] tabContent = {"私信", "最近联系人", "通知"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.personal_letter_v2_tab_layout, container, false);
		// The order matches tabContent, which supplies the titles for the same positions.
		ArrayList<MyFragment> fragmentsList = new ArrayList<MyFragment>();
		fragmentsList.add(new PersonalLetterV2ListFragment());
		fragmentsList.add(new RecentlyContactFragment());
		fragmentsList.add(new NotificationFragment());
		// The child fragment manager ties the three pages to this fragment's lifecycle.
		PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getChildFragmentManager());
		adapter.setData(tabContent, fragmentsList);
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.personal_letter_v2_tab_pager);
		// A limit equal to the page count (3) keeps every page alive while switching tabs.
		viewPager.setOffscreenPageLimit(fragmentsList.size());
		viewPager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.personal_letter_v2_tab_indicator);
		indicator.setViewPager(viewPager);
		return rootView;
	}
}
