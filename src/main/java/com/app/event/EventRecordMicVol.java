/*
 * Carries the current microphone volume reading as a public int.
 */
package com.app.event;

/**
 * 录音音量
 */
public class EventRecordMicVol {

	public int vol;

	public EventRecordMicVol(int vol) {
		this.vol = vol;
	}
}
