/*
 * Lets the user pick two helper questions from lists held by the host activity and sends the
 * choice to the server. init wires every view: it fills both text views from the stored QACfg,
 * keeps each view's colour in step with its text through a text watcher, and opens a choice dialog
 * from the activity's question lists on click. The submit button sends a SetHelperQuestionRequest
 * with this fragment as the callback. onSuccess writes the shown questions back into the app's
 * QACfg and finishes the host activity, while onFailure clears the loading dialog and shows the
 * message.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.QACfg;
import com.app.model.request.SetHelperQuestionRequest;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.SetHelperQuestionResponse;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Serves as the network callback for its own submit request, so onResponeStart and onSuccess act
 * only on the setHelperQuestion path.
 */
public class DisdisturbHelperQaFragment extends Fragment implements NewHttpResponeCallBack{
	/**
	 * Set only when the host is a DisdisturbHelperActivity and null otherwise, so each use below
	 * checks it first.
	 */
	private DisdisturbHelperActivity activity;
	private View v;
	private TextView questionTextView;
	private TextView question2TextView;
	/**
	 * Option arrays for the first and second dialogs, built from the response lists on the first
	 * click and rebuilt only when a list has grown past the cached length.
	 */
	private String[] questionArr;
	private String[] question2Arr;
	/**
	 * Read once from the host activity in init; stays null when there is no host activity.
	 */
	private GetHelperQuestionResponse helperQuestionResponse;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getActivity() instanceof DisdisturbHelperActivity)
		activity  = (DisdisturbHelperActivity) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // Inflated before init runs, because init looks up every child view through v.
		 v= inflater.inflate(R.layout.activity_disdisturb_helper, container,false);	
		init();
		 return v;
	}
	private void init() {
		if (activity!=null) {
			helperQuestionResponse=activity.getHelperQuestionResponse();
		}
		TextView mAdverTiseIv=(TextView)v.findViewById(R.id.advertise_iv);
		// Stays 0 when there is no host activity or the intent has no "result" extra; the value is
		// formatted into the title string.
		int result=0;
		if(activity!=null){
			result=activity.getIntent().getIntExtra("result", 0);
		}
		String textTitile=getString(R.string.disturb_QA_content_hint5,result);
		mAdverTiseIv.setText(textTitile);
		TextView mCancelBtn=(TextView)v.findViewById(R.id.setting_userinfo_hint);
		mCancelBtn.setVisibility(View.GONE);
		// focColor is used while a view's text equals the select-prompt string and defColor
		// otherwise; the same rule is applied on load and in both watchers.
		final int focColor=getResources().getColor(R.color.color_f25e3d);
		final int defColor=getResources().getColor(R.color.color_646464);
		questionTextView = (TextView)v.findViewById(R.id.QA_type_select_tv);
		question2TextView = (TextView)v.findViewById(R.id.QA_content_select_tv);
		// When the config is null or a field is empty, that view keeps the text and colour from
		// the layout.
		final QACfg qaCfg=YYApplication.getInstance().getConfigInfo().getQaCfg();
		if (qaCfg!=null) {
			String question1=qaCfg.getAnswer();
			if (!StringUtils.isEmpty(question1)) {
				questionTextView.setText(question1);
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question1)) {
					questionTextView.setTextColor(focColor);
				}else{
					questionTextView.setTextColor(defColor);
				}
			}
			String question2=qaCfg.getQuestion2();
			if (!StringUtils.isEmpty(question2)) {
				question2TextView.setText(question2);
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question2)) {
					question2TextView.setTextColor(focColor);
				}else{
					question2TextView.setTextColor(defColor);
				}
			}
		}
		// Recolours on every text change, so a pick made in the dialog updates the colour without
		// extra code.
		questionTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,  int start, int before, int count) {
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
					questionTextView.setTextColor(focColor);
				}else{
					questionTextView.setTextColor(defColor);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		// The response reference is fixed here at init, while its lists are read again on each
		// click.
		final GetHelperQuestionResponse response=helperQuestionResponse;
		questionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				if (response==null) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				ArrayList<String> listQ1=response.getListQ1();
				if (listQ1==null) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				int size=listQ1.size();
				if (size==0) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				// Example: with a cached array of 3 and a list of 5 the array is rebuilt; with a
				// list of 2 the cached array of 3 is kept.
				if (questionArr==null||size>questionArr.length) {
					questionArr=listQ1.toArray(new String[size]);
				}
				final CommonDiaLog dialog=CommonDiaLog.newInstance(13, questionArr,new CommonDiaLog.DialogItemListener() {
					@Override
					public void onItemClickListener(int postion, String value) {
						// Sets the text only when the pick differs, so choosing the current value
						// fires no watcher.
						String temp=questionTextView.getText().toString();
						if (!value.equals(temp)) {
							questionTextView.setText(value);
						}
					}
				});
				dialog.show(getChildFragmentManager(), "dialog");
			}
		});
		// Same colour rule as the first view, applied to the second question.
		question2TextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,  int start, int before, int count) {
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
					question2TextView.setTextColor(focColor);
				}else{
					question2TextView.setTextColor(defColor);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		question2TextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				if (response==null) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				ArrayList<String> listQ2=response.getListQ2();
				if (listQ2==null) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				int size=listQ2.size();
				if (size==0) {
					Tools.showToast("没有找到问题数据");
					return;
				}
				// Same caching rule as the first array: rebuilt only when missing or when the list
				// is longer.
				if (question2Arr==null||size>question2Arr.length) {
					question2Arr=listQ2.toArray(new String[size]);
				}
				final CommonDiaLog dialog=CommonDiaLog.newInstance(14, question2Arr,new CommonDiaLog.DialogItemListener() {
					@Override
					public void onItemClickListener(int postion, String value) {
						String temp=question2TextView.getText().toString();
						if (!value.equals(temp)) {
							question2TextView.setText(value);
						}
					}
				});
				dialog.show(getChildFragmentManager(), "dialog");
			}
		});
    	Button mOk = (Button)v.findViewById(R.id.ok);
    	mOk.setText(R.string.str_submit);
    	mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				String question=questionTextView.getText().toString();
				String question2=question2TextView.getText().toString();
				// Rejects only when both views are empty or still show the prompt; one set
				// question is enough, and the other is sent as its shown text.
				if ((StringUtils.isEmpty(question)||getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question))
						&&(StringUtils.isEmpty(question2)||getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question2))) {
					Tools.showToast("请设置一个问题");
					return;
				}
				SetHelperQuestionRequest request=new SetHelperQuestionRequest(question, question2);
				// The response arrives in onResponeStart, onSuccess or onFailure of this fragment.
				RequestApiData.getInstance().setHelperQuestion(request, SetHelperQuestionResponse.class,DisdisturbHelperQaFragment.this);
			}
		});
	}
	@Override
	public void onResponeStart(String url) {
		// Shows the loading dialog only for this request path.
		if ("/setting/setHelperQuestion".equals(url)) {
			if (activity!=null) {
				activity.showLoadingDialog("正在提交中...");
			}
		}	
	}

	@Override
	public void onLoading(String url, long count, long current) {
		
	}

	@Override
	public void onSuccess(String url, Object object) {
		// Dismissed before the path check, so it runs for any successful response.
		if (activity!=null) {
			activity.dismissLoadingDialog();
		}
		if ("/setting/setHelperQuestion".equals(url)&&object instanceof SetHelperQuestionResponse) {
			SetHelperQuestionResponse response=(SetHelperQuestionResponse)object;
			// Only isSucceed 1 counts as success; any other value shows the server message and
			// keeps the screen open.
			if (response.getIsSucceed()==1) {				
				String question=questionTextView.getText().toString();
				String question2=question2TextView.getText().toString();
				// The config is updated from the text currently shown in the views, not from the
				// request object.
				QACfg qaCfg=YYApplication.getInstance().getConfigInfo().getQaCfg();
				if (qaCfg!=null) {
					qaCfg.setAnswer(question);
					qaCfg.setQuestion2(question2);
				}
				YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
				UmsAgent.onCBtn(YYApplication.getInstance(), "msgSetQa");
				// getActivity() is null once the fragment is detached, so it is checked first.
				if (getActivity()!=null) {
					getActivity().finish();
				}
			}else{
				Tools.showToast(response.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo,String strMsg) {
		if (activity!=null) {
			activity.dismissLoadingDialog();
		}
		// Shown for every failure, whatever the path.
		Tools.showToast(strMsg);
	}
}
