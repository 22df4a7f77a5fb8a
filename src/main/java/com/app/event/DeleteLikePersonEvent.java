/*
 * Wraps the FemaleMsgBox entry to remove; the same reference passed to the constructor is returned
 * by the getter.
 */
package com.app.event;

import com.app.model.FemaleMsgBox;

/**
 * 从喜欢列表删除一个人
 */
public class DeleteLikePersonEvent {

	private FemaleMsgBox femaleMsgBox;

	public DeleteLikePersonEvent(FemaleMsgBox femaleMsgBox) {
		this.femaleMsgBox = femaleMsgBox;
	}

	public FemaleMsgBox getFemaleMsgBox() {
		return femaleMsgBox;
	}
}
