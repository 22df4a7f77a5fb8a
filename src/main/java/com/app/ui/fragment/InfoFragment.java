/*
 * Base for one page of the profile-completion screen. onCreateView takes the user copy and the
 * init flag from CompleteInfoActivity, shows the header text and the subclass content view, then
 * initView binds the shared save button at this page's index to upload. Subclasses record edits in
 * uploadInfo and call change. change pushes the user back to the activity, posts an event and runs
 * checkState so the save button follows the form. upload sends uploadInfo. The callbacks show the
 * activity's loading dialog and dismiss it on failure. On success they store any returned user in
 * the application and hand the response to success.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.api.InterfaceUrlConstants;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 完善资料页面基类：顶部说明加子类的内容视图，修改保存在 uploadInfo 中，由保存按钮或退出对话框上传
 */
public abstract class InfoFragment extends MyFragment implements NewHttpResponeCallBack {

	protected View rootView;
	/** 正在编辑的用户资料（CompleteInfoActivity 中的副本）*/
	protected User user;
	/** 未上传的修改，null 表示没有修改*/
	protected UploadMyInfoRequest uploadInfo;
	/** 打开时是否已跳到后面的页面（CompleteInfoActivity.init）*/
	protected boolean init;
	/** 上传成功后是否结束页面*/
	protected boolean finishActivity;

	/** 顶部说明文字*/
	protected abstract String getDesc();

	/** 资料内容视图*/
	protected abstract View createContentView();

	/** 页面下标，也是保存按钮的下标*/
	public abstract int getCurrentIndex();

	/** 上传成功*/
	protected abstract void success(Object object);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.info_fragment_layout, container, false);
		// The cast assumes the host is CompleteInfoActivity; any other host throws
		// ClassCastException here.
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		// This is the same object the activity holds, so edits made through it are visible to the
		// activity at once.
		user = activity.user;
		init = activity.init;
		TextView desc = (TextView) rootView.findViewById(R.id.info_fragment_desc);
		desc.setText(getDesc());
		FrameLayout content = (FrameLayout) rootView.findViewById(R.id.info_fragment_content);
		content.addView(createContentView());
		// initView runs after the content view is added, so overrides can already find the
		// subclass's views.
		initView();
		return rootView;
	}

	protected void initView() {
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		// Registers the click handler for the save button at this page's index. Clicks with no
		// pending edits do nothing, and a save from here keeps the activity open (finishActivity
		// false).
		activity.itemSaveWidget.onSave(getCurrentIndex(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasChanged()) {
					upload(false);
				}
			}
		});
	}

	/** 有未上传的修改*/
	public boolean hasChanged() {
		return uploadInfo != null;
	}

	/** 资料有修改：同步给 activity，刷新标题和保存按钮*/
	protected void change() {
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		// getActivity is null once the fragment is detached; then only the event and checkState
		// run.
		if (activity != null) {
			activity.user = user;
		}
		// The empty String[] carries no data; it only wakes EventBus subscribers registered for
		// that type.
		EventBusHelper.getDefault().post(new String[0]);
		checkState();
	}

	/** 子类按填写情况调用 setState 更新保存按钮*/
	protected void checkState() {
	}

	/** 当前显示的页面才更新底部保存按钮*/
	protected void setState(boolean state, int index) {
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		// The null checks cover a detached fragment and an activity whose save widget is not built
		// yet.
		if (activity != null && activity.itemSaveWidget != null && getUserVisibleHint()) {
			activity.itemSaveWidget.setState(state, index);
		}
	}

	protected UploadMyInfoRequest create() {
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		return activity.create();
	}

	/**
	 * 上传修改的资料；finishActivity 为 true 时成功后结束页面
	 */
	public void upload(boolean finishActivity) {
		// The flag is stored even when nothing is sent, so a later response reads the last value
		// passed here.
		this.finishActivity = finishActivity;
		if (uploadInfo != null) {
			// Passing this routes the replies to the callbacks below, which act only on the upload
			// API name.
			RequestApiData.getInstance().uploadMyInfo(uploadInfo, UploadMyInfoResponse.class, this);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		if (InterfaceUrlConstants.URL_UPLOADMYINFO.equals(apiName)) {
			CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
			if (activity != null) {
				activity.showLoadingDialog("正在保存...");
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (InterfaceUrlConstants.URL_UPLOADMYINFO.equals(apiName)) {
			if (object instanceof UploadMyInfoResponse) {
				UploadMyInfoResponse response = (UploadMyInfoResponse) object;
				// 1 means success. Any other value dismisses the dialog and shows the server
				// message if it has one.
				if (response.getIsSucceed() == 1) {
					if (response.getUser() != null) {
						// A returned user replaces the application's current user before success
						// runs, so subclasses already see the updated data.
						YYApplication.getInstance().setCurrentUser(response.getUser());
					}
					// The loading dialog is not dismissed on this path; success receives the raw
					// response object.
					success(object);
				} else {
					CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
					if (activity != null) {
						activity.dismissLoadingDialog();
					}
					if (!StringUtils.isEmpty(response.getMsg())) {
						Tools.showToast(response.getMsg());
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// Failures of other APIs are ignored.
		if (InterfaceUrlConstants.URL_UPLOADMYINFO.equals(apiName)) {
			CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
			if (activity != null) {
				activity.dismissLoadingDialog();
			}
			if (!StringUtils.isEmpty(strMsg)) {
				Tools.showToast(strMsg);
			}
		}
	}
}
