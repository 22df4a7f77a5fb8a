/*
 * Carries one int list position, given at construction, for the receiver of an image deletion.
 */
package com.app.event;

public class DeleteImgEvent {

	private int position;

	public DeleteImgEvent(int removePosition) {
		this.position = removePosition;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
