/*
 * Carries one flag, fixed at construction, saying whether the nearby menu closes.
 */
package com.app.event;

/**
 * 关闭附近菜单
 */
public class NearbyMenuClose {

	private boolean isClose;

	public NearbyMenuClose(boolean isClose) {
		this.isClose = isClose;
	}

	public boolean isClose() {
		return isClose;
	}
}
