/*
 * Carries a completed task's type code and the points earned, both fixed by the constructor and
 * then only read through getters.
 */
package com.app.event;

/**
 * 完成任务事件：type 1 上传资料/签到，2 分享；integral 为获得的积分
 */
public class AccomplishTaskEvent {

	private int type;
	private int integral;

	public AccomplishTaskEvent(int type, int integral) {
		this.type = type;
		this.integral = integral;
	}

	public int getType() {
		return type;
	}

	public int getIntegral() {
		return integral;
	}
}
