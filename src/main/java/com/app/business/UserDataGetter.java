/*
 * Reads the user name and password from the private "user_data" preferences and returns them
 * together; the stored user name alone decides whether anything is returned.
 */
package com.app.business;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取旧版客户端留下的登录账号，用于升级后自动登录
 */
public class UserDataGetter {

	private static final String OLD_PREFERENCES = "user_data";

	public static class UserData {
		public String userName;
		public String password;
	}

	/** 没有旧账号时返回null */
	public static UserData getUserData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(OLD_PREFERENCES, Context.MODE_PRIVATE);
		String userName = sp.getString("userName", null);
		if (userName == null) {
			return null;
		}
		UserData data = new UserData();
		data.userName = userName;
		// The password may still be null even though the name was found.
		data.password = sp.getString("password", null);
		return data;
	}
}
