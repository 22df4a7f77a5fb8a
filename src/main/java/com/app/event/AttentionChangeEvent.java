/*
 * Carries two values set together in the constructor: a boolean isCancle and an int isAttention,
 * both changeable afterwards through setters.
 */
package com.app.event;

public class AttentionChangeEvent {

	private boolean isCancle;
	/**
	 * A plain int. Nothing in this class limits which values it may hold.
	 */
	private int isAttention;

	public AttentionChangeEvent(boolean isCancle, int isAttention) {
		this.isCancle = isCancle;
		this.isAttention = isAttention;
	}

	public boolean isCancle() {
		return isCancle;
	}

	public void setCancle(boolean isCancle) {
		this.isCancle = isCancle;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

}
