/*
 * Holds one answered question, filled field by field through setters after the no-argument
 * constructor. Any string left unset stays null, and the last-question flag stays false until
 * setLastIssue is called.
 */
package com.app.event;

/**
 * 用户回答了问题（问题、答案、对方id、问题id、是否最后一题）
 */
public class AnswerChangeEvent {

	private String issue;
	private String answer;
	private String id;
	private boolean isLastIssue;
	private String questionId;

	public AnswerChangeEvent() {
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes the isLastIssue field; the setter name leaves out the "is" prefix.
	 */
	public void setLastIssue(boolean isLastIssue) {
		this.isLastIssue = isLastIssue;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
}
