/*
 * Shows one step of the profile-interception flow with two buttons: record opens
 * TranscribeVoiceActivity, and skip calls closeActivity. closeActivity asks the host activity to
 * swap in the say-hello layout, but only when that activity implements InterceptWomanInfoListener.
 * The host is captured in onAttach, so if the host lacks the interface, closeActivity does
 * nothing.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.listener.InterceptWomanInfoListener;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.yy.ui.fragment.MyFragment;

/**
 * 资料拦截的录音步骤：去录一段语音介绍，或跳过(closeActivity)结束本步骤
 */
public class TranscribeVoiceFragment extends MyFragment {

	private InterceptWomanInfoListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The instanceof check lets the fragment sit in any activity; a host without the interface
		// just leaves mListener null.
		if (activity instanceof InterceptWomanInfoListener) {
			mListener = (InterceptWomanInfoListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.transcribe_voice_fragment, container, false);
		view.findViewById(R.id.transcribe_voice_fragment_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recording runs as a separate activity, and this fragment is not replaced here.
				startActivity(new Intent(getActivity(), TranscribeVoiceActivity.class));
			}
		});
		view.findViewById(R.id.transcribe_voice_fragment_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		return view;
	}

	/** 结束录音步骤，进入打招呼或关闭页面*/
	public void closeActivity() {
		if (mListener != null) {
			mListener.replaceFragment(R.layout.ask_4_info_content_sayhello);
		}
	}
}
