/*
 * Lists the profile questions the user has not yet answered, with a banner of completed/total and
 * a viewer count, all taken from one server response. Tapping a row's answer button records that
 * row's view and position and opens SetPositionDialog to choose how to answer. When the answer is
 * done, a String event arrives on the event bus and the completed count goes up. The recorded row
 * then collapses over ANIMATION_DURATION ms, and its question is removed from the list the adapter
 * also holds. The banner opens CompletedPersonalityInfoActivity.
 */
package com.yy.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.api.RequestApiData;
import com.app.model.CheckInMsg;
import com.app.model.request.GetNewInfoQRequest;
import com.app.model.response.GetNewInfoQResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.SetPositionDialog;
import com.wbtech.ums.UmsAgent;
import com.renmevo.hwzzb.R;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.List;

public class MyPersonalityInfoActivity extends YYBaseActivity implements View.OnClickListener,
		NewHttpResponeCallBack, MyPersonalityInfoAdapter.ClickCallBack {

	/**
	 * The duration in milliseconds of the row-collapse animation in collapse.
	 */
	static final int ANIMATION_DURATION = 1500;

	private ListView questionListView;
	private LinearLayout llCompleteQuestions;
	private TextView tvCompleteNum;
	private TextView tvShowNum;

	private MyPersonalityInfoAdapter adapter;
	private List<CheckInMsg> questionList;
	private long completeNum;
	private long showNum;
	private long totalNum;
	/**
	 * view and position hold the last row whose answer button was tapped, kept until the finish
	 * event so that this row is the one collapsed.
	 */
	private View view;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_personality_info);
		EventBusHelper.getDefault().register(this);
		UmsAgent.onEvent(mContext, "enterMyPersonalityInfoActivity");
		initData();
		initActionBar();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);
	}

	private void initData() {
		RequestApiData.getInstance().getNewInfoQ(new GetNewInfoQRequest(3), GetNewInfoQResponse.class, this);
	}

	/**
	 * 初始化actionbar
	 */
	private void initActionBar() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
				R.id.info_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBarFragment.setTitleBackgroundColor(Color.parseColor("#71c3c8"));
		actionBarFragment.setTitleName("个性资料");
	}

	private void initView() {
		llCompleteQuestions = (LinearLayout) findViewById(R.id.ll_completeQuestions);
		// Stays hidden until onSuccess knows whether anything has been completed.
		llCompleteQuestions.setVisibility(View.INVISIBLE);
		questionListView = (ListView) findViewById(R.id.question_listView);
		tvCompleteNum = (TextView) findViewById(R.id.tv_completeNum);
		tvShowNum = (TextView) findViewById(R.id.tv_showNum);
		adapter = new MyPersonalityInfoAdapter(this, this);
		questionListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_completeQuestions:
			Intent intent = new Intent(mContext, CompletedPersonalityInfoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载..");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// The completed count is derived, not sent. For example, totalNum 10 with 7 unanswered
		// entries gives completeNum 3 and the text "已完成：3/10". A result of 0 removes the banner
		// with GONE.
		if ("/setting/getNewInfoQ".equals(apiName) && object instanceof GetNewInfoQResponse) {
			dismissLoadingDialog();
			GetNewInfoQResponse response = (GetNewInfoQResponse) object;
			questionList = response.getListMsg();
			// setData keeps this same list object, so removals made in deleteCell change what the
			// adapter shows.
			adapter.setData(questionList);
			showNum = response.getShowNum();
			totalNum = response.getTotalNum();
			completeNum = totalNum - questionList.size();
			if (completeNum == 0) {
				llCompleteQuestions.setVisibility(View.GONE);
			} else {
				llCompleteQuestions.setVisibility(View.VISIBLE);
				tvCompleteNum.setText("已完成：" + completeNum + "/" + totalNum);
			}
			tvShowNum.setText("查看人数：" + showNum);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}

	/**
	 * Only the strings "image" and "videoAndVoice" count as a finished answer, and only "image"
	 * also shows a toast. Any other String event is ignored.
	 */
	public void onEventMainThread(String event) {
		if ("image".equals(event)) {
			Tools.showToast("上传成功");
			uploadOkEvent();
		} else if ("videoAndVoice".equals(event)) {
			uploadOkEvent();
		}
	}

	/**
	 * Shows the banner even if onSuccess had set it to GONE, because at least one question is now
	 * complete.
	 */
	private void uploadOkEvent() {
		completeNum++;
		llCompleteQuestions.setVisibility(View.VISIBLE);
		tvCompleteNum.setText("已完成：" + completeNum + "/" + totalNum);
		deleteCell(view, position);
	}

	@Override
	public void click(View view, int position) {
		UmsAgent.onCBtn(mContext, "clickImmediateAnswerButton");
		this.view = view;
		this.position = position;
		SetPositionDialog
				.getInstance(questionList, position, false, false, "选择回答方式", Gravity.CENTER)
				.show(getSupportFragmentManager(), null);
	}

	/**
	 * The question is removed only when the collapse animation ends. The size check skips the
	 * removal if the index is no longer inside the list. Flagging the holder makes the adapter
	 * inflate a fresh row instead of reusing this collapsed, GONE view.
	 */
	private void deleteCell(final View v, final int index) {
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if (index < questionList.size()) {
					questionList.remove(index);
					((MyPersonalityInfoAdapter.ViewHolder) v.getTag()).needInflate = true;
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		collapse(v, al);
	}

	/**
	 * 隐藏VIEW
	 */
	private void collapse(final View v, Animation.AnimationListener al) {
		// The height is measured once, before the animation, and each frame shrinks the row from
		// that starting value.
		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// For example, a 200 px row at interpolatedTime 0.25 gets height 200 - 50 = 150.
				// At the last frame the row is set to GONE instead of being given a height.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(ANIMATION_DURATION);
		v.startAnimation(anim);
	}

}
