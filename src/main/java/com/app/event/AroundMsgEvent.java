/*
 * Wraps a single UserBase, passed to the constructor and replaceable through the setter, for
 * delivery to whatever handles nearby-block messages.
 */
package com.app.event;

import com.app.model.UserBase;

/**
 * 附近方块处理事件
 * **/
public class AroundMsgEvent {

	private UserBase mUser;
	public AroundMsgEvent(UserBase member){
		mUser=member;
	}

	public UserBase getmUser() {
		return mUser;
	}

	public void setmUser(UserBase mUser) {
		this.mUser = mUser;
	}
}
