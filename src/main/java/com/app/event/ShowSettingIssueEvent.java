/*
 * Carries a list of setting-question strings; the constructor stores and getList returns the same
 * list object, so edits on either side are shared.
 */
package com.app.event;

import java.util.ArrayList;

/**
 * 显示设置问题
 */
public class ShowSettingIssueEvent {

	private ArrayList<String> list;

	public ShowSettingIssueEvent(ArrayList<String> list) {
		this.list = list;
	}

	public ArrayList<String> getList() {
		return list;
	}
}
