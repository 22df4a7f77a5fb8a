/*
 * Holds two static, writable id strings and a lazily made singleton whose getter reads APP_ID.
 */
package com.app.tencent;

/**
 * 微信开放平台的应用id和商户号。YYApplication按包名设置，支付下单返回时WXPay按订单更新。
 */
public class QQConstants {

	public static String APP_ID = "";
	public static String PARTNER_ID = "";

	private static QQConstants instance;

	public static synchronized QQConstants getInstance() {
		if (instance == null) {
			instance = new QQConstants();
		}
		return instance;
	}

	/**
	 * Reads the static field on each call, so later updates are seen.
	 */
	public String getAppId() {
		return APP_ID;
	}
}
