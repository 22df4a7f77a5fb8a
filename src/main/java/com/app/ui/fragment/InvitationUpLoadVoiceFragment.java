/*
 * Runs a screen where the user records a voice clip, plays it back, uploads it, and then sees an
 * upgraded-level panel. The status string read from preferences at creation decides the layout:
 * "3" and "5" show the recording layout, and "4" and "6" go straight to the finished panel.
 * Holding the control button starts a recording of at most 30 seconds, and releasing it stops the
 * recording. An EventRecordComplete event then stores the file path and turns the button into a
 * play/pause toggle. Upload sends the file with this fragment as the HTTP callback; on success it
 * stores the returned URL under "VoiceUrl" and shows the finished panel, so that key holds the
 * local path first and the remote URL afterwards.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.InvitationFenEvent;
import com.app.event.StartSearchYuanFenEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.User;
import com.app.model.request.UploadFileRequest;
import com.app.model.response.UploadFileResponse;
import com.app.ui.activity.InvitationEntranceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.util.voice.RecordOperator;
import com.yy.listener.PlayEventListener;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.file.FileUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 激情一刻：上传语音
 */
public class InvitationUpLoadVoiceFragment extends MyFragment implements NewHttpResponeCallBack, PlayEventListener {
	/**
	 * Host activity cast to ConditionShowTag in onAttach; it is given this fragment while the view
	 * exists and cleared on back press and in onDestroyView.
	 */
	private ConditionShowTag showTag;
	private InvitationEntranceActivity mActivity;

	private TextView invitationUploadVoiceCenterText;
	private TextView invitationUploadVoicePresentLevel;
	private TextView invitationUploadVoiceNextLevel;
	private TextView idInvitationUploadPhotoNumber;
	private ImageView invitationUploadVoiceClose;
	private Button invitationUploadVoiceControl;
	private ImageView invitationBadge;
	private TextView invitationUploadVoiceHint;
	private Button invitationUploadVoiceRetry;
	private Button invitationUploadVoiceUpload;
	private View uploadVoice;
	
	private RelativeLayout idInvitationUploadPhotoAlready;
	private ImageView idInvitationUploadPhotoClose;
	private ImageView idInvitationUploadPhoto; // 显示图片view
	private TextView invitationUploadPhotoAlreadyHintOne;// 主要显示升级级别
	private TextView invitationUploadPhotoAlreadyHintTwo;
	private Button invitationAlreadySearch; // 立即搜索按钮
	private RelativeLayout invitationAlreadyUpgrade; // 升级成功提示图标
	private ImageView invitationAlreadyUpgradeLeft;
	private ImageView invitationAlreadyUpgradeRight;
	
	private RecordOperator mRecordoperator;
	/**
	 * User id passed to the recorder; it stays null when no current user is found.
	 */
	private String id_2;
	private PlaySound playSound;
	/**
	 * Path of the last finished recording; it is cleared by Retry and must be non-empty for Upload
	 * to send anything.
	 */
	private String filePath;
	private Bitmap bitmap;
	/**
	 * Length reported by the last EventRecordComplete, sent along with the upload.
	 */
	private int time;
	private Resources resources;
	
	private User mUser;
	/**
	 * Both values are read once in initData, so a status change made elsewhere is not seen until
	 * the fragment is created again.
	 */
	private String number;
	private String status;
	
	public static InvitationUpLoadVoiceFragment newInstance() {
		Bundle args = new Bundle();
		InvitationUpLoadVoiceFragment fragment = new InvitationUpLoadVoiceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the hosting activity does not implement
		// ConditionShowTag.
		showTag = (ConditionShowTag) activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so getActivity is non-null here; initAlready, the loading
		// dialog and finish calls depend on this field.
		mActivity = (InvitationEntranceActivity) this.getActivity();
		// Registration happens in onViewCreated, and unregistration happens in onDestroyView.
		initData();
	}
	
	private void initData(){
		mUser = YYApplication.getInstance().getCurrentUser();
		resources = YYApplication.getInstance().getResources();
		// Placeholder image, used as both the default and the error image when the uploaded photo
		// is loaded in initAlready.
		bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.personage_space_photo_bg);
		playSound = new PlaySound();
		number = YYPreferences.getInstance().getString("InvitationNumber");
		status = YYPreferences.getInstance().getString("InvitationStatus");
	}
	
	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means layout params from the root of the XML are not
		// applied against a container.
		View view = inflater.inflate(R.layout.invitation_upload_voice, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (showTag != null) {
			showTag.setConditionShowTag(this);
		}
		// Registration lets the two onEventMainThread methods receive recorder events on the main
		// thread.
		EventBusHelper.getDefault().register(this);
		// onDestroyView nulls playSound, so a view created again needs a new player.
		if (playSound == null) {
			playSound = new PlaySound();
		}
		playSound.setEventListener(this);
		uploadVoice = view.findViewById(R.id.invitation_upload_voice);
		invitationUploadVoiceCenterText = (TextView) view.findViewById(R.id.invitation_upload_voice_center_text);
		invitationUploadVoicePresentLevel = (TextView) view.findViewById(R.id.invitation_upload_voice_present_level);
		invitationUploadVoiceNextLevel = (TextView) view.findViewById(R.id.invitation_upload_voice_next_level);
		invitationUploadVoiceClose = (ImageView) view.findViewById(R.id.invitation_upload_voice_close);
		invitationUploadVoiceClose.setOnClickListener(mCloseListener);
		invitationUploadVoiceRetry = (Button) view.findViewById(R.id.invitation_upload_voice_retry);
		invitationUploadVoiceRetry.setOnClickListener(mVoiceRetryListener);
		invitationUploadVoiceControl = (Button) view.findViewById(R.id.invitation_upload_voice_control);
		invitationUploadVoiceUpload = (Button) view.findViewById(R.id.invitation_upload_voice_upload);
		invitationUploadVoiceUpload.setOnClickListener(mVoiceUploadListener);
		invitationUploadVoiceHint = (TextView) view.findViewById(R.id.invitation_upload_voice_hint);
		
		ImageView topOne = (ImageView) view.findViewById(R.id.invitation_upload_voice_top_one);
		// Must run before the status branches, because initAlready uses the finished-panel views
		// bound here.
		assignViews(view);
		// Any value other than "3", "4", "5" or "6" leaves the inflated layout with no recording
		// listeners attached.
		if (status.equals("3")) {
			invitationUploadVoiceControl.setOnLongClickListener(mControlRecordListener);
			invitationUploadVoiceControl.setOnTouchListener(new MyOnTouchListener());
		} else if(status.equals("5")){
			// Status "5" reuses the recording UI but swaps in the second set of banner, texts and
			// level icons.
			topOne.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_upload_voice_top_two_bg));
			invitationUploadVoiceControl.setOnTouchListener(new MyOnTouchListener());
			invitationUploadVoiceControl.setOnLongClickListener(mControlRecordListener);
			invitationUploadVoiceCenterText.setText(R.string.invitation_upload_voice_center_text_two);
			invitationUploadVoicePresentLevel.setText("当前级别：震撼登场");
			Drawable draw_1 = YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_level_three);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its intrinsic size.
			draw_1.setBounds(0, 0, draw_1.getIntrinsicWidth(), draw_1.getIntrinsicHeight());
			invitationUploadVoicePresentLevel.setCompoundDrawables(null, null, draw_1, null);
			
			invitationUploadVoiceNextLevel.setText("下一级别：天籁之音");
			Drawable draw_2 = YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_level_four);
			draw_2.setBounds(0, 0, draw_2.getIntrinsicWidth(), draw_2.getIntrinsicHeight());
			invitationUploadVoiceNextLevel.setCompoundDrawables(null, null, draw_2, null);
		} else if(status.equals("4")){
			// 升级成功
			initAlready();
		} else if(status.equals("6")){
			// 升级成功
			initAlready();
		}
	}
	
	/**
	 * Binds the finished-panel views, which live in the same inflated layout as the recording
	 * views.
	 */
	private void assignViews(View view){
		idInvitationUploadPhotoAlready = (RelativeLayout) view.findViewById(R.id.id_invitation_upload_photo_already);
		idInvitationUploadPhotoClose = (ImageView) view.findViewById(R.id.id_invitation_upload_photo_close);
		idInvitationUploadPhoto = (ImageView) view.findViewById(R.id.id_invitation_upload_photo);
		invitationBadge = (ImageView) view.findViewById(R.id.invitation_badge);
		idInvitationUploadPhotoNumber = (TextView) view.findViewById(R.id.id_invitation_upload_photo_number);
		invitationUploadPhotoAlreadyHintOne = (TextView) view.findViewById(R.id.invitation_upload_photo_already_hint_one);
		invitationUploadPhotoAlreadyHintTwo = (TextView) view.findViewById(R.id.invitation_upload_photo_already_hint_two);
		invitationAlreadySearch = (Button) view.findViewById(R.id.invitation_already_search);
		invitationAlreadyUpgrade = (RelativeLayout) view.findViewById(R.id.invitation_already_upgrade);
		invitationAlreadyUpgradeLeft = (ImageView) view.findViewById(R.id.invitation_already_upgrade_left);
		invitationAlreadyUpgradeRight = (ImageView) view.findViewById(R.id.invitation_already_upgrade_right);
	}
	
	/**
	 * Switches to the finished panel: it hides the recording view, shows the badge and hint text
	 * for the current status, loads the stored photo and wires the search and close buttons.
	 */
	private void initAlready(){
		if(status.equals("3") || status.equals("4")){
			// The upgrade overlay is shown until the user taps it once; the tap stores true under
			// this key, so on later visits the overlay is hidden at once.
			boolean isShowVoice = YYPreferences.getInstance().getBoolean("isShowVoiceOne", false);
			if(!isShowVoice){
				invitationAlreadyUpgrade.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YYPreferences.getInstance().putBoolean("isShowVoiceOne", true);
						invitationAlreadyUpgrade.setVisibility(View.GONE);
					}
				});
			} else {
				invitationAlreadyUpgrade.setVisibility(View.GONE);
			}
			// After an upload that started from status "3", the status field still holds "3", so
			// this branch sets the first set of badges.
			invitationAlreadyUpgradeLeft.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_badge_two_small));
			invitationAlreadyUpgradeRight.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_badge_three_big));
			invitationBadge.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_badge_three));
			invitationUploadPhotoAlreadyHintOne.setText("语音已上传，升级为震撼登场\n下一级别天籁之音");
			invitationUploadPhotoAlreadyHintOne.setCompoundDrawables(null, null, null, null);
			invitationUploadPhotoAlreadyHintOne.setGravity(Gravity.CENTER_HORIZONTAL);
			invitationUploadPhotoAlreadyHintTwo.setText("");
			invitationUploadPhotoAlreadyHintTwo.setCompoundDrawables(null, null, null, null);
		} else if(status.equals("5") || status.equals("6")){
			boolean isShowVoice = YYPreferences.getInstance().getBoolean("isShowVoiceTwo", false);
			if(!isShowVoice){
				invitationAlreadyUpgrade.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YYPreferences.getInstance().putBoolean("isShowVoiceTwo", true);
						invitationAlreadyUpgrade.setVisibility(View.GONE);
					}
				});
			} else {
				invitationAlreadyUpgrade.setVisibility(View.GONE);
			}
			invitationAlreadyUpgradeLeft.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_badge_three_small));
			invitationAlreadyUpgradeRight.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_badge_four_big));
			invitationBadge.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_badge_four));
			invitationUploadPhotoAlreadyHintOne.setText("语音已上传，升级为天籁之音\n下一级别万众瞩目");
			invitationUploadPhotoAlreadyHintOne.setGravity(Gravity.CENTER_HORIZONTAL);
			invitationUploadPhotoAlreadyHintOne.setCompoundDrawables(null, null, null, null);
			invitationUploadPhotoAlreadyHintTwo.setText("");
			invitationUploadPhotoAlreadyHintTwo.setCompoundDrawables(null, null, null, null);
		}
		String url = YYPreferences.getInstance().getString("InvitationImgUrl");
		uploadVoice.setVisibility(View.GONE);
		idInvitationUploadPhotoAlready.setVisibility(View.VISIBLE);
		idInvitationUploadPhotoClose.setOnClickListener(mCloseListener);
		// The photo is requested only when a URL is stored; the view's current width and height
		// are passed as the maximum size.
		if (!StringUtils.isEmpty(url)) {
			YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(idInvitationUploadPhoto, bitmap, bitmap), idInvitationUploadPhoto.getWidth(), idInvitationUploadPhoto.getHeight(), false);
		}
		// Fills the string resource's placeholder with the invitation number read from
		// preferences.
		idInvitationUploadPhotoNumber.setText(String.format(mActivity.getResources().getString(R.string.invitation_upload_photo_number), number));
		// 立即搜索
		invitationAlreadySearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts the search event and the shared close event before finishing the activity.
				EventBusHelper.getDefault().post(new StartSearchYuanFenEvent(1));
				EventBusHelper.getDefault().post(new InvitationFenEvent());
				mActivity.finish();
			}
		});
	}

	@Override
	protected void onVisible(boolean isInit) {
		
	}
	
	/**
	 * Shared by the recording screen's close icon and the finished panel's close icon; it posts
	 * InvitationFenEvent, as the back handler does, before finishing.
	 */
	private View.OnClickListener mCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mActivity != null) {
				EventBusHelper.getDefault().post(new InvitationFenEvent());
				mActivity.finish();
			}
		}
	};
	
	/**
	 * Shows a toast with any non-empty message the recorder sends about its state.
	 */
	public void onEventMainThread(EventRecordStatus status) {
		if (status != null && !StringUtils.isEmpty(status.msg)) {
			Tools.showToast(status.msg);
		}
	}
	
	/**
	 * Stops recording when the finger lifts from the control button.
	 */
	private class MyOnTouchListener implements View.OnTouchListener {
		@Override
		@SuppressLint("ClickableViewAccessibility") 
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            	stopVoiceRecord();
                break;
            default:
                break;
            }
			// Returning false leaves the touch unconsumed, so the button's own handling still runs
			// and can fire the long click that starts recording.
			return false;
        }
    }
	
	private View.OnLongClickListener mControlRecordListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			record();
			// Returning true consumes the long press, so no click fires when the finger is
			// released.
			return true;
		}
	};
	
	/**
	 * Set only after a recording completes; it toggles playback and swaps the icon between play
	 * and pause.
	 */
	private View.OnClickListener mControlPlayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(playSound != null){
				if(playSound.isPlaying()){
					playSound.stop();
					invitationUploadVoiceControl.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_upload_voice_play_selector));
				}else{
					play();
					invitationUploadVoiceControl.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_upload_voice_play_pause));
				}
			}
		}
	};
	
	/**
	 * A completed recording replaces the record listeners with the play listener and shows the
	 * Retry and Upload buttons; an event with an empty path changes nothing.
	 */
	public void onEventMainThread(EventRecordComplete complete) {
		if (complete != null && !StringUtils.isEmpty(complete.filePath)) {
			filePath = complete.filePath;
			if(LogUtils.DEBUG){
				LogUtils.e("TAG", "录制语音文件地址: " + filePath);
			}
			time = complete.timeLength;
			// The local path is kept in preferences because play() reads it from there, not from
			// the field.
			YYPreferences.getInstance().putString("VoiceUrl", filePath);
			invitationUploadVoiceHint.setVisibility(View.GONE);
			invitationUploadVoiceRetry.setVisibility(View.VISIBLE);
			invitationUploadVoiceUpload.setVisibility(View.VISIBLE);
			invitationUploadVoiceControl.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_upload_voice_play_selector));
			invitationUploadVoiceControl.setOnClickListener(mControlPlayListener);
			// Record listeners are removed so that a long press cannot start a new recording over
			// the finished one until Retry is pressed.
			invitationUploadVoiceControl.setOnLongClickListener(null);
			invitationUploadVoiceControl.setOnTouchListener(null);
		}
	}
	
	public void record() {
		if (mUser != null) {
			id_2 = mUser.getId();
		}
		if (mRecordoperator == null) {
			mRecordoperator = RecordOperator.getInstance(YYApplication.getInstance());
		}
		// 30 * 1000 = 30000, the limit passed to the recorder, read as milliseconds; the recorder
		// instance is created once and reused.
		mRecordoperator.startVoiceRecord(id_2, true, 30 * 1000);
	}
	
	/**
	 * Plays whatever path is stored under "VoiceUrl", which after a successful upload is the
	 * remote URL rather than the local file.
	 */
	public void play(){
		String path = YYPreferences.getInstance().getString("VoiceUrl");
		if (Tools.isPlaying()) {
			playSound.stop();
		}
		playSound.start(path);
	}
	
	public void stopVoiceRecord(){
		if (mRecordoperator != null) {
			// The recorder is asked to stop only if record() has created one, so a touch up before
			// any long press does nothing.
			mRecordoperator.stopVocieRecord();
		}
	}
	
	/**
	 * Returns to the recording state: it clears the stored path, hides Retry and Upload, and
	 * restores the record listeners in place of the play click.
	 */
	private View.OnClickListener mVoiceRetryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			filePath = "";
			YYPreferences.getInstance().putString("VoiceUrl", filePath);
			invitationUploadVoiceHint.setVisibility(View.VISIBLE);
			invitationUploadVoiceRetry.setVisibility(View.INVISIBLE);
			invitationUploadVoiceUpload.setVisibility(View.INVISIBLE);
			invitationUploadVoiceControl.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.invitation_upload_voice_transcribe_selector));
			invitationUploadVoiceControl.setOnLongClickListener(mControlRecordListener);
			invitationUploadVoiceControl.setOnTouchListener(new MyOnTouchListener());
			invitationUploadVoiceControl.setOnClickListener(null);
		}
	};
	
	private View.OnClickListener mVoiceUploadListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!StringUtils.isEmpty(filePath)){
				// The file extension is sent as the suffix of the upload.
				String imageSuffix = FileUtils.getFileExtName(filePath);
				try {
					InputStream is = new FileInputStream(new File(filePath));
					// The size comes from available() on the newly opened stream, which for a
					// local file is its remaining byte count.
					long size = is.available();
					RequestApiData.getInstance().uploadFile(new UploadFileRequest(2, is, imageSuffix, time, size), UploadFileResponse.class, InvitationUpLoadVoiceFragment.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	public void onResponeStart(String apiName) { }

	/**
	 * Called while the upload progresses, so the loading dialog is requested on each progress
	 * report.
	 */
	@Override
	public void onLoading(String apiName, long total, long loaded) {
		mActivity.showLoadingDialog("正在上传...");
	}

	/**
	 * Closes the loading dialog, and for the uploadFile API stores the URL and shows the finished
	 * panel only when isSucceed is 1.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		mActivity.dismissLoadingDialog();
		if("/setting/uploadFile".equals(apiName)){
			if(object instanceof UploadFileResponse){
				UploadFileResponse uploadFileResponse = (UploadFileResponse) object;
				if(uploadFileResponse.getIsSucceed() == 1){
					String url = uploadFileResponse.getUrl();
					YYPreferences.getInstance().putString("VoiceUrl", url);
					initAlready();
				}
				// The server message is shown whether the upload succeeded or not.
				String msg = uploadFileResponse.getMsg();
				if(!StringUtils.isEmpty(msg)){
					Tools.showToast(msg);
				}
			}
		}
	}

	/**
	 * Closes the loading dialog and shows the failure text if there is any; the recording screen
	 * stays as it was, so Upload can be pressed again.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		mActivity.dismissLoadingDialog();
		if(!StringUtils.isEmpty(strMsg)){
			Tools.showToast(strMsg);
		}
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) { }

	/**
	 * When playback ends, the control goes back to its play icon.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		invitationUploadVoiceControl.setBackgroundDrawable(resources.getDrawable(R.drawable.invitation_upload_voice_play_selector));
	}

	/**
	 * Returning false from onError and onInfo leaves those player events unhandled here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void rebackDefaultStatus() { }

	/**
	 * Clears the host's reference, posts the shared close event and finishes the activity, as the
	 * close icon does.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (showTag != null) {
			showTag.setConditionShowTag(null);
		}
		EventBusHelper.getDefault().post(new InvitationFenEvent());
		mActivity.finish();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (showTag != null) {
			showTag.setConditionShowTag(null);
		}
		// Matches the register call in onViewCreated, so no event reaches a fragment whose views
		// are gone.
		EventBusHelper.getDefault().unregister(this);
		// An unfinished recording is stopped and the recorder reference is dropped; record()
		// fetches it again if needed.
		stopVoiceRecord();
		mRecordoperator = null;
		// Playback is stopped and the player released; onViewCreated creates a new one if the view
		// is built again.
		if(playSound != null){
			playSound.stop();
			playSound = null;
		}
	}
	
}
