/*
 * Lets the user send a question to the user whose uid was given to newInstance. Send trims the
 * text, rejects an empty question with a toast and otherwise posts it with furtherQuestions. On
 * success the field is cleared, and both the field and the button are disabled, so this view
 * cannot send again. A failed result shows the server message or a default text. The loading
 * dialog is shown only for this API and dismissed on every response.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.request.FurtherQuestionsRequest;
import com.app.model.response.FurtherQuestionsResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 聊天页的问答：还不能直接聊天时，先向对方(uid)提一个问题
 */
public class MessageQaFragment extends Fragment implements NewHttpResponeCallBack {

	private YYBaseActivity mContext;
	private String mUid;
	private EditText questionView;
	private Button sendView;

	/**
	 * The uid travels in the arguments Bundle, so it comes back with the fragment when the system
	 * recreates it.
	 */
	public static MessageQaFragment newInstance(String uid) {
		MessageQaFragment fragment = new MessageQaFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (YYBaseActivity) getActivity();
		// Without arguments mUid stays null and is sent that way.
		if (getArguments() != null) {
			mUid = getArguments().getString("uid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_qa_fragment_layout, container, false);
		questionView = (EditText) view.findViewById(R.id.message_qa_question);
		sendView = (Button) view.findViewById(R.id.message_qa_send);
		sendView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String question = questionView.getText().toString().trim();
				if (StringUtils.isEmpty(question)) {
					Tools.showToast("请输入你想问TA的问题");
				} else {
					RequestApiData.getInstance().furtherQuestions(new FurtherQuestionsRequest(mUid, question), FurtherQuestionsResponse.class, MessageQaFragment.this);
				}
			}
		});
		return view;
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/msg/furtherQuestions".equals(apiName)) {
			mContext.showLoadingDialog("正在发送...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		mContext.dismissLoadingDialog();
		if ("/msg/furtherQuestions".equals(apiName) && object instanceof FurtherQuestionsResponse) {
			FurtherQuestionsResponse response = (FurtherQuestionsResponse) object;
			// 1 means success. Either way, a server message, when present, replaces the default
			// toast text.
			if (response.getIsSucceed() == 1) {
				Tools.showToast(StringUtils.isEmpty(response.getMsg()) ? "问题已发送，等TA回答吧" : response.getMsg());
				questionView.setText("");
				questionView.setEnabled(false);
				sendView.setEnabled(false);
			} else {
				Tools.showToast(StringUtils.isEmpty(response.getMsg()) ? "发送失败" : response.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		mContext.dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
	}
}
