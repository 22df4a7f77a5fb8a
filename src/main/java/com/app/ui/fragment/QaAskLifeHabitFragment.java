/*
 * Screen for submitting a question. onCreate reads the Topic and the entry source from the
 * arguments. The header shows the topic's name and text when the user came from "topicQA" with a
 * named topic, and a fixed life-habit prompt otherwise. Submit trims the text, rejects empty input
 * and sends it with setQuestion; the topic itself is not part of the request. On success it posts
 * MatchingQaEvent(true) and finishes the host activity. On a failed result or a network error it
 * shows a toast and stays.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.event.MatchingQaEvent;
import com.app.model.Topic;
import com.app.model.request.SetQuestionRequest;
import com.app.model.response.SetQuestionResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 问答提问（生活习惯）：参数 "topic" 为话题，"from" 为入口（"topicQA" 时显示话题标题和内容）
 */
public class QaAskLifeHabitFragment extends MyFragment implements NewHttpResponeCallBack {

	private YYBaseActivity mContext;
	private Topic mTopic;
	private String from;
	private EditText contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A host that is not a YYBaseActivity makes this cast throw.
		mContext = (YYBaseActivity) getActivity();
		Bundle args = getArguments();
		if (args != null) {
			// Missing keys leave mTopic and from null, which selects the life-habit header.
			mTopic = (Topic) args.getSerializable("topic");
			from = args.getString("from");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qa_ask_life_habit_fragment, container, false);
		TextView titleView = (TextView) view.findViewById(R.id.qa_ask_title);
		TextView descView = (TextView) view.findViewById(R.id.qa_ask_desc);
		contentView = (EditText) view.findViewById(R.id.qa_ask_content);
		Button submitView = (Button) view.findViewById(R.id.qa_ask_submit);
		// 从话题进入时显示话题的标题和内容，其它入口问生活习惯
		if ("topicQA".equals(from) && mTopic != null && !StringUtils.isEmpty(mTopic.getName())) {
			titleView.setText(mTopic.getName());
			descView.setText(mTopic.getText());
		} else {
			titleView.setText("生活习惯");
			descView.setText("问一个你最在意的生活习惯问题，找到和你合拍的TA");
		}
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String question = contentView.getText().toString().trim();
				if (StringUtils.isEmpty(question)) {
					Tools.showToast("请输入你的问题");
				} else {
					RequestApiData.getInstance().setQuestion(new SetQuestionRequest(question), SetQuestionResponse.class, QaAskLifeHabitFragment.this);
				}
			}
		});
		return view;
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/setting/setQuestion".equals(apiName)) {
			mContext.showLoadingDialog("正在提交...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		mContext.dismissLoadingDialog();
		// The dialog is dismissed before the API check, so replies for other APIs also close it.
		if ("/setting/setQuestion".equals(apiName) && object instanceof SetQuestionResponse) {
			SetQuestionResponse response = (SetQuestionResponse) object;
			if (response.getIsSucceed() == 1) {
				Tools.showToast(StringUtils.isEmpty(response.getMsg()) ? "提交成功" : response.getMsg());
				// Subscribers to MatchingQaEvent hear of the new question before this activity
				// closes.
				EventBusHelper.getDefault().post(new MatchingQaEvent(true));
				mContext.finish();
			} else {
				Tools.showToast(StringUtils.isEmpty(response.getMsg()) ? "提交失败" : response.getMsg());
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
