/*
 * Runs a screen where the user records a voice reply of up to 30 seconds by long-pressing a
 * microphone icon, listens to it, and then uploads it. A long press starts RecordOperator and a
 * Chronometer whose ticks fill the progress ring, and lifting the finger stops the recorder. The
 * finished recording arrives as an EventRecordComplete bus event, which unlocks the preview and
 * commit controls. Tapping the icon then toggles playback through the MediaPlayerActivity base
 * while two staggered ripple animations run. Commit sends the file with the question id and asker
 * id taken from the intent, and the HTTP callbacks post completion events and close the screen.
 * The flags isPressedLong, isRecordingSuccess, isUploading and inquiryExit carry state between the
 * touch handlers, the bus events and the exit dialog.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.AccomplishTaskEvent;
import com.app.event.EventPlayStatus;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.EventUploadNewInfoComplete;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.voice.RecordFileOperator;
import com.app.util.voice.RecordOperator;
import com.app.widget.RoundProgressBar;
import com.app.widget.dialog.CommonDiaLog;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.PlayEventListener;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 录制语音
 */
public class UpLoadVoiceActivity extends MediaPlayerActivity implements NewHttpResponeCallBack, PlayEventListener,
		View.OnClickListener {
	/**
	 * Values 1 to 3 pick the preset time labels in setVoicetime; TRANSCRIBEVOICE_PHOTO_VOICE marks
	 * playback of the user's own recording.
	 */
	private final int TRANSCRIBEVOICE_PHOTO_ONE = 1;
	private final int TRANSCRIBEVOICE_PHOTO_TWO = 2;
	private final int TRANSCRIBEVOICE_PHOTO_THREE = 3;
	private final int TRANSCRIBEVOICE_PHOTO_VOICE = 4; // 播放录音语音的时候
	
	private TextView voiceState;
	private Chronometer voiceChronometer;
	private RoundProgressBar voiceRunschedule;
	private ImageView icoBgRing;
	private ImageView voiceIcon;
	
	private Button voiceAnew;
	private Button voiceCommit;
	
	private AnimatorSet animatorSet;
	private AnimatorSet animatorSetTwo;
	private ImageView effectBg;
	private ImageView effectTwoBg;
	/**
	 * Kept as a single instance so that a new notice replaces the text of the one on screen
	 * instead of queuing another toast.
	 */
	private Toast toastRemaining;
	
	private User currentUser;
	private RecordOperator mRecordoperator;
	private int playState;
	/**
	 * The last completion event from the recorder; its filePath and timeLength are used for the
	 * upload and for the exit check, and it stays set after "again" is pressed.
	 */
	private EventRecordComplete recordEvent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_voice_layout);
		
		// Must run before initView, because initView shows the question text that this call reads
		// from the intent.
		initViewData();
		
		initView();
		
		intiActonBar();
		
		setPlaySoundListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Bus events such as EventRecordComplete reach this screen only between here and
			// onStop; a failed register or unregister is ignored.
			EventBusHelper.getDefault().register(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			EventBusHelper.getDefault().unregister(this);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// Releases the base class media player before the activity is torn down.
		release();
		super.onDestroy();
	}

	private String text;
	private void initView() {
		/**
		 * 问题
		 */
		TextView questionText = (TextView)findViewById(R.id.id_iv_voice_icon_effect_question);
		questionText.setText(text);
		
		/**
		 * 再来一条
		 */
		voiceAnew = (Button)findViewById(R.id.id_bt_voice_anew);
		voiceAnew.setOnClickListener(this);
		/**
		 * 完成
		 */
		voiceCommit = (Button)findViewById(R.id.id_bt_voice_commit);
		voiceCommit.setOnClickListener(this);
		/**
		 * 状态
		 */
		voiceState = (TextView)findViewById(R.id.id_tv_voice_state);
		/**
		 * 进度波浪条
		 */
		voiceRunschedule = (RoundProgressBar)findViewById(R.id.id_pro_voice_runschedule);
		// The maximum matches the 30-second limit passed to startVoiceRecord, so one progress step
		// is one second.
		voiceRunschedule.setMax(30);
		/**
		 * 计数器
		 */
		voiceChronometer = (Chronometer)findViewById(R.id.id_ct_voice_state);
		voiceChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if (chronometer != null) {
					String timeString = chronometer.getText().toString();
					if(!StringUtils.isEmpty(timeString)) {
						// The chronometer shows "MM:SS", so index 1 after the split is the
						// seconds; for example, "00:12" sets progress 12.
						int currentInt = Integer.parseInt(timeString.split(":")[1]);
						// At 28 seconds the ring jumps to 30 of 30, so it shows full before the
						// recorder stops at the limit.
						if (currentInt==28) {
							voiceRunschedule.setProgress(currentInt+2);
						} else {
							voiceRunschedule.setProgress(currentInt);
						}
					}
				}
			}
		});
		/**
		 * 麦克风底部背景Ico
		 */
		ImageView iconBg = (ImageView)findViewById(R.id.id_iv_voice_icon_bg);
		effectBg = (ImageView)findViewById(R.id.id_iv_voice_icon_effect_one_bg);
		effectTwoBg = (ImageView)findViewById(R.id.id_iv_voice_icon_effect_two_bg);
		initAnimator(effectBg,effectTwoBg);
		icoBgRing = (ImageView)findViewById(R.id.id_iv_voice_icon_bg_ring);
		voiceIcon = (ImageView)findViewById(R.id.id_iv_voice_icon);
		/**
		 * 触屏监听 主要为了监听UP事件
		 */
		iconBg.setOnTouchListener(new MyOnTouchListener());
		/**
		 * 长按监听
		 */
		iconBg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A second long press during a recording, or any long press once a recording has
				// finished, returns false so the press falls through to the click listener. That
				// listener then handles playback.
				if (isPressedLong || isRecordingSuccess) {
					return false;
				}
				isPressedLong = true;
				if (isPlaying()) {
					stop();// 停止播放
				}
				
				// With playState set to the voice value, this ends the ripple and restores the
				// play icon if a preview was running.
				setStopStart(playState);
				
				record();
				UmsAgent.onCBtn(mContext, "recordBtnClick");
				// Returning true consumes the press, so the click listener does not also fire when
				// the finger is lifted.
				return true;
			}
		});
		iconBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps only preview audio once a recording has completed; before that, the icon is
				// used only for long-press recording.
				if(!isRecordingSuccess) {
					return;
				}
				stop();
				// Running ripples mean a preview is playing, so this tap acts as pause. Otherwise
				// it starts playback.
				if(animatorSet.isRunning()&&animatorSetTwo.isRunning()) {
					animatorSet.end();
					animatorSetTwo.end();
					voiceState.setText("点击试听");
					voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
					voiceIcon.setPadding(Tools.dp2px(5), 0, 0, 0);
				} else {
					if (playState!=TRANSCRIBEVOICE_PHOTO_VOICE) {
						setStopStart(playState);
					}
					// Set before play() so that setStopStart and onCompletion treat the playback
					// as the user's own voice.
					playState = TRANSCRIBEVOICE_PHOTO_VOICE;
					animatorSet.start();
					// The second ripple starts 800 ms after the first, so the two 2000 ms pulses
					// are out of phase.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							animatorSetTwo.start();						
						}
						}, 800);
					// Plays the user's recorded file, or the configured voice URL if that file is
					// missing.
					play();
					UmsAgent.onCBtn(mContext, "startRecordBtnClick");
					voiceState.setText("点击暂停");
					voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_pause_big));
					voiceIcon.setPadding(0, 0, 0, 0);
				}
			}
		});
	}
	
	/**
	 * @param effectBg 第一个动画对象
	 * @param effectBgTwo 第二个动画对象
	 * @Description 动画效果
	 */
	private void initAnimator(View effectBg,View effectBgTwo) {
		// Each view fades from alpha 0.3 to 0 while scaling from 1x to 1.5x over 2000 ms,
		// repeating 30 more times, about 62 seconds in all.
		ObjectAnimator oneHideAnimator = ObjectAnimator.ofFloat(effectBg, "alpha",0.3f,0f);
		oneHideAnimator.setRepeatCount(30);
		ObjectAnimator oneScaleyAnimator = ObjectAnimator.ofFloat(effectBg, "scaleY", 1f,1.5f);
		oneScaleyAnimator.setRepeatCount(30);
		ObjectAnimator oneScalexAnimator = ObjectAnimator.ofFloat(effectBg, "scaleX", 1f,1.5f);
		oneScalexAnimator.setRepeatCount(30);
        animatorSet = new AnimatorSet();
        animatorSet.play(oneHideAnimator).with(oneScaleyAnimator).with(oneScalexAnimator);
        animatorSet.setDuration(2000);
        
        ObjectAnimator twoHideAnimator = ObjectAnimator.ofFloat(effectBgTwo, "alpha",0.3f,0f);
        twoHideAnimator.setRepeatCount(30);
		ObjectAnimator twoScaleyAnimator = ObjectAnimator.ofFloat(effectBgTwo, "scaleY", 1f,1.5f);
		twoScaleyAnimator.setRepeatCount(30);
		ObjectAnimator twoScalexAnimator = ObjectAnimator.ofFloat(effectBgTwo, "scaleX", 1f,1.5f);
		twoScalexAnimator.setRepeatCount(30);
		animatorSetTwo = new AnimatorSet();
		animatorSetTwo.play(twoHideAnimator).with(twoScaleyAnimator).with(twoScalexAnimator);
		animatorSetTwo.setDuration(2000);
	}
	
	/**
	 * @Description 录制结束播放开始
	 */
	private void setStopStart(int item) {
		RelativeLayout container = null;
		int tag = 0;
		// For the voice state this only stops the ripples and switches the icon back to play, and
		// it does so only while both animator sets are running.
		if (item==TRANSCRIBEVOICE_PHOTO_VOICE) {
			if(animatorSet.isRunning()&&animatorSetTwo.isRunning()) {
				animatorSet.end();
				animatorSetTwo.end();
				voiceState.setText("点击试听");
				voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
				voiceIcon.setPadding(Tools.dp2px(5), 0, 0, 0);
			}
			return;
		}
		if (tag == 0) {
			return;
		}
		ImageView voiceSide = (ImageView) container.findViewById(R.id.id_iv_voice_side);
		ImageView coiceMoonlight = (ImageView) container.findViewById(R.id.id_iv_voice_moonlight);
		TextView voicetime = (TextView) container.findViewById(R.id.id_tv_voice_time);
		if (voiceSide.getVisibility() == View.VISIBLE) {
			voiceSide.setVisibility(View.GONE);
		}
		if (coiceMoonlight.getVisibility() == View.GONE) {
			coiceMoonlight.setVisibility(View.VISIBLE);
		}
		Drawable voices = getResources().getDrawable(R.drawable.transcribevoice_play);
		voices.setBounds(0, 0, Tools.dp2px(15), Tools.dp2px(15));
		voicetime.setCompoundDrawables(null, voices, null, null);
		setVoicetime(voicetime);
	}

	/**
	 * @Description 时间控件 默认值
	 */
	private void setVoicetime(TextView voicetime) {
		// Leaves the label unchanged for any playState other than 1, 2 or 3.
		if (playState == TRANSCRIBEVOICE_PHOTO_ONE) {
			voicetime.setText("00:13");
		} else if (playState == TRANSCRIBEVOICE_PHOTO_TWO) {
			voicetime.setText("00:08");
		} else if (playState == TRANSCRIBEVOICE_PHOTO_THREE) {
			voicetime.setText("00:11");
		}
	}

	private String voiceUrl;
	/**
	 * @Description 初始化界面数据
	 */
	private void initViewData() {
		// voiceUrl comes from the reply config held by the application; it stays null if the
		// application, config or reply config is missing.
		YYApplication application = YYApplication.getInstance();
		if(application!=null) {
			currentUser = application.getCurrentUser();
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			if (null != configInfo) {
				ReplyCfg replyCfg = configInfo.getReplyCfg();
				if (replyCfg != null) {
				    voiceUrl = replyCfg.getVoiceUrl();
				}
			}
		}
		// The question id defaults to 0 when the intent has no "msgId" extra, and uid and the
		// question text may be null.
		ids = getIntent().getLongExtra("msgId", 0);
		uid = getIntent().getStringExtra("uid");
		text = getIntent().getStringExtra("data");
	}
	
	/**
	 * 初始化标题栏
	 */
	private void intiActonBar() {
		// The title-bar back button and the system back key both go through inquiryExit, so
		// neither leaves without the unsent-recording check.
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.transcribevoice_action_bar_fragment);
		actionBarFragment.setTitleName("录制语音");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "btnBack");
				inquiryExit();
			}

		});
	}
	 
	/**
	 * Set to true only by playTestRecord; while it is true, rebackDefaultStatus does not stop
	 * playback.
	 */
	private boolean playLocal=false;
	/**
	 * Compared against EventPlayStatus.fileId to choose which end-of-playback toast to show.
	 */
	private String localFileId = "testVoiceId";
	/**
	 * Plays the test clip bundled in the app assets instead of the user's recording.
	 */
	private void playTestRecord() {
		playLocal=true;
		if(isPlaying())
			stop();
		play("file:///android_asset/test.m4a");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any button press first stops a running preview, so no audio keeps playing after a reset
		// or commit.
		if(isPlaying())	{
			stop();
			setStopStart(playState);// 停
		}
		if(id == R.id.id_bt_voice_anew) {
			if(animatorSet.isRunning()&&animatorSetTwo.isRunning()) {
				animatorSet.end();
				animatorSetTwo.end();
			}
			// Clearing this lets the next long press record again and disables tap-to-preview;
			// recordEvent stays set until a new completion event arrives.
			isRecordingSuccess = false;
			voiceAnew.setVisibility(View.GONE);
			voiceCommit.setVisibility(View.GONE);
			icoBgRing.setVisibility(View.VISIBLE);
			voiceRunschedule.setVisibility(View.VISIBLE);
			voiceState.setText(getResources().getString(R.string.str_recording_voice_long_click));
			voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_voice));
			voiceIcon.setPadding(0, 0, 0, 0);
		} else if(id == R.id.id_bt_voice_commit) {
			if(animatorSet.isRunning()&&animatorSetTwo.isRunning()) {
				animatorSet.end();
				animatorSetTwo.end();
			}
			// Nothing is uploaded until the recorder has reported completion at least once.
			if (recordEvent != null) {
				upLoadVoiceFile();
			}
		}
		
	}
	
	/**
	 * True from the start of a long-press recording until its ACTION_UP or its automatic
	 * completion; this keeps a later ACTION_UP from resetting the screen a second time.
	 */
	private boolean isPressedLong;
	private boolean isRecordingSuccess;
	/**
	 * @param isld true为完成录制
	 * @Description 录制成功 将状态值对应归位
	 * @Description 背景灰化 进度条、动画重置
	 * @Description 防止多次按下action.UP事件
	 */
	private void transcribePlayStart(boolean isld) {
		// Shows the finished-recording layout when a recording succeeded while the press was still
		// active, or when the caller passes true. With no success, the else branch returns to the
		// long-press prompt.
		if ((isRecordingSuccess && isPressedLong) || isld) {
			voiceChronometer.stop();//计数
			voiceChronometer.setVisibility(View.GONE);
			icoBgRing.setVisibility(View.GONE);//进度条背景
			voiceRunschedule.setProgress(0);
			voiceRunschedule.setVisibility(View.GONE);
			
			voiceAnew.setVisibility(View.VISIBLE);//再来一条
			voiceCommit.setVisibility(View.VISIBLE);//完成
			voiceState.setVisibility(View.VISIBLE);
			voiceState.setText("点击试听");//状态
			voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));//icon
			voiceIcon.setPadding(Tools.dp2px(5), 0, 0, 0);
			
		} else if(!isRecordingSuccess){
			// Reached when the finger lifts before the recorder has reported a file, so the screen
			// returns to the long-press prompt.
			voiceChronometer.stop();//计数
			voiceChronometer.setVisibility(View.GONE);
			voiceState.setVisibility(View.VISIBLE);
			voiceState.setText(getResources().getString(R.string.str_recording_voice_long_click));
			voiceRunschedule.setProgress(0);
		}
	}

	/**
	 * @param msg 提示信息
	 * @Description 更改提示语
	 */
	private void noticeAudioMsg(String msg) {
		// The toast is created once with the activity context and centred, and later calls only
		// change its text.
		if (toastRemaining == null) {
			toastRemaining = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}
	/**
	 * @Description 录制语音的方法
	 * @Description 设置界面状态
	 * @Description 开始录制
	 */
	public void record() {
		String userId = "";
		// Fetches the shared recorder lazily on the first recording.
		if(mRecordoperator == null) {
			mRecordoperator = RecordOperator.getInstance(YYApplication.getInstance());
		}
		if(currentUser != null) {
			// An empty userId is passed if no user is logged in.
			userId = currentUser.getId();
		}
		voiceState.setVisibility(View.GONE);
		voiceChronometer.setVisibility(View.VISIBLE);
		// Setting the base to the current elapsed time makes the display start at 00:00.
		voiceChronometer.setBase(SystemClock.elapsedRealtime());
		voiceChronometer.start();
		// The true flag and the 30 * 1000 ms limit are passed to the recorder, which can end the
		// recording by itself and report it with auto set.
		mRecordoperator.startVoiceRecord(userId, true, 30 * 1000);
	}

	private long ids;// 提问id
	private String uid;// 提问者id
	
	/**
	 * @Description 播放 录制语音
	 */
	public void play() {
		String path = "";
		// When there is no current user, no path is built and nothing is played.
		YYApplication application = YYApplication.getInstance();
		User user = application.getCurrentUser();
		if(user != null) {
			String userId = user.getId();
			// The local path is derived from the user id. If no file exists there, the
			// reply-config voice URL replaces it, which may be null.
			path = RecordFileOperator.getInstance().createFilePath(userId);
			if (!StringUtils.isEmpty(path)) {
				File voiceFile = new File(path);
				if (!voiceFile.exists() && application != null) {
					GetConfigInfoResponse configInfo = application.getConfigInfo();
					if (null != configInfo) {
						ReplyCfg replyCfg = configInfo.getReplyCfg();
						if (replyCfg != null) {
							path = replyCfg.getVoiceUrl();
						}
					}
				}
			}
		if (LogUtils.DEBUG)
			LogUtils.e("play path = " + path);
		if (isPlaying())
			stop();
		// The one-argument play in the base class opens this path, whether it is a local file or a
		// URL.
		play(path);
		}
	}
	
	/**
	 * Shows the recorder's status text through the reused toast.
	 */
	public void onEventMainThread(EventRecordStatus event) {// 录音执行 按钮事件
		//启动提醒
		noticeAudioMsg(event.msg);
	}

	/**
	 * @Description 录制结束 返回录制完成状态
	 */
	public void onEventMainThread(EventRecordComplete event) {
		if (event== null) {
			return;
		}
		// Stored even when filePath is empty, so commit and the exit check can still see the
		// event.
		recordEvent = event;
		// A non-empty path marks success and turns the commit button into its enabled
		// brand-coloured style.
		if (recordEvent != null && !StringUtils.isEmpty(recordEvent.filePath)) {
			isRecordingSuccess = true;
			voiceCommit.setEnabled(true);
			voiceCommit.setTextColor(mContext.getResources().getColor(R.color.new_brand_primary_color));
			voiceCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.voice_button_selecter));
		}
		// Auto completion happens while the finger is still down, so isPressedLong is still true
		// and the finished layout is shown. Clearing the flag afterwards makes the later ACTION_UP
		// fall into neither branch of transcribePlayStart.
		if (event.auto) {// 如果自动录完了，提示一下
			transcribePlayStart(false);// 录制的时候状态变更
			isPressedLong = false;
		}
		// A new recording counts as unsent, so leaving the screen asks again whether to submit it.
		isUploading = false;
	}

	/**
	 * uploadVoice/录制语音-录制结束
	 */
	private void upLoadVoiceFile() {
		ReplyCfg replyCfg = YYApplication.getInstance().getConfigInfo().getReplyCfg();
		if (replyCfg != null) {
			int type = replyCfg.getType();
			if (type != 0) {
				replyCfg.getType();
			}
		}
		InputStream is = null;
		long size = 0;
		File file = null;
		try {
			// The stream is passed open to the request, and the request reads the file from it.
			file = new File(recordEvent.filePath);
			is = new FileInputStream(file);
			// available() is used as the byte size; if it throws, the size falls back to the file
			// length on disk.
			size = is.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			size = file.length();
		}
		// The type 2, the "amr" format and the recorded length go with the question id and asker
		// id; the callbacks come back to this activity.
		RequestApiData.getInstance().uploadNewInfoFile(
				new UploadCheckInFileRequest(uid, ids, 2, is, "amr", recordEvent.timeLength, size),
				UploadCheckInFileResponse.class, UpLoadVoiceActivity.this);
	}

	public void onEventMainThread(EventPlayStatus event) {// 播放录音执行 按钮事件
		// The test clip gets a "preview finished" toast, and every other file gets a generic
		// "playback complete" toast.
		if (localFileId.equals(event.fileId)) {
			Tools.showToast("试听完毕");
		} else {
			Tools.showToast("播放完成！！");
		}
	}

	@Override
	public void onResponeStart(String url) {
		// The loading dialog stays up until a success or failure callback dismisses it.
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String url, long count, long current) {

	}

	@Override
	public void onSuccess(String url, Object object) {
		// The voice-upload branch renames the recorded file for the user, stores the user id as
		// the reply-config voice URL, and marks the recording as submitted.
		if ("/setting/uploadVoice".equals(url)) {
			if (object instanceof UploadVoiceResponse) {
				UploadVoiceResponse response = (UploadVoiceResponse) object;
				response.getIsDazzleColour();
				if (response.getIsSucceed() == 1) {
					User user = YYApplication.getInstance().getCurrentUser();
					if (user != null) {
						String userId = user.getId();
						RecordOperator.updateFileName(recordEvent.filePath, userId);
						setReplyConfig(userId);
					}
					Tools.showToast("提交成功");
					isUploading = true;
					// Set only when the exit dialog's OK started this upload; the activity then
					// closes 2000 ms after the success toast.
					if(inquiryExit) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 2000);
					}
					// Reloads voiceUrl from the config that setReplyConfig has just changed.
					initViewData();
					dismissLoadingDialog();
				} else {// 失败
					Tools.showToast("上传失败");
					setReplyConfig(null);
					dismissLoadingDialog();
				}
			}
		}else if("/setting/uploadNewInfoFile".equals(url)){
			// For the file-upload response, success closes the screen at once and broadcasts the
			// file path, length and awarded score.
			if (object instanceof UploadCheckInFileResponse) {
				UploadCheckInFileResponse response = (UploadCheckInFileResponse) object;
				if(response.getIsSucceed()==1){
					Tools.showToast(response.getMsg());
					finish();
					// Posted after finish(); finish does not stop this method, so both events
					// still go out.
					EventBusHelper.getDefault().post(new EventUploadNewInfoComplete(recordEvent.filePath,recordEvent.timeLength));
					EventBusHelper.getDefault().post(new AccomplishTaskEvent(1,response.getScore()));
				} else {
					Tools.showToast("上传失败");
					dismissLoadingDialog();
				}
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
		// Any failed request clears the configured voice URL, whichever endpoint failed.
		Tools.showToast("上传失败");
		setReplyConfig(null);
		dismissLoadingDialog();
	}

	private void setReplyConfig(String path) {
		YYApplication application = YYApplication.getInstance();
		if(application!=null) {
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			if (null!=configInfo) {
				ReplyCfg replyCfg = configInfo.getReplyCfg();
				if (replyCfg != null) {
					replyCfg.setVoiceUrl(path);
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完毕
		setStopStart(playState);// 停
		// Ends the ripples and restores the play icon if the preview played to the end while they
		// were still running.
		if(animatorSet.isRunning()&&animatorSetTwo.isRunning()) {
			stop();
			animatorSet.end();
			animatorSetTwo.end();
			voiceState.setText("点击试听");
			voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
			voiceIcon.setPadding(Tools.dp2px(5), 0, 0, 0);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(!playLocal){}
		stop();
		release();
		return false;
	}

	private class MyOnTouchListener implements View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (mRecordoperator != null) {
					// Stops the recorder on every finger lift, including one after a plain tap,
					// but only once a recording has been started.
					mRecordoperator.stopVocieRecord();
				}
				transcribePlayStart(false);// 录制的时候状态变更
				isPressedLong = false; // 为了防止多次按下ACTION_UP事件
				break;
			default:
				break;
			}
			// Returning false leaves the event to the view's own handling, so long-click and click
			// detection still see it.
			return false;
		}
	}

	@Override
	public void rebackDefaultStatus() {
		// Test-clip playback is left running, and any other playback is stopped.
		if(!playLocal)
			stop();
	}
	
	@Override
	public void onBackPressed() {
		inquiryExit();
	}
	
	private boolean isUploading;//是否已经提交语音
	/**
	 * Set by the exit dialog's OK so that a successful voice upload also closes the activity.
	 */
	private boolean inquiryExit;
	/**
	 * 询问退出
	 */
	private void inquiryExit(){
		if(recordEvent!=null){
			// The dialog appears only for a recorded file that has not been submitted. With no
			// recording, or one already sent, the screen closes directly.
			if(!StringUtils.isEmpty(recordEvent.filePath)&&!isUploading){
				CommonDiaLog diaLog = CommonDiaLog.newInstance(6, new String[] { "退出录制语音", "你录制的语音自我介绍没有提交，是否提交后再退出?"}, new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						// finish() waits for the upload result. A failed upload shows a toast and
						// the screen stays open.
						inquiryExit=true;
						upLoadVoiceFile();
					}
					@Override
					public void onClickCancal() {
						// Leaves without uploading; the recorded file stays where the recorder
						// wrote it.
						finish();
					}
				});
				diaLog.show(getSupportFragmentManager());
			}else{
				finish();
			}
		}else{
			finish();
		}
	}
}
