/*
 * Reports whether saving the pairing Q&A succeeded; the flag is fixed at construction and has no
 * setter.
 */
package com.app.event;

/**
 * 配对问答保存结果
 */
public class MatchingQaEvent {

	private boolean matchingQaIsSuccess;

	public MatchingQaEvent(boolean matchingQaIsSuccess) {
		this.matchingQaIsSuccess = matchingQaIsSuccess;
	}

	public boolean isMatchingQaIsSuccess() {
		return matchingQaIsSuccess;
	}
}
