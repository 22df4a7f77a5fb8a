/*
 * Carries a boolean isCancle and an int isShield, both set in the constructor and changeable
 * through setters.
 */
package com.app.event;

public class ShieldChangeEvent {

	private boolean isCancle;
	private int isShield;

	public ShieldChangeEvent(boolean isCancle, int isShield) {
		this.isCancle = isCancle;
		this.isShield = isShield;
	}

	public boolean isCancle() {
		return isCancle;
	}

	public void setCancle(boolean isCancle) {
		this.isCancle = isCancle;
	}

	public int getIsShield() {
		return isShield;
	}

	public void setIsShield(int isShield) {
		this.isShield = isShield;
	}

}
