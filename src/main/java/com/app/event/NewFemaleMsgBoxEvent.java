/*
 * Carries a list of FemaleMsgBox items, built either from one item or from a whole list.
 */
package com.app.event;

import com.app.model.FemaleMsgBox;

import java.util.ArrayList;

public class NewFemaleMsgBoxEvent {
	private ArrayList<FemaleMsgBox> listFemaleMsgBox;

	/**
	 * A null argument skips the allocation, so the list stays null rather than empty and receivers
	 * must check for null.
	 */
	public NewFemaleMsgBoxEvent(FemaleMsgBox femaleMsgBox) {
		if (femaleMsgBox != null) {
			listFemaleMsgBox = new ArrayList<FemaleMsgBox>();
			listFemaleMsgBox.add(femaleMsgBox);
		}
	}
	/**
	 * Keeps the caller's list reference itself, so later changes made by either side are visible
	 * to both.
	 */
	public NewFemaleMsgBoxEvent(ArrayList<FemaleMsgBox> listFemaleMsgBox) {
		this.listFemaleMsgBox = listFemaleMsgBox;
	}

	public ArrayList<FemaleMsgBox> getListFemaleMsgBox() {
		return listFemaleMsgBox;
	}

	public void setListFemaleMsgBox(ArrayList<FemaleMsgBox> listFemaleMsgBox) {
		this.listFemaleMsgBox = listFemaleMsgBox;
	}

}
