/*
 * Shows the first question from a list supplied by the hosting activity, lets the user pick one
 * answer or skip ahead, and submits the pick to the server. The adapter's current position is the
 * shared state: it enables sending and selects the answer sent. The request reports back through
 * the callback methods, which drive a loading dialog and, on success, post an event and hand the
 * response to the activity.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.event.EventSendAnser;
import com.app.model.QaAnswer;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.request.SendQaAnswerRequest;
import com.app.model.response.SendQaAnswerResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AnswerTaQuestionActivity;
import com.app.ui.adapter.QAAskAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.BaseTools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 回答TA的问题
 */
public class AnswerTaQuestionFragment extends Fragment implements
		NewHttpResponeCallBack {

	private YYBaseActivity mContext;
	/**
	 * 答案
	 */
	private ListView mListView;
	private TextView qaChangeQuestion;
	private TextView qaSendQuestion;
	private View view;

	/**
	 * Ta用户信息
	 * */
	private User taUser;
	/**
	 * 问题列表
	 */
	private ArrayList<QaQuestion> listQuestion;
	/**
	 * 问题
	 */
	private TextView quesdtionTitle;
	private QaQuestion mQuestion;
	private QAAskAdapter mAdapter;
	private Animation animationVisible;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host is not a YYBaseActivity; the reference is kept for
		// showing and dismissing the loading dialog.
		mContext = (YYBaseActivity) getActivity();
		if (getActivity() instanceof AnswerTaQuestionActivity) {
			taUser = ((AnswerTaQuestionActivity) getActivity()).getUser_2();
			listQuestion = ((AnswerTaQuestionActivity) getActivity()).getList();
			// With no questions mQuestion stays null, so init creates no adapter, and both the
			// change and send buttons then do nothing because they check mAdapter first.
			if (listQuestion != null && listQuestion.size() > 0) {
				mQuestion = listQuestion.get(0);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_answer_qa, container,
					false);
		}

		// The view is inflated once and reused when the fragment's view is recreated. It is
		// detached from any old parent first because adding a view that still has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		init();
		return view;
	}

	private void init() {
		quesdtionTitle = (TextView) view.findViewById(R.id.quesdtion_title);
		mListView = (ListView) view.findViewById(R.id.qa_listview);
		qaChangeQuestion = (TextView) view
				.findViewById(R.id.qa_change_question_id);

		qaSendQuestion = (TextView) view
				.findViewById(R.id.qa_send_question_id);
		if (mQuestion != null && taUser != null) {
			quesdtionTitle.setText(mQuestion.getText());
			mAdapter = new QAAskAdapter(getActivity(),
					mQuestion.getListQaAnswer());
			mListView.setAdapter(mAdapter);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Tapping a row records it as the chosen answer, which is what enables
							// sending.
							if (mAdapter != null) {
								mAdapter.setCurrentPosition(position);
								mAdapter.notifyDataSetChanged();
								qaSendQuestion.setEnabled(true);
							}

						}
					});
		}

		qaChangeQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 换一题
				if (mAdapter != null) {
					// -1 means no answer is chosen, and sentQuestion rejects it. Send is disabled
					// again even when only one question is left and the current question stays.
					mAdapter.setCurrentPosition(-1);
					qaSendQuestion.setEnabled(false);
					changeQaQuestion();

				}

			}
		});

		qaSendQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 提交答案
				sentQuestion();
			}
		});
	}

	private void sentQuestion() {
		if (mAdapter != null) {
			QaAnswer mQaAnswer = null;
			int currentPosition = mAdapter.getCurrentPosition();
			if (currentPosition == -1 || mQuestion == null) {
				BaseTools.showToast("您还没选择答案哦");
			} else {
				 mQaAnswer = mAdapter.getItem(currentPosition);
				if(mQaAnswer != null){
					// taUser is non-null here because the adapter is only created when taUser was
					// non-null.
					final String toUserId = taUser.getId();
					SendQaAnswerRequest request = new SendQaAnswerRequest(
							mQuestion.getId(), mQaAnswer.getId(), toUserId);
					RequestApiData.getInstance().sendQaAnswer(request,
							SendQaAnswerResponse.class, this);
				}
			}
		}

	}

	/**
	 * 切换下一题
	 */
	private void changeQaQuestion() {
		// The head of the list is the shown question, so skipping removes it. With three
		// questions, index 0 is dropped, the former second is shown and two remain.
		if (listQuestion != null && listQuestion.size() == 1) {
			BaseTools.showToast("已经是最后一道题了");
		} else if (listQuestion != null && listQuestion.size() > 1) {
			listQuestion.remove(0);
			mQuestion = listQuestion.get(0);
			quesdtionTitle.setText(mQuestion.getText());
			mAdapter.setData(mQuestion.getListQaAnswer());
			mAdapter.notifyDataSetChanged();

			changeNextQuestionAnim();
		}
	}

	/**
	 * 切换下一题 问题和答案
	  */
	private void changeNextQuestionAnim() {
		animationVisible = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_right);
		// The same 150 ms animation runs on the title and the list so both slide in together.
		animationVisible.setDuration(150);
		quesdtionTitle.startAnimation(animationVisible);
		mListView.startAnimation(animationVisible);

	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/ugcQa/sendQaAnswer".equals(apiName)) {
			mContext.showLoadingDialog("正在加载...");
		}

	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/ugcQa/sendQaAnswer".equals(apiName)) {
			if (object != null && object instanceof SendQaAnswerResponse) {
				SendQaAnswerResponse info = (SendQaAnswerResponse) object;
				// An isSucceed of 1 means the answer was accepted; otherwise the server message is
				// shown, or a fallback text when it is empty.
				if (info != null && info.getIsSucceed() == 1) {
					BaseTools.showToast("答案已提交");
					// 发送答案成功
					EventBusHelper.getDefault().post(new EventSendAnser(true));

					if (getActivity() instanceof AnswerTaQuestionActivity) {
						((AnswerTaQuestionActivity) getActivity())
								.initMatcherFragment(info);
					}

				} else {
					Tools.showToast(StringUtils.isEmpty(info.getMsg()) ? "加载失败"
							: info.getMsg());
				}

			}
		}
		// Reached for every apiName, so the dialog closes even for other requests.
		mContext.dismissLoadingDialog();
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// Failure only closes the dialog; no message is shown.
		mContext.dismissLoadingDialog();
	}
}
