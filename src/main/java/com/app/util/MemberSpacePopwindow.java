/*
 * Shows the member-space dropdown with blacklist and report entries, reusing
 * ChatPopwindow.addItem. Blacklist clicks are handed to MemberSpaceActivity, and report opens
 * ReportDialog with the user's nickname when one is known. Unlike ChatPopwindow, it returns
 * nothing, so callers cannot dismiss it themselves.
 */
package com.app.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.model.User;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.widget.dialog.ReportDialog;

/**
 * 他人空间右上角菜单：拉黑/取消拉黑、举报
 */
public class MemberSpacePopwindow {

	public static void showPopupWindow(final MemberSpaceActivity activity, View anchor, final User user) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);

		// A null user is tolerated: the label falls back to the blacklist wording, and the report
		// dialog opens without a nickname.
		ChatPopwindow.addItem(layout, user != null && user.getIsBlackList() == 1 ? "取消拉黑" : "拉黑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				activity.getDragBlackList();
			}
		});
		ChatPopwindow.addItem(layout, "举报", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ReportDialog dialog = ReportDialog.newInstance();
				if (user != null) {
					dialog.setReportValue(user.getNickName());
				}
				dialog.show(activity.getSupportFragmentManager(), "report");
			}
		});
		popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
	}
}
