/*
 * Holds the submitted real name and ID card number as public strings assigned by the constructor.
 */
package com.app.event;

/**
 * 身份认证提交：真实姓名与身份证号
 */
public class EventIdentityAuth {

	public String srealName;
	public String cardNo;

	public EventIdentityAuth(String srealName, String cardNo) {
		this.srealName = srealName;
		this.cardNo = cardNo;
	}
}
