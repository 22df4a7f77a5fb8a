/*
 * Wraps one int, taken from the constructor's growthNumber argument and returned by getNumber.
 */
package com.app.event;

public class UpdateNumberEvent {

	private int number;

	public UpdateNumberEvent(int growthNumber) {
		this.number = growthNumber;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
