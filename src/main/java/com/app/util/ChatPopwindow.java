/*
 * Builds and shows a dropdown menu under the anchor view with follow, blacklist and report
 * entries. The follow and blacklist labels switch to their undo wording when the matching MsgBox
 * flag is 1, and their clicks are handed to MessageContentActivity. Report opens ReportDialog
 * prefilled with the other user's nickname when a user base is present. addItem is shared with
 * MemberSpacePopwindow so both menus look alike.
 */
package com.app.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.model.MsgBox;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.dialog.ReportDialog;

/**
 * 聊天页右上角菜单：关注/取消关注、拉黑/取消拉黑、举报
 */
public class ChatPopwindow {

	public static PopupWindow getPopwindow(final MessageContentActivity activity, View anchor, final MsgBox msgBox) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// The popup is focusable and gets a transparent background plus the outside-touchable
		// flag, which together let a tap outside close it.
		final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);

		addItem(layout, msgBox.getIsFollow() == 1 ? "取消关注" : "关注", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item dismisses the popup before acting, so the menu is gone by the time a
				// request or dialog starts.
				popupWindow.dismiss();
				activity.setAttentionRequest();
			}
		});
		addItem(layout, msgBox.getIsBlackList() == 1 ? "取消拉黑" : "拉黑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				activity.getDragBlackList();
			}
		});
		addItem(layout, "举报", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ReportDialog dialog = ReportDialog.newInstance();
				if (msgBox.getUserBase() != null) {
					dialog.setReportValue(msgBox.getUserBase().getNickName());
				}
				dialog.show(activity.getSupportFragmentManager(), "report");
			}
		});
		// Gravity.END lines the popup up with the anchor's end edge; the window is returned so the
		// caller can dismiss it.
		popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
		return popupWindow;
	}

	static void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
		TextView item = new TextView(layout.getContext());
		// Gives 12dp of padding vertically and 24dp horizontally, converted to pixels.
		int padding = Tools.dp2px(12);
		item.setPadding(padding * 2, padding, padding * 2, padding);
		item.setTextColor(Color.parseColor("#333333"));
		item.setText(text);
		item.setOnClickListener(listener);
		layout.addView(item);
	}
}
