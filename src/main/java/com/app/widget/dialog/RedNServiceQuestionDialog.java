/*
 * Shows a frameless confirm dialog with cancel and OK buttons: OK launches RedNQuestionsActivity
 * and finishes the host activity, while cancel only closes the dialog. newInstance hands out one
 * static instance shared by all callers, and the show and dismiss overrides tolerate state-loss
 * errors. onDestroyView clears the support Fragment's private child manager by reflection.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.R;
import com.app.ui.activity.RedNQuestionsActivity;

import java.lang.reflect.Field;

/**
 * 红娘服务,申请问题确认对话框.
 */
public class RedNServiceQuestionDialog extends DialogFragment implements View.OnClickListener {

	private Button btnCancle;

	private Button btnOk;

	/**
	 * Static and created once, so every newInstance call returns the same fragment; show checks
	 * isAdded so this one instance is not added twice.
	 */
	private static RedNServiceQuestionDialog dialog;

	public static RedNServiceQuestionDialog newInstance() {
		if (null == dialog) {
			dialog = new RedNServiceQuestionDialog();
		}
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.redn_service_question_dialog, null);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		btnCancle = (Button) rootView.findViewById(R.id.redn_dialog_cancle);
		btnOk = (Button) rootView.findViewById(R.id.redn_dialog_ok);
		btnCancle.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.redn_dialog_cancle == v.getId()) {
			dismiss();
		} else if (R.id.redn_dialog_ok == v.getId()) {
			answerQuestion();
		}
	}

	/**
	 * Starts the questions screen before finishing the host, then dismisses; getActivity is
	 * checked because it is null when the fragment is detached.
	 */
	private void answerQuestion() {
		Intent intent = new Intent(getActivity(), RedNQuestionsActivity.class);
		startActivity(intent);
		if (null != getActivity()) {
			getActivity().finish();
		}
		dismiss();
	}

	public void show(final FragmentManager manager, final Context context) {
		try {
			if (!isAdded()) {
				show(manager, "dialog");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (!isAdded()) {
				try {
					if (null != getActivity() && !getActivity().isFinishing()) {
						FragmentTransaction ft = manager.beginTransaction();
						ft.add(this, "dialog");
						ft.commitAllowingStateLoss();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	@Override
	public void dismiss() {
		try {
			// The state-loss variant is tried first so that dismissing after onSaveInstanceState
			// does not throw; plain dismiss is the fallback.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Sets the support Fragment's private mChildFragmentManager to null by reflection; if
			// the field is not found, the exception is only logged.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
