/*
 * Carries a show flag, the related View, an item position and a y value, together with either a
 * Tweet or a Dynamic. Which of the two is set depends on the constructor used. The other stays
 * null unless a setter fills it, so receivers should check which one is present.
 */
package com.app.event;

import android.view.View;

import com.app.model.Dynamic;
import com.app.model.Tweet;

/**
 *  新件界面首页广播处理服务事件 判断是否显示remind标签
 *
 */
public class NewThingItemEvent {
	private boolean isShow;
	private View view;
	/**
	 * Capitalised field name. getY and setY read and write it directly.
	 */
	private int Y;
	private Tweet tweet;
	private int position;
	private Dynamic dynamic;

	/**
	 * Leaves dynamic null. Position comes before y in the parameter list, so the two ints must not
	 * be swapped at call sites.
	 */
	public NewThingItemEvent(boolean isShow, View view, Tweet tweet,
			int position, int y) {
		this.isShow = isShow;
		this.view = view;
		this.tweet = tweet;
		this.position = position;
		Y = y;
	}
	/**
	 * Mirror of the Tweet constructor: sets dynamic and leaves tweet null, with the same parameter
	 * order.
	 */
	public NewThingItemEvent(boolean isShow, View view, Dynamic dynamic,
							 int position, int y) {
		this.isShow = isShow;
		this.view = view;
		this.dynamic = dynamic;
		this.position = position;
		Y = y;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Tweet getTweet() {
		return tweet;
	}

	public void setTweet(Tweet tweet) {
		this.tweet = tweet;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}

	public Dynamic getDynamic() {
		return dynamic;
	}

	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}
}
