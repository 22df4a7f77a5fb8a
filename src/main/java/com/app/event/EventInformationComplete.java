/*
 * Carries one completeness flag, fixed at construction with no setter.
 */
package com.app.event;

/**
 * 资料是否已完善
 */
public class EventInformationComplete {

	private boolean isComplete;

	public EventInformationComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}
}
