package com.app.ui.activity;

/**
 * 设置-个人资料: the profile editing screen opened from the settings list.
 */
public class SettingUserInfoActivity extends CompleteInfoActivity {
}
