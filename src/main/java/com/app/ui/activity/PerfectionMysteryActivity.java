/*
 * Shows a screen of three questions to answer, each with its reward text and an answer button. The
 * question list comes in as a serializable extra named "data", and onCreate must run initData
 * before settingView and assignViews before settingView, because settingView uses both the list
 * and the views. Each answer button stores its message id as a tag, and its click opens a
 * CustomDialog holding that id and the question text. The activity stays registered with the event
 * bus from onCreate to onDestroy, and closes itself when a task-completed event arrives.
 */
package com.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.event.AccomplishTaskEvent;
import com.app.model.CheckInMsg;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.widget.dialog.CustomDialog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class PerfectionMysteryActivity extends YYBaseActivity {
	
	private RelativeLayout perfectionMysteryItemOne;
	private TextView oneQuestion;
	private Button oneAnswer;
	private RelativeLayout perfectionMysteryItemTwo;
	private TextView twoQuestion;
	private Button twoAnswer;
	private RelativeLayout perfectionMysteryItemThree;
	private TextView threeQuestion;
	private Button threeAnswer;
	private TextView perfectionMysteryHint;
	/**
	 * Question entries read from the intent; the first three fill the three items, and the list
	 * may be null.
	 */
	private ArrayList<CheckInMsg> stringArrayListExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfection_mystery_layout);
		EventBusHelper.getDefault().register(this);
		initData();
		initActionBar();
		assignViews();
		settingView();
	}

	private void settingView() {
		// Fewer than three entries leaves all three items unfilled and their buttons without
		// listeners; only the hint text below is still set.
		if(stringArrayListExtra != null && stringArrayListExtra.size() >= 3){
			CheckInMsg checkInMsg = stringArrayListExtra.get(0);
			if(checkInMsg != null){
				String msg = checkInMsg.getMsg();
				if(!StringUtils.isEmpty(msg)){
					oneQuestion.setText(msg);
				}
				long id = checkInMsg.getId();
				// The long id is boxed to a Long by setTag, which is why the click handler can
				// cast the tag back with (Long).
				oneAnswer.setTag(id);
				oneAnswer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is built from the button's tag rather than from the captured
						// id, so it always uses the id stored on the view that was clicked.
						CustomDialog instance = CustomDialog.getInstance(
								35,
								(Long)v.getTag());
						Bundle arguments = instance.getArguments();
						// The question text shown on screen is handed to the dialog under the
						// "data" key, with an empty string if the view is missing.
						arguments.putString("data", oneQuestion != null ? oneQuestion.getText().toString() : "");
						instance.show(getSupportFragmentManager());
					}
				});
			}
			
			CheckInMsg checkInMsg2 = stringArrayListExtra.get(1);
			if(checkInMsg2 != null){
				String msg = checkInMsg2.getMsg();
				if(!StringUtils.isEmpty(msg)){
					twoQuestion.setText(msg);
				}
				long id = checkInMsg2.getId();
				twoAnswer.setTag(id);
				twoAnswer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialog instance = CustomDialog.getInstance(
								35,
								(Long)v.getTag());
						Bundle arguments = instance.getArguments();
						arguments.putString("data", twoQuestion != null ? twoQuestion.getText().toString() : "");
						instance.show(getSupportFragmentManager());
					}
				});
			}
			
			CheckInMsg checkInMsg3 = stringArrayListExtra.get(2);
			if(checkInMsg3 != null){
				String msg = checkInMsg3.getMsg();
				if(!StringUtils.isEmpty(msg)){
					threeQuestion.setText(msg);
				}
				long id = checkInMsg3.getId();
				threeAnswer.setTag(id);
				threeAnswer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialog instance = CustomDialog.getInstance(
								35,
								(Long)v.getTag());
						Bundle arguments = instance.getArguments();
						arguments.putString("data", threeQuestion != null ? threeQuestion.getText().toString() : "");
						instance.show(getSupportFragmentManager());
					}
				});
			}
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.perfection_mystery_hint_text));
		//设置颜色
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#434c53"));
		// Only the first four characters are styled, so the hint string must be at least four
		// characters long or setSpan throws.
		ssb.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置尺寸
		AbsoluteSizeSpan abss = new AbsoluteSizeSpan(12, true);
		// The true flag makes 12 a size in dip rather than pixels.
		ssb.setSpan(abss, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		perfectionMysteryHint.setText(ssb);
	}

	private void assignViews() {
		perfectionMysteryItemOne = (RelativeLayout) findViewById(R.id.perfection_mystery_item_one);
		// The three items reuse the same child ids, so each child is looked up inside its own item
		// layout rather than on the whole activity.
		oneQuestion = (TextView) perfectionMysteryItemOne.findViewById(R.id.perfection_mystery_question);
		oneAnswer = (Button) perfectionMysteryItemOne.findViewById(R.id.perfection_mystery_answer);
		TextView oneIntegral = (TextView) perfectionMysteryItemOne.findViewById(R.id.perfection_mystery_integral);
		oneIntegral.setText(Html.fromHtml(getResources().getString(R.string.perfection_mystery_award)));
		
		perfectionMysteryItemTwo = (RelativeLayout) findViewById(R.id.perfection_mystery_item_two);
		twoQuestion = (TextView) perfectionMysteryItemTwo.findViewById(R.id.perfection_mystery_question);
		twoAnswer = (Button) perfectionMysteryItemTwo.findViewById(R.id.perfection_mystery_answer);
		TextView twoIntegral = (TextView) perfectionMysteryItemTwo.findViewById(R.id.perfection_mystery_integral);
		twoIntegral.setText(Html.fromHtml(getResources().getString(R.string.perfection_mystery_award)));
		
		perfectionMysteryItemThree = (RelativeLayout) findViewById(R.id.perfection_mystery_item_three);
		threeQuestion = (TextView) perfectionMysteryItemThree.findViewById(R.id.perfection_mystery_question);
		threeAnswer = (Button) perfectionMysteryItemThree.findViewById(R.id.perfection_mystery_answer);
		TextView threeIntegral = (TextView) perfectionMysteryItemThree.findViewById(R.id.perfection_mystery_integral);
		threeIntegral.setText(Html.fromHtml(getResources().getString(R.string.perfection_mystery_award)));
		
		perfectionMysteryHint = (TextView) findViewById(R.id.perfection_mystery_hint);
	}

	private void initActionBar() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.info_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		actionBarFragment.setTitleBackgroundColor(Color.parseColor("#71c3c8"));
		actionBarFragment.setTitleName("丰富自我");
	}

	private void initData() {
		// Unchecked cast of the serialized extra; a missing extra yields null, which settingView
		// tolerates.
		stringArrayListExtra = (ArrayList<CheckInMsg>)getIntent().getSerializableExtra("data");
	}
	
	/**
	 * 任务完成时关闭页面
	 */
	public void onEventMainThread(AccomplishTaskEvent event){
		// Runs on the main thread by the event bus naming convention, so finish is called from the
		// UI thread.
		if(event != null){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the register call in onCreate, so the finished activity stops
		// receiving events.
		EventBusHelper.getDefault().unregister(this);
	}
}
