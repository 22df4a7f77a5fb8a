/*
 * Shows one profile question at a time, picked at random from a server-supplied list, and lets the
 * user answer it with an image, a voice recording or a video. initData sends the request, and
 * onSuccess fills questionList, picks a random currentQuestionIndex, enables the three upload rows
 * and writes the progress title. Image uploads report back to this activity's onSuccess. The voice
 * and video rows only start other activities, and an AccomplishTaskEvent from the event bus is
 * handled the same way as a finished upload. Both paths end in uploadOkEvent, which removes the
 * answered question and picks another, or opens HomeActivity after three answers or when at most
 * one question was left.
 */
package com.yy.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.api.RequestApiData;
import com.app.event.AccomplishTaskEvent;
import com.app.model.CheckInMsg;
import com.app.model.request.GetNewInfoQRequest;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.response.GetNewInfoQResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.FemaleRegSuccessActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.UpLoadVoiceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.renmevo.hwzzb.R;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GirlPersonalityInfoActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack {

	private ActionBarFragment actionBarFragment;
	private LinearLayout llUploadImage;
	private LinearLayout llUploadVoice;
	private LinearLayout llUploadVideo;

	private TextView tvQuestion;
	private TextView tvChangeQuestion;

	/**
	 * Replaced by the server's list in onSuccess and shrunk by uploadOkEvent, so
	 * currentQuestionIndex and questionCount must always describe this list.
	 */
	private List<CheckInMsg> questionList;
	/** 问题个数 */
	private int questionCount;
	/** 当前问题下标 */
	private int currentQuestionIndex;
	/** 未回答的问题 */
	private int notAnswerNum;
	/** 需要回答的问题 */
	private int needAnswerNum;
	/** 已完成数目 */
	private int completeNum;
	/** 注册-1/登录不不完整进入-2 */
	private int type;

	/**
	 * The action bar and views are set up before initData because the response handler writes to
	 * the title, the rows and tvQuestion.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_girl_personality_info);
		EventBusHelper.getDefault().register(this);
		UmsAgent.onEvent(mContext, "enterGirlPersonalityInfoActivity");
		initActionBar();
		initView();
		initData();
	}

	/**
	 * Runs however the activity closes, whether by skipping, by finishing the questions or
	 * otherwise. It opens FemaleRegSuccessActivity only when the resource flag is set, the stored
	 * gender value is 1 and type is 1.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);
		if (getResources().getBoolean(R.bool.yyw_video_main_girl_info)) {
			if (YYPreferences.getInstance().getGender() == 1 && type == 1) {
				Intent intent = new Intent(mContext, FemaleRegSuccessActivity.class);
				startActivity(intent);
			}
		}

	}

	private void initData() {
		questionList = new ArrayList<CheckInMsg>();
		// The mode comes from the launching intent's flags, not from an extra. The same value goes
		// to the server and selects which analytics event names the upload rows log.
		type = this.getIntent().getFlags();
		RequestApiData.getInstance().getNewInfoQ(new GetNewInfoQRequest(type), GetNewInfoQResponse.class, this);
	}

	/**
	 * 初始化actionbar
	 */
	private void initActionBar() {
		// The skip button goes straight to HomeActivity and finishes, with no upload.
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.info_bar_fragment);
		// 右侧追加按钮内容
		actionBarFragment.setRightBtnName("跳过", new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "clickSkipGirlPersonalityInfoActivity");
				Intent intent = new Intent(mContext, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		actionBarFragment.setRightBtnPadding(0, 0, 40, 0);
		actionBarFragment.setTitleBackgroundColor(Color.parseColor("#71c3c8"));
		actionBarFragment.setTitleName("个性资料");
	}

	private void initView() {
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		tvChangeQuestion = (TextView) findViewById(R.id.tv_change_question);
		// Stays hidden until onSuccess finds at least two questions to switch between.
		tvChangeQuestion.setVisibility(View.INVISIBLE);
		llUploadImage = (LinearLayout) findViewById(R.id.ll_upload_image);
		llUploadVoice = (LinearLayout) findViewById(R.id.ll_upload_voice);
		llUploadVideo = (LinearLayout) findViewById(R.id.ll_upload_video);
	}

	@Override
	public void onClick(View v) {
		// Each branch reads questionList.get(currentQuestionIndex), so each depends on onSuccess
		// having loaded at least one question. With zero questions the upload rows are made
		// non-clickable.
		int i = v.getId();
		if (i == R.id.tv_change_question) {
			UmsAgent.onCBtn(mContext, "clickChangeQuestion");
			// The new random index can equal the old one, so the same question may be shown again.
			currentQuestionIndex = new Random().nextInt(questionCount);
			tvQuestion.setText(questionList.get(currentQuestionIndex).getMsg());

		} else if (i == R.id.ll_upload_image) {
			if (type == 1) {
				UmsAgent.onCBtn(mContext, "clickRegisterUploadImage");
			} else if (type == 2) {
				UmsAgent.onCBtn(mContext, "clickLoginUploadImage");
			}
			showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
				@Override
				public void onAddImageFinish(String file, Bitmap bitmap) {
					// An empty path means no picture was chosen, and then nothing is uploaded.
					if (!StringUtils.isEmpty(file)) {
						String extName = FileUtils.getFileExtName(file);
						// The id is read when the picture arrives, so the answer is tied to the
						// question on screen at that moment.
						long id = questionList.get(currentQuestionIndex).getId();
						InputStream inputStream;
						try {
							// uploadOkEvent dismisses this dialog after a successful response, and
							// onFailure dismisses it after a failed one.
							showLoadingDialog("正在上传...");
							inputStream = new FileInputStream(new File(file));
							// The response comes back to onSuccess, where any API name other than
							// the question list counts as a successful upload.
							RequestApiData.getInstance().uploadNewInfoFile(
									new UploadCheckInFileRequest("", id, 1, inputStream, extName, 0, 0L),
									UploadCheckInFileResponse.class, GirlPersonalityInfoActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else if (i == R.id.ll_upload_voice) {
			if (type == 1) {
				UmsAgent.onCBtn(mContext, "clickRegisterUploadVoice");
			} else if (type == 2) {
				UmsAgent.onCBtn(mContext, "clickLoginUploadVoice");
			}
			// Passes the question id, its text and this class's simple name. Progress here moves
			// only when uploadOkEvent later runs.
			long id = questionList.get(currentQuestionIndex).getId();
			Intent intent = new Intent(mContext, UpLoadVoiceActivity.class);
			intent.putExtra("msgId", id);
			intent.putExtra("from", GirlPersonalityInfoActivity.class.getSimpleName());
			intent.putExtra("data", questionList.get(currentQuestionIndex).getMsg());
			startActivity(intent);

		} else if (i == R.id.ll_upload_video) {
			if (type == 1) {
				UmsAgent.onCBtn(mContext, "clickRegisterUploadVideo");
			} else if (type == 2) {
				UmsAgent.onCBtn(mContext, "clickLoginUploadVideo");
			}
			long id = questionList.get(currentQuestionIndex).getId();
			Intent intent = new Intent();
			// The video screen is started by class name string and gets the id and source but not
			// the question text.
			intent.setClassName(mContext, "com.yy.video.RecordVideoActivity");
			intent.putExtra("from", GirlPersonalityInfoActivity.class.getSimpleName());
			intent.putExtra("msgId", id);
			startActivity(intent);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	/**
	 * For example, 5 questions show the change button, set needAnswerNum to 3 and give the title
	 * "(1/3)". With 1 question the button stays hidden and the title is "(1/1)". With 0 questions
	 * the rows are disabled, the question is hidden and the title is "(1/0)".
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/setting/getNewInfoQ".equals(apiName) && object instanceof GetNewInfoQResponse) {
			GetNewInfoQResponse response = (GetNewInfoQResponse) object;
			questionList = response.getListMsg();
			questionCount = questionList.size();
			notAnswerNum = questionCount;
			if (questionCount < 2) {
				tvChangeQuestion.setVisibility(View.INVISIBLE);
			} else {
				tvChangeQuestion.setVisibility(View.VISIBLE);
			}
			if (questionCount > 0) {
				llUploadImage.setClickable(true);
				llUploadVideo.setClickable(true);
				llUploadVoice.setClickable(true);
				tvQuestion.setVisibility(View.VISIBLE);
				currentQuestionIndex = new Random().nextInt(questionCount);
				tvQuestion.setText(questionList.get(currentQuestionIndex).getMsg());
			} else {
				llUploadImage.setClickable(false);
				llUploadVideo.setClickable(false);
				llUploadVoice.setClickable(false);
				tvQuestion.setVisibility(View.INVISIBLE);
			}

			// Only three answers are ever required, however many questions the server sends.
			if (questionCount > 3) {
				needAnswerNum = 3;
			} else {
				needAnswerNum = questionCount;
			}

			actionBarFragment.setTitleName("个性资料(1/" + needAnswerNum + ")");
		} else {
			// Every other successful API call is taken as an upload confirmation.
			Tools.showToast("上传成功");
			uploadOkEvent();
		}
	}

	/**
	 * Shared by every request, including the question-list request, and shows the server's
	 * message.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}

	/**
	 * Called on the main thread by the event bus, and handled exactly like a finished image
	 * upload.
	 */
	public void onEventMainThread(AccomplishTaskEvent event) {
		uploadOkEvent();
	}

	/**
	 * Trace with 5 questions: answer 1 gives completeNum 1 and title "(2/3)" and leaves 4
	 * questions, answer 2 gives "(3/3)" and leaves 3, answer 3 hits completeNum == 3 and goes
	 * home. With 2 questions: answer 1 hides the change button and gives "(2/2)" with 1 left, then
	 * answer 2 sees questionCount <= 1 and goes home.
	 */
	private void uploadOkEvent() {
		dismissLoadingDialog();
		completeNum++;
		notAnswerNum--;
		// 完成3个或已没有剩余问题时进入首页
		if (completeNum == 3 || questionCount <= 1) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			// After the decrement, notAnswerNum equals the number of questions left after removal,
			// so below two there is nothing to switch to.
			if (notAnswerNum < 2) {
				tvChangeQuestion.setVisibility(View.INVISIBLE);
			}
			actionBarFragment.setTitleName("个性资料(" + (completeNum + 1) + "/" + needAnswerNum + ")");
			// The answered entry is removed before questionCount drops and a new index is drawn,
			// which keeps the new index inside the shrunken list.
			questionList.remove(currentQuestionIndex);
			questionCount--;
			currentQuestionIndex = new Random().nextInt(questionCount);
			tvQuestion.setText(questionList.get(currentQuestionIndex).getMsg());
		}
	}

}
