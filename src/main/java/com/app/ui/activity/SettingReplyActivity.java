package com.app.ui.activity;

/**
 * 设置-自动回复: the helper that answers incoming letters with the question set here.
 */
public class SettingReplyActivity extends DisdisturbHelperActivity {
}
