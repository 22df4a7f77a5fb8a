/*
 * Wraps one IWXAPI instance used for payment. getInstance builds it lazily, registerApp registers
 * the app id with retries on a handler, and pay turns a server JSON reply into a PayReq and sends
 * it. pay(String) may overwrite the static QQConstants.APP_ID and PARTNER_ID fields, which the
 * six-argument pay then reads, so the JSON path must run first for server-supplied IDs to apply.
 * check reports whether the client app can take requests.
 */
package com.app.tencent;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
	private static final String TAG = "WXPay";

	private static WXPay instance = null;
	
	private IWXAPI api;

	/**
	 * Synchronized so that concurrent first calls create only one instance, built from the
	 * application context rather than the caller's.
	 */
	public synchronized static WXPay getInstance(Context context) {
		if (instance == null) {
			instance = new WXPay(context.getApplicationContext());
		}
		return instance;
	}

	private WXPay(Context context) {
		api = WXAPIFactory.createWXAPI(context, QQConstants.getInstance().getAppId());
	}
	
	public IWXAPI getWXAPI() {
		return api;
	}
	
	/**
	 * Any code outside -5..0 gets the same message as -1.
	 */
	public String getErrorDes(int errcode) {
		String msg;
		switch (errcode) {
		case -5:
			msg = "微信版本不支持";
			break;
		case -4:
			msg = "认证失败";
			break;
		case -3:
			msg = "发送失败";
			break;
		case -2:
			msg = "用户取消";
			break;
		case -1:
			msg = "支付失败";
			break;
		case 0:
			msg = "支付成功";
			break;
		default:
			msg = "支付失败";
			break;
		}
		return msg;
	}
	/**
	 * new Handler() binds to the looper of the thread that first calls getInstance, so
	 * registration attempts run on that thread.
	 */
	private final Handler registerHandler = new Handler();
	/**
	 * Counts attempts. With the check below, at most three registerApp calls are made: attempts 1
	 * and 2 reschedule on failure, and attempt 3 stops whether or not it succeeded.
	 */
	private int regsiterTime = 0;
	private Runnable registerThread = new Runnable() {
		@Override
		public void run() {
			regsiterTime++;
			boolean result = api.registerApp(QQConstants.getInstance().getAppId());
			if (LogUtils.DEBUG)
				LogUtils.i(TAG + "registerApp= " + result);
			// Retries are spaced 30 seconds apart.
			if (!result && regsiterTime < 3) {
				// retry registration up to three times
				registerHandler.postDelayed(registerThread, 30 * 1000);
			}
		}
	};
	public void registerApp() {
		registerHandler.post(registerThread);
	}
	
	
	/**
	 * getString throws if appid, partnerid or any of the five signing fields is missing. That
	 * exception is only logged, so no request is sent. A missing code reads as 0 through optInt,
	 * so the request still goes ahead, and a missing orderId becomes an empty string.
	 */
	public void pay(String jsonStr) {
		LogUtils.i(jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			String appid = json.getString("appid");
			String partnerid = json.getString("partnerid");
			// Only a pair where both values are non-empty replaces the static IDs. Otherwise the
			// earlier values stay in use.
			if (!StringUtils.isEmpty(appid) && !StringUtils.isEmpty(partnerid)) {
				QQConstants.APP_ID = appid;
				QQConstants.PARTNER_ID = partnerid;
			}
			final String orderId = json.optString("orderId");
			int code = json.optInt("code");
			if (code == 0) {
				pay(json.getString("prepayid"),
						json.getString("nonceStr"),
						json.getString("timeStamp"),
						json.getString("packageValue"),json.getString("sign"), orderId);
			}
		} catch (JSONException e) {
			LogUtils.e(e);
		}
	}
	
	/**
	 * orderId travels in extData. The sendReq result is only logged, not returned.
	 */
	public void pay(String prepayId, String nonceStr, String stamp, String packageStr, String sign, String orderId) {
		final PayReq request = new PayReq();
		request.appId = QQConstants.APP_ID;
		request.partnerId = QQConstants.PARTNER_ID;
		request.prepayId = prepayId;
		request.nonceStr = nonceStr;
		request.timeStamp = stamp;
		request.packageValue = packageStr;
		request.sign = sign;
		request.extData = orderId;
		boolean result = api.sendReq(request);
		if (LogUtils.DEBUG)
			LogUtils.i(TAG + "sendReq= " + result);
	}

	/**
	 * Returns 1 when the client is not installed, 2 when it is installed but does not support the
	 * API, and 0 when both checks pass.
	 */
	public int check() {
		if (!api.isWXAppInstalled()) {
			return 1;
		} else if (!api.isWXAppSupportAPI()) {
			return 2;
		} else {
			return 0;
		}
	}
	
}
