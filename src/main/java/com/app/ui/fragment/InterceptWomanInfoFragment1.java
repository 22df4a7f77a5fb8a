/*
 * First step of the info-interception flow: the view holds a nickname field. onClick, called from
 * outside, trims the text and rejects an empty value with a toast. Otherwise it stores the
 * nickname on the host listener and moves to the next step.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.R;
import com.app.listener.InterceptWomanInfoListener;
import com.app.util.Tools;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.string.StringUtils;

/**
 * 资料拦截第一步：填写昵称，由标题栏按钮调用 onClick 提交
 */
public class InterceptWomanInfoFragment1 extends MyFragment {

	private InterceptWomanInfoListener mListener;
	private EditText nickNameView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof InterceptWomanInfoListener) {
			mListener = (InterceptWomanInfoListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.interceptwomaninfo_step1_fragment, container, false);
		nickNameView = (EditText) view.findViewById(R.id.interceptwomaninfo_nickname);
		return view;
	}

	/** 提交昵称并进入下一步*/
	public void onClick() {
		// Guards calls made before onCreateView, or when the host does not implement the listener.
		if (nickNameView == null || mListener == null) {
			return;
		}
		String nickName = nickNameView.getText().toString().trim();
		if (StringUtils.isEmpty(nickName)) {
			Tools.showToast("请填写昵称");
		} else {
			mListener.setNickName(nickName);
			// Passes this step's id; which fragment comes next is up to the host.
			mListener.replaceFragment(R.id.intercepterwomaninfo_step_1);
		}
	}
}
